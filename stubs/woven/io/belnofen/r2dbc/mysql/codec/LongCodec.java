// Stands in for the r2dbc MySQL driver's LongCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class LongCodec {
	private static final class LongMySqlParameter implements MySqlParameter {
		private final long value;

		LongMySqlParameter(long value) {
			this.value = value;
		}
	}
}
