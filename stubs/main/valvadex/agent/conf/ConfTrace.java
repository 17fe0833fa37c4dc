// Stands in for the valvadex agent's trace settings.
package valvadex.agent.conf;

public class ConfTrace {
	public static boolean trace_spring_async_annotation_enabled = true;
	public static String trace_spring_async_annotation_name_prefix = "Async";
	public static boolean _has_changed_spring_async_annotation_name_prefix = false;
}
