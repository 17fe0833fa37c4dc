/*
 * Checks that wrapping Netty headers in a NettyHeadersAdapter adds the trace headers when they
 * carry wtp-tx-exchange set to the current context's txid. It also checks that the adapter adds
 * nothing when that header is absent.
 */
package org.springframework.http.server.reactive;

import static org.junit.Assert.*;

import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpHeaders;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

public class NettyHeadersAdapterTest {
	@After
	public void end() {
		TraceContextManager.detach();
	}

	@Test
	public void transfersTheExchangedContext() {
		TraceContext ctx = new TraceContext();
		// 0x1234 is 4660 in decimal, which is how the mtid appears in wtp-caller. In traceparent
		// the same value is written as 32 hex digits.
		ctx.mtid = 0x1234;
		TraceContextManager.start(ctx);
		HttpHeaders headers = new DefaultHttpHeaders().set("wtp-tx-exchange", Long.toString(ctx.txid));
		Object adapter = new NettyHeadersAdapter(headers);

		// The adapter is read as a Map, whose values are lists of header values.
		assertEquals(Collections.singletonList(TraceContext.transferPOID()), ((Map<?, ?>) adapter).get("wtp-poid"));
		assertEquals(ctx.transferSPEC_URL1(), headers.get("wtp-spec"));
		// A non-zero httpc_stepId shows that the adapter assigned a caller step id to the context.
		assertNotEquals(0, ctx.httpc_stepId);
		assertEquals("4660," + ctx.txid + "," + ctx.httpc_stepId, headers.get("wtp-caller"));
		assertEquals(String.format("00-%032x-%016x-01", 0x1234, ctx.httpc_stepId), headers.get("traceparent"));
	}

	@Test
	public void addsNothingWithoutTheExchangeHeader() {
		TraceContextManager.start(new TraceContext());
		HttpHeaders headers = new DefaultHttpHeaders();
		new NettyHeadersAdapter(headers);
		assertTrue(headers.isEmpty());
	}
}
