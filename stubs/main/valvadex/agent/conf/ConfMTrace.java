// Stands in for the valvadex agent's multi-transaction trace settings.
package valvadex.agent.conf;

public class ConfMTrace {
	public static boolean mtrace_enabled = true;
	public static boolean stat_mtrace_enabled = true;
	public static boolean mtid_mtrace_enabled = true;
	public static boolean mtrace_traceparent_enabled = true;
	public static String _trace_mtrace_poid_key = "wtp-poid";
	public static String _trace_mtrace_spec_key1 = "wtp-spec";
	public static String _trace_mtrace_caller_key = "wtp-caller";
	public static String _trace_mtrace_traceparent_key = "traceparent";
}
