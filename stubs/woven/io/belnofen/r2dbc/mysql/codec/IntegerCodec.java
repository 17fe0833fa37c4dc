// Stands in for the r2dbc MySQL driver's IntegerCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class IntegerCodec {
	static final class IntMySqlParameter implements MySqlParameter {
		private final int value;

		IntMySqlParameter(int value) {
			this.value = value;
		}
	}
}
