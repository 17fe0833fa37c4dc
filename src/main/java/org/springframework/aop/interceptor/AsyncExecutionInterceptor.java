/*
 * Wraps a Spring async method invocation so that the caller's trace records a step and the async
 * work runs under a child trace context. This happens only when async annotation tracing is
 * enabled and the calling thread already has a trace context. A per-method cache holds each
 * display name and its hash, and it is cleared whenever the configured name prefix is flagged as
 * changed. The caller side records a message step carrying a fresh child transaction id and step
 * id, and the wrapped proceed passes those same ids when it starts the child context and ends it
 * afterwards. Tracing failures are caught and logged up to a shared limit, so they do not stop the
 * original call.
 */
package org.springframework.aop.interceptor;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;

import valvadex.agent.Logger;
import valvadex.agent.api.trace.TxChild;
import valvadex.agent.api.trace.TxMethod;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.conf.ConfTrace;
import valvadex.agent.data.DataTextAgent;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.lang.step.MessageStepX;
import valvadex.lang.value.DecimalValue;
import valvadex.lang.var.IntString;
import valvadex.util.HashUtil;
import valvadex.util.KeyGen;
import valvadex.util.LinkedMap;

@Weaving
public class AsyncExecutionInterceptor {

	/**
	 * Caches the method-to-name mapping with its hash so the name string is built once per method;
	 * setMax caps the cache at 213 entries.
	 */
	private static LinkedMap<Method, IntString> nameTable = new LinkedMap<Method, IntString>(513, 0.7f).setMax(213);

	/**
	 * Shared error-log budget; logging happens while the value before decrement is at least zero,
	 * so 31 messages are printed in all (30 down to 0).
	 */
	static int errorCount = 30;

	static String prefix = null;

	public Object invoke(MethodInvocation invocation) throws Throwable {
		TraceContext ctx = null;
		if (ConfTrace.trace_spring_async_annotation_enabled) {
			ctx = TraceContextManager.getLocalContext();
			if (ctx != null) {
				try {
					// Cached names embed the old prefix, so a prefix change drops every entry and
					// names are rebuilt on demand.
					if (ConfTrace._has_changed_spring_async_annotation_name_prefix) {
						nameTable.clear();
					}

					Object target = invocation.getThis();
					IntString name = nameTable.get(invocation.getMethod());
					if (name == null) {
						name = new IntString();
						// Example: prefix "Async" and target class OrderService give "Async
						// OrderService"; a null target gives "Async none".
						String className = target == null
								? (ConfTrace.trace_spring_async_annotation_name_prefix + " none")
								: (ConfTrace.trace_spring_async_annotation_name_prefix + " "
										+ target.getClass().getSimpleName());
						// Continuing the example, method place yields "Async OrderService.place",
						// and its hash becomes the numeric key passed to TxMethod.method.
						name.v2 = className + "." + invocation.getMethod().getName();
						name.v1 = HashUtil.hash(name.v2);
						nameTable.put(invocation.getMethod(), name);
					}

					TxMethod.method(ctx, name.v1, name.v2, 0);

					MessageStepX step = new MessageStepX();
					step.start_time = ctx.getElapsedTime();
					step.title = "Spring Async";
					int hash = HashUtil.hash(step.title);
					DataTextAgent.MESSAGE.add(hash, step.title);

					// This id appears in the step description and in the ctxid attribute, and it
					// is handed to the child context, which links the caller's step to the async
					// transaction.
					long childTxId = KeyGen.next();
					step.desc = name.v2 + "#" + childTxId;

					step.setAttr("ctxid", new DecimalValue(childTxId));
					step.setAttr("offset", new DecimalValue(ctx.getElapsedTime()));
					// The step id goes into the step attributes and also reaches startSpringAsync,
					// so the child context can refer back to this exact step.
					long stepId = KeyGen.next();
					step.setAttr("stepId", new DecimalValue(stepId));
					ctx.profile.add(step);

					// The anonymous invocation can only capture effectively final locals, so the
					// context and name are copied into final variables here.
					final TraceContext finCtx = ctx;
					final String asyncMethodName = name.v2;

					final MethodInvocation originalInvocation = invocation;
					invocation = new MethodInvocation() {
						@Override
						public Object proceed() throws Throwable {
							Throwable thr = null;
							TraceContext fCtx = null;
							try {
								// This runs on whichever thread calls proceed; if starting the
								// child fails, fCtx stays null and the original call still
								// proceeds.
								fCtx = TxChild.startSpringAsync(finCtx, asyncMethodName, stepId, childTxId);
							} catch (Throwable t) {
								if (errorCount-- >= 0) {
									Logger.println("Spring Async", t);
								}
							}

							try {
								return originalInvocation.proceed();
							} catch (Throwable t) {
								thr = t; // kept so the child context can be ended with the error
								throw t;
							} finally {
								try {
									if (fCtx != null) {
										// The child context is ended with the thrown error, or
										// null on success, after the original call returns or
										// throws.
										TxChild.endChild(fCtx, thr);
									} else {
										// Without a child context, detach is called instead of
										// ending one.
										TraceContextManager.detach();
									}
								} catch (Throwable t) {
									if (errorCount-- >= 0) {
										Logger.println("Spring Async", t);
									}
								}
							}
						}

						@Override
						public Object getThis() {
							// Everything except proceed is delegated unchanged to the original
							// invocation.
							return originalInvocation.getThis();
						}

						@Override
						public AccessibleObject getStaticPart() {
							return originalInvocation.getStaticPart();
						}

						@Override
						public Object[] getArguments() {
							return originalInvocation.getArguments();
						}

						@Override
						public Method getMethod() {
							return originalInvocation.getMethod();
						}
					};
				} catch (Throwable t) {
					if (errorCount-- >= 0) {
						Logger.println("Spring Async", t);
					}
				}
			}
		}

		return OriginMethod.callThrowable();
	}

}
