// Stands in for the valvadex bounded map: past max entries the eldest is dropped.
package valvadex.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedMap<K, V> extends LinkedHashMap<K, V> {
	private int max = Integer.MAX_VALUE;

	public LinkedMap(int capacity, float loadFactor) {
		super(capacity, loadFactor);
	}

	public LinkedMap<K, V> setMax(int max) {
		this.max = max;
		return this;
	}

	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > max;
	}
}
