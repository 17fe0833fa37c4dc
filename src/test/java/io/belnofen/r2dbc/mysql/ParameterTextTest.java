package io.belnofen.r2dbc.mysql;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;

public class ParameterTextTest {
	private static MySqlParameter parameter(String name, Object value) throws Exception {
		Constructor<?> constructor = Class.forName("io.belnofen.r2dbc.mysql.codec." + name).getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		return (MySqlParameter) constructor.newInstance(value);
	}

	private static String text(MySqlParameter parameter) throws Exception {
		Method method = parameter.getClass().getMethod("_param_");
		method.setAccessible(true);
		return (String) method.invoke(parameter);
	}

	@Test
	public void parametersGiveTheirText() throws Exception {
		assertEquals("-5", text(parameter("ByteCodec$ByteMySqlParameter", (byte) -5)));
		assertEquals("-25536", text(parameter("ShortCodec$ShortMySqlParameter", (short) 40000)));
		assertEquals("-42", text(parameter("IntegerCodec$IntMySqlParameter", -42)));
		assertEquals("9000000000", text(parameter("LongCodec$LongMySqlParameter", 9000000000L)));
		assertEquals("0.1", text(parameter("FloatCodec$FloatMySqlParameter", 0.1f)));
		assertEquals("1.0E7", text(parameter("DoubleCodec$DoubleMySqlParameter", 1e7)));
		assertEquals("NaN", text(parameter("DoubleCodec$DoubleMySqlParameter", Double.NaN)));
		assertEquals("null", text(parameter("StringCodec$StringMySqlParameter", null)));
	}

	@Test
	public void bindingCountsItsParameters() throws Exception {
		Method size = Binding.class.getMethod("size");
		assertEquals(0, size.invoke(new Binding(null)));
		assertEquals(2, size.invoke(new Binding(new MySqlParameter[] { parameter("IntegerCodec$IntMySqlParameter", 1),
				parameter("StringCodec$StringMySqlParameter", "a") })));
	}
}
