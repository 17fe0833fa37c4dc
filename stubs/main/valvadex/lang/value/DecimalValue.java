// Stands in for the valvadex decimal value.
package valvadex.lang.value;

public class DecimalValue {
	public long value;

	public DecimalValue(long value) {
		this.value = value;
	}
}
