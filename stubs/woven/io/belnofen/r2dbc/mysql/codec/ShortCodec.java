// Stands in for the r2dbc MySQL driver's ShortCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class ShortCodec {
	static final class ShortMySqlParameter implements MySqlParameter {
		private final short value;

		ShortMySqlParameter(short value) {
			this.value = value;
		}
	}
}
