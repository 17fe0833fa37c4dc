/*
 * Sends RestTemplate GETs to a local HttpServer while a TraceContext is started on the test
 * thread. The tests check the HttpcContext recorded as the first profile entry and the trace
 * headers the server received. The server answers 200 with body "ok" only for /p/7/a and answers
 * 404 otherwise. So the template /p/{id}/{name}, expanded with 7 and "a", succeeds, and /missing
 * fails.
 */
package org.springframework.web.client;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.util.StreamUtils;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

public class RestTemplateTest {
	private HttpServer server;
	/**
	 * Written by the server's handler thread and read by the test thread, so it is volatile.
	 */
	private volatile Headers received;
	private TraceContext ctx = new TraceContext();

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received = exchange.getRequestHeaders();
			// The length 2 matches the two bytes of "ok" written next.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/p/7/a") ? 200 : 404, 2);
			exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		ctx.mtid = 99;
		TraceContextManager.start(ctx);
	}

	@After
	public void stop() {
		server.stop(0);
		TraceContextManager.detach();
	}

	private String get(String path) {
		// The trailing arguments 7 and "a" fill the {id} and {name} placeholders in order. The
		// null request callback sends the request without adding anything to it.
		return new RestTemplate().execute("http://127.0.0.1:" + server.getAddress().getPort() + path, HttpMethod.GET,
				null, response -> StreamUtils.copyToString(response.getBody(), StandardCharsets.UTF_8), 7, "a");
	}

	@Test
	public void tracesTheCall() {
		assertEquals("ok", get("/p/{id}/{name}"));

		HttpcContext call = (HttpcContext) ctx.profile.get(0);
		assertEquals("RestTemplate", call.spec.driver);
		assertEquals("127.0.0.1", call.spec.host);
		assertEquals(server.getAddress().getPort(), call.spec.port);
		// The recorded url is the unexpanded template, and the variables are recorded separately,
		// joined by commas.
		assertEquals("/p/{id}/{name}", call.spec.url);
		assertEquals("7,a", call.spec.parameter);
		assertEquals(200, call.status);
		assertNull(call.reason);
		assertEquals(TraceContext.transferPOID(), received.getFirst("wtp-poid"));
		assertEquals(ctx.transferSPEC_URL1(), received.getFirst("wtp-spec"));
		// The wtp-caller and traceparent headers are expected to carry the same step id that is
		// recorded in the call's spec.
		assertEquals(ctx.transferMTID_CALLERTX(call.spec.stepId), received.getFirst("wtp-caller"));
		assertEquals(ctx.trasferMTID_TRACEPARENT(call.spec.stepId), received.getFirst("traceparent"));
	}

	@Test
	public void endsTheCallWithTheClientError() {
		try {
			get("/missing");
			fail();
		} catch (HttpClientErrorException e) {
			// RestTemplate's default error handling throws HttpClientErrorException for a 404. The
			// same object is expected to be stored as the recorded call's error.
			assertSame(e, ((HttpcContext) ctx.profile.get(0)).error);
		}
	}
}
