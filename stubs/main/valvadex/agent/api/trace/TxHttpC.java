// Stands in for the valvadex agent's HTTP call tracing.
package valvadex.agent.api.trace;

import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

public class TxHttpC {
	public static HttpcContext startHttpCall(HttpCallSpec spec) {
		HttpcContext hctx = new HttpcContext();
		hctx.spec = spec;
		TraceContext ctx = TraceContextManager.getLocalContext();
		if (ctx != null)
			ctx.profile.add(hctx);
		return hctx;
	}

	public static void endHttpCall(HttpcContext hctx, int status, String reason, Throwable thr) {
		if (hctx == null)
			return;
		hctx.status = status;
		hctx.reason = reason;
		hctx.error = thr;
		hctx.elapsed = System.currentTimeMillis() - hctx.startTime;
	}
}
