// Stands in for the valvadex agent's record of an outgoing HTTP call.
package valvadex.agent.trace;

import valvadex.agent.api.trace.HttpCallSpec;

public class HttpcContext {
	public HttpCallSpec spec;
	public long startTime = System.currentTimeMillis();
	public int status;
	public String reason;
	public Throwable error;
	public long elapsed;
}
