// Stands in for the valvadex agent's transaction context.
package valvadex.agent.trace;

import java.util.ArrayList;
import java.util.List;

import valvadex.util.KeyGen;

public class TraceContext {
	private static final long POID = KeyGen.next();

	public long txid = KeyGen.next();
	public String serviceName = "/";
	public long mtid;
	public long httpc_stepId;
	public Throwable error;
	public TraceContext parent;
	public long parentStepId;
	public List<Object> profile = new ArrayList<Object>();
	private final long startTime = System.currentTimeMillis();

	public int getElapsedTime() {
		return (int) (System.currentTimeMillis() - startTime);
	}

	public static String transferPOID() {
		return Long.toString(POID);
	}

	public String transferSPEC_URL1() {
		return serviceName;
	}

	public String transferMTID_CALLERTX(long stepId) {
		return mtid + "," + txid + "," + stepId;
	}

	public String trasferMTID_TRACEPARENT(long stepId) {
		return String.format("00-%032x-%016x-01", mtid, stepId);
	}

	public static long getNextCallerStepId() {
		return KeyGen.next();
	}
}
