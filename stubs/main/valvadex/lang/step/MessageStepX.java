// Stands in for the valvadex message step: a titled entry of a transaction's profile.
package valvadex.lang.step;

import java.util.HashMap;
import java.util.Map;

public class MessageStepX {
	public int start_time;
	public String title;
	public String desc;
	public Map<String, Object> attrs = new HashMap<String, Object>();

	public void setAttr(String name, Object value) {
		attrs.put(name, value);
	}
}
