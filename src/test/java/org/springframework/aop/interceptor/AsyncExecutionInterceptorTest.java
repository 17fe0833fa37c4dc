/*
 * Calls Job.run through a class proxy whose only advice is an AsyncExecutionInterceptor running on
 * a single-thread pool, with a TraceContext started on the test thread. The tests expect several
 * things: a child context on the pool thread whose parent is the caller's context, a "Spring
 * Async" message step appended to the caller's profile, the thrown error stored on the child, and
 * no step and no context when the ConfTrace switch is off. After each test, end restores the
 * static switch, detaches the test thread's context and shuts the pool.
 */
package org.springframework.aop.interceptor;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.aopalliance.aop.Advice;
import org.junit.After;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

import valvadex.agent.conf.ConfTrace;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.lang.step.MessageStepX;

public class AsyncExecutionInterceptorTest {
	public static class Job {
		TraceContext seen;

		public Future<TraceContext> run(boolean fail) {
			// Records the context seen on the thread that runs the method, so tests can compare it
			// with the caller's context or read its error afterwards.
			seen = TraceContextManager.getLocalContext();
			if (fail)
				throw new IllegalStateException("failed");
			return CompletableFuture.completedFuture(seen);
		}
	}

	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private final Job job = new Job();

	@After
	public void end() {
		// The switch is static, so a test that turns it off would otherwise leave it off for the
		// tests that follow.
		ConfTrace.trace_spring_async_annotation_enabled = true;
		TraceContextManager.detach();
		pool.shutdown();
	}

	private Job proxy() throws Exception {
		ProxyFactory factory = new ProxyFactory(job);
		factory.setProxyTargetClass(true);
		// The interceptor is built through its constructor taking an Executor, so the proxied call
		// is handed to the pool rather than run on the test thread.
		factory.addAdvice((Advice) AsyncExecutionInterceptor.class.getConstructor(Executor.class).newInstance(pool));
		return (Job) factory.getProxy();
	}

	@Test
	public void runsTheMethodInAChildContext() throws Exception {
		TraceContext ctx = TraceContextManager.start(new TraceContext());
		// get blocks until the pool thread has finished run, so the profile and the child context
		// are complete before the assertions.
		TraceContext child = proxy().run(false).get();

		MessageStepX step = (MessageStepX) ctx.profile.get(ctx.profile.size() - 1);
		assertEquals("Spring Async", step.title);
		assertEquals(ConfTrace.trace_spring_async_annotation_name_prefix + " Job.run#" + child.txid, step.desc);
		assertSame(ctx, child.parent);
		assertNull(child.error);
		// The child is expected to be removed from the live contexts once the call ends.
		assertNull(TraceContextManager.getContext(child.txid));
		// The pool has one thread, which is the same thread that ran the job, so this checks that
		// the child context was detached from it afterwards.
		assertNull(pool.submit(TraceContextManager::getLocalContext).get());
	}

	@Test
	public void endsTheChildWithTheError() throws Exception {
		TraceContextManager.start(new TraceContext());
		try {
			proxy().run(true).get();
			fail();
		} catch (ExecutionException e) {
			// The cause of the ExecutionException is expected to be the very exception stored as
			// the child's error.
			assertSame(e.getCause(), job.seen.error);
		}
	}

	@Test
	public void noStepWhenSwitchedOff() throws Exception {
		ConfTrace.trace_spring_async_annotation_enabled = false;
		TraceContext ctx = TraceContextManager.start(new TraceContext());
		// With the switch off, no context reaches the pool thread, so run completes its future
		// with null.
		assertNull(proxy().run(false).get());
		assertTrue(ctx.profile.isEmpty());
	}
}
