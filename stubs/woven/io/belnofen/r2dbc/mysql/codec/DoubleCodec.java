// Stands in for the r2dbc MySQL driver's DoubleCodec, whose parameter the agent weaves.
package io.belnofen.r2dbc.mysql.codec;

import io.belnofen.r2dbc.mysql.MySqlParameter;

public class DoubleCodec {
	private static final class DoubleMySqlParameter implements MySqlParameter {
		private final double value;

		DoubleMySqlParameter(double value) {
			this.value = value;
		}
	}
}
