// Stands in for the valvadex number parsing.
package valvadex.util;

public class CastUtil {
	public static long clong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
