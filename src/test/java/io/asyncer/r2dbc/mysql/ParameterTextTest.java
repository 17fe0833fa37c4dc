/*
 * Checks two behaviours through reflection. The first is the text that an encoded MySqlParameter
 * returns from its _param_ method. The second is that a Binding built for two parameters reports
 * that count and keeps the parameter added at index 0.
 */
package io.asyncer.r2dbc.mysql;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;

import io.asyncer.r2dbc.mysql.codec.Codecs;
import io.asyncer.r2dbc.mysql.constant.ZeroDateOption;

public class ParameterTextTest {
	private static MySqlParameter parameter(Object value) {
		// Each call builds a fresh default Codecs and encodes the value with a ConnectionContext
		// whose zero-date option is USE_NULL; the other constructor arguments are the same for
		// every call.
		return Codecs.builder().build().encode(value, new ConnectionContext(ZeroDateOption.USE_NULL, null, 8192, false, false, null, false));
	}

	private static String text(MySqlParameter parameter) throws Exception {
		// getMethod finds only public methods, inherited ones included. setAccessible lets invoke
		// succeed even when the class that declares the method is not public.
		Method method = parameter.getClass().getMethod("_param_");
		method.setAccessible(true);
		return (String) method.invoke(parameter);
	}

	@Test
	public void parametersGiveTheirText() throws Exception {
		assertEquals("-5", text(parameter((byte) -5)));
		// 40000 does not fit in a short and wraps to 40000 - 65536 = -25536, so the expected text
		// is the signed value.
		assertEquals("-25536", text(parameter((short) 40000)));
		assertEquals("-42", text(parameter(-42)));
		assertEquals("9000000000", text(parameter(9000000000L)));
		// The expected text is Float.toString's "0.1". Widening 0.1f to double would give
		// "0.10000000149011612".
		assertEquals("0.1", text(parameter(0.1f)));
		// Double.toString switches to E notation at 10^7 and above, so 1e7 is expected as "1.0E7"
		// rather than "10000000".
		assertEquals("1.0E7", text(parameter(1e7)));
		assertEquals("NaN", text(parameter(Double.NaN)));
		assertEquals("a", text(parameter("a")));
	}

	@Test
	public void bindingCountsItsParameters() throws Exception {
		// getDeclaredConstructor also finds non-public constructors, and setAccessible lets
		// newInstance call them.
		Constructor<Binding> constructor = Binding.class.getDeclaredConstructor(int.class);
		constructor.setAccessible(true);
		Binding binding = constructor.newInstance(2);
		Method add = Binding.class.getDeclaredMethod("add", int.class, MySqlParameter.class);
		add.setAccessible(true);
		MySqlParameter one = parameter(1);
		add.invoke(binding, 0, one);
		// size is expected to give 2, the count passed to the constructor, even though only one
		// parameter was added.
		assertEquals(2, Binding.class.getMethod("size").invoke(binding));
		assertSame(one, ((MySqlParameter[]) Binding.class.getMethod("getParameters").invoke(binding))[0]);
	}
}
