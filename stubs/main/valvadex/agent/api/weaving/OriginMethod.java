// Stands in for the valvadex agent's OriginMethod: the weaver replaces each call with the library's original method.
package valvadex.agent.api.weaving;

public class OriginMethod {
	public static <T> T callThrowable() throws Throwable {
		throw new IllegalStateException("not woven");
	}

	public static <T> T callRestClientException() {
		throw new IllegalStateException("not woven");
	}
}
