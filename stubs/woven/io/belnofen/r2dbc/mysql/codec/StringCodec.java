// Stands in for the r2dbc MySQL driver's StringCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class StringCodec {
	private static final class StringMySqlParameter implements MySqlParameter {
		private final CharSequence value;

		StringMySqlParameter(CharSequence value) {
			this.value = value;
		}
	}
}
