/*
 * When the incoming Netty headers carry a transaction id in "wtp-tx-exchange", the constructor
 * looks up the trace context for that id. If a context is found and multi-trace is enabled, it
 * writes propagation headers into those same headers before storing them. $transfer builds the
 * headers in a temporary map and records the caller step id on the context. The constructor then
 * copies each entry with set, which replaces any value already present under that key.
 */
package org.springframework.http.server.reactive;

import io.netty.handler.codec.http.HttpHeaders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import valvadex.agent.Logger;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.util.CastUtil;

@Weaving
final class NettyHeadersAdapter {
	private HttpHeaders headers;

	/**
	 * Caps logged constructor failures at 30, and Logger.checkOk also gates each message.
	 */
	static int errLogCount = 30;

	NettyHeadersAdapter(HttpHeaders headers) {
		TraceContext ctx = null;
		try {
			String txidStr = headers.get("wtp-tx-exchange");
			if (txidStr != null && txidStr.length() > 0) {
				// The id string is converted with CastUtil.clong, and the context is looked up by
				// that number; an empty or absent header skips the lookup.
				long txid = CastUtil.clong(txidStr);
				ctx = TraceContextManager.getContext(txid);
			}

			if (ctx != null && ConfMTrace.mtrace_enabled) {
				Map<String, String> newHeader = new HashMap<String, String>();
				this.$transfer(ctx, newHeader);
				Iterator<Map.Entry<String, String>> itr = newHeader.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<String, String> e = itr.next();
					headers.set(e.getKey(), e.getValue());
				}
			}
			// Assigned only after propagation completes, so if anything above throws, the field
			// stays null.
			this.headers = headers;
		} catch (Throwable t) {
			if (Logger.checkOk("netty-headers-transfer", 10) && errLogCount > 0) {
				Logger.println("netty-headers-transfer", t);
				errLogCount--;
			}
		}
	}

	private long $transfer(TraceContext ctx, Map<String, String> headers) {
		// Stays 0 unless a caller step is allocated; in that case the traceparent header and
		// httpc_stepId are both derived from 0.
		long stepId = 0;
		try {
			headers.put(ConfMTrace._trace_mtrace_poid_key, TraceContext.transferPOID());
			if (ConfMTrace.stat_mtrace_enabled) {
				headers.put(ConfMTrace._trace_mtrace_spec_key1, ctx.transferSPEC_URL1());
			}
			if (ConfMTrace.mtid_mtrace_enabled && ctx.mtid != 0) {
				stepId = TraceContext.getNextCallerStepId();
				headers.put(ConfMTrace._trace_mtrace_caller_key, ctx.transferMTID_CALLERTX(stepId));
			}

			if (ConfMTrace.mtrace_traceparent_enabled) {
				headers.put(ConfMTrace._trace_mtrace_traceparent_key, ctx.trasferMTID_TRACEPARENT(stepId));
			}
			ctx.httpc_stepId = stepId;
		} catch (Throwable t) {
			Logger.println("netty-headers-transfer", 10, t);
		}

		return stepId;
	}
}
