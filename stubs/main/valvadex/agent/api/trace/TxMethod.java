// Stands in for the valvadex agent's method tracing.
package valvadex.agent.api.trace;

import valvadex.agent.trace.TraceContext;

public class TxMethod {
	public static void method(TraceContext ctx, int hash, String name, int elapsed) {
		ctx.profile.add(name);
	}
}
