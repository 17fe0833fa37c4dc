// Stands in for the valvadex agent's text store: texts kept by their hash.
package valvadex.agent.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataTextAgent {
	public static final DataTextAgent MESSAGE = new DataTextAgent();

	private final Map<Integer, String> texts = new ConcurrentHashMap<Integer, String>();

	public void add(int hash, String text) {
		texts.put(hash, text);
	}
}
