/*
 * Wraps RestTemplate.execute so that, when the current thread has a trace context, the outgoing
 * HTTP call is recorded. The URL is parsed into path, host and port, and the URI variables are
 * joined into a parameter string. The request callback is replaced by one that adds propagation
 * headers and starts the call record before running the caller's callback. The response extractor
 * is replaced by one that captures status and reason first. The finally block always ends the call
 * record with the status, reason and any RestClientException. The context reference may still be
 * empty at that point if no request was sent.
 */
package org.springframework.web.client;

import java.io.IOException;
import java.net.URL;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.lang.Nullable;

import valvadex.agent.api.trace.HttpCallSpec;
import valvadex.agent.api.trace.TxHttpC;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.lang.ref.INT;
import valvadex.lang.ref.OBJECT;
import valvadex.util.StringUtil;

@Weaving
public class RestTemplate {
	@Nullable
	public <T> T execute(String url, HttpMethod method, @Nullable RequestCallback requestCallback,
			@Nullable ResponseExtractor<T> responseExtractor, Object... uriVariables) throws RestClientException {

		// Mutable holders let the anonymous callbacks, which capture only effectively final
		// locals, pass values back to the finally block.
		final OBJECT<HttpcContext> hctxRef = new OBJECT<HttpcContext>();

		RestClientException thr = null;
		final INT status = new INT();
		final OBJECT<String> reason = new OBJECT<String>();

		try {
			TraceContext ctx = TraceContextManager.getLocalContext();
			if (ctx != null) {
				final HttpCallSpec spec = new HttpCallSpec();
				spec.driver = "RestTemplate";
				try {
					URL urlObj = new URL(url);
					spec.url = urlObj.getPath();
					if (StringUtil.isEmpty(spec.url))
						spec.url = "/";
					spec.host = urlObj.getHost();
					spec.port = urlObj.getPort();
					if (spec.port <= 0) {
						if ("https".equals(urlObj.getProtocol()))
							spec.port = 443;
						else
							spec.port = 80;
					}
				} catch (Exception e) {
					// An unparseable URL records an empty path and host, and the port is left
					// unset.
					spec.url = "";
					spec.host = "";
				}
				// Example: variables 7 and "a" give the parameter string "7,a".
				if (uriVariables != null && uriVariables.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < uriVariables.length; i++) {
						if (i > 0)
							sb.append(",");
						sb.append(uriVariables[i]);
					}
					spec.parameter = sb.toString();
				}

				final RequestCallback requestCallbackOrg = requestCallback;
				requestCallback = new RequestCallback() {
					public void doWithRequest(ClientHttpRequest request) throws IOException {
						// The header transfer must run before startHttpCall, because it stores the
						// allocated step id in spec first.
						spec.stepId = $$transfer(request.getHeaders(), ctx);
						hctxRef.value = TxHttpC.startHttpCall(spec);
						if (requestCallbackOrg != null)
							requestCallbackOrg.doWithRequest(request);
					}
				};

				final ResponseExtractor<T> responseExtractorOrg = responseExtractor;
				responseExtractor = new ResponseExtractor<T>() {
					public T extractData(ClientHttpResponse response) throws IOException {
						try {
							status.value = response.getStatusCode().value();
							// A 200 status leaves the reason null, and other codes keep the status
							// text; errors while reading are swallowed so extraction still runs.
							reason.value = status.value == 200 ? null : response.getStatusText();
						} catch (Throwable t) {
						}
						return responseExtractorOrg == null ? null : responseExtractorOrg.extractData(response);
					}
				};
			}

			return OriginMethod.callRestClientException();
		} catch (RestClientException e) {
			thr = e;
			throw e;
		} finally {
			try {
				// Exceptions from ending the record are ignored, so they cannot replace the call's
				// own result or exception.
				TxHttpC.endHttpCall(hctxRef.value, status.value, reason.value, thr);
			} catch (Throwable t) {
				// ignore
			}
		}
	}

	static long $$transfer(HttpHeaders headers, TraceContext ctx) {
		try {
			// With propagation disabled, no headers are added and 0 is returned as the step id.
			if (!ConfMTrace.mtrace_enabled)
				return 0;

			headers.add(ConfMTrace._trace_mtrace_poid_key, TraceContext.transferPOID());
			if (ConfMTrace.stat_mtrace_enabled) {
				headers.add(ConfMTrace._trace_mtrace_spec_key1, ctx.transferSPEC_URL1());
			}

			// A step id is allocated whenever propagation is on, even when mtid is 0; the Netty
			// adapter allocates one only when an mtid is present.
			long stepId = TraceContext.getNextCallerStepId();

			if (ConfMTrace.mtid_mtrace_enabled && ctx.mtid != 0) {
				headers.add(ConfMTrace._trace_mtrace_caller_key, ctx.transferMTID_CALLERTX(stepId));
			}

			if (ConfMTrace.mtrace_traceparent_enabled) {
				headers.add(ConfMTrace._trace_mtrace_traceparent_key, ctx.trasferMTID_TRACEPARENT(stepId));
			}
			return stepId;
		} catch (Throwable e) {

		}
		// Any failure while adding headers falls through here and yields 0.
		return 0;
	}
}
