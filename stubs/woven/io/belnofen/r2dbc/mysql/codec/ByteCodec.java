// Stands in for the r2dbc MySQL driver's ByteCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class ByteCodec {
	static final class ByteMySqlParameter implements MySqlParameter {
		private final byte value;

		ByteMySqlParameter(byte value) {
			this.value = value;
		}
	}
}
