// Stands in for the r2dbc MySQL driver's FloatCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class FloatCodec {
	private static final class FloatMySqlParameter implements MySqlParameter {
		private final float value;

		FloatMySqlParameter(float value) {
			this.value = value;
		}
	}
}
