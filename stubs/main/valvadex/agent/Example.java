// The example run under the stand-in agent: it does the host's part, and calls a local server through RestTemplate.
package valvadex.agent;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.springframework.http.HttpMethod;
import org.springframework.util.StreamUtils;
import org.springframework.web.client.RestTemplate;

import com.sun.net.httpserver.HttpServer;

import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.util.KeyGen;

public class Example {
	public static void main(String[] paths) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("traceparent"))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			TraceContext ctx = new TraceContext();
			ctx.mtid = KeyGen.next();
			TraceContextManager.start(ctx);
			for (String path : paths) {
				String body = new RestTemplate().execute("http://127.0.0.1:" + server.getAddress().getPort() + path,
						HttpMethod.GET, null, response -> StreamUtils.copyToString(response.getBody(), StandardCharsets.UTF_8));
				HttpcContext call = (HttpcContext) ctx.profile.get(ctx.profile.size() - 1);
				System.out.println(path + ": server got traceparent " + body + "; traced " + call.spec.host + ":"
						+ call.spec.port + " " + call.spec.url + " status " + call.status);
			}
		} finally {
			server.stop(0);
		}
	}
}
