// Stands in for the valvadex agent's child transactions.
package valvadex.agent.api.trace;

import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

public class TxChild {
	public static TraceContext startSpringAsync(TraceContext parent, String name, long stepId, long childTxId) {
		TraceContext child = new TraceContext();
		child.txid = childTxId;
		child.serviceName = name;
		child.mtid = parent.mtid;
		child.parent = parent;
		child.parentStepId = stepId;
		return TraceContextManager.start(child);
	}

	public static void endChild(TraceContext ctx, Throwable thr) {
		ctx.error = thr;
		TraceContextManager.end(ctx);
	}
}
