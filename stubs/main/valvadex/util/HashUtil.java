// Stands in for the valvadex text hash.
package valvadex.util;

public class HashUtil {
	public static int hash(String text) {
		return text == null ? 0 : text.hashCode();
	}
}
