// Stands in for the valvadex mutable object holder.
package valvadex.lang.ref;

public class OBJECT<T> {
	public T value;
}
