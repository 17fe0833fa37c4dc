// Stands in for the valvadex mutable int holder.
package valvadex.lang.ref;

public class INT {
	public int value;
}
