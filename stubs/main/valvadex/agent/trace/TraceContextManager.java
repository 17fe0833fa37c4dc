// Stands in for the valvadex agent's context registry: the live contexts, and each thread's own.
package valvadex.agent.trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TraceContextManager {
	private static final ThreadLocal<TraceContext> local = new ThreadLocal<TraceContext>();
	private static final Map<Long, TraceContext> live = new ConcurrentHashMap<Long, TraceContext>();

	public static TraceContext getLocalContext() {
		return local.get();
	}

	public static TraceContext getContext(long txid) {
		return live.get(txid);
	}

	public static void detach() {
		local.remove();
	}

	public static TraceContext start(TraceContext ctx) {
		live.put(ctx.txid, ctx);
		local.set(ctx);
		return ctx;
	}

	public static void end(TraceContext ctx) {
		live.remove(ctx.txid);
		detach();
	}
}
