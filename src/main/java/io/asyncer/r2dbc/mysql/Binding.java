/*
 * Reports the bound parameter array and its length, with a null array counting as size zero.
 */
package io.asyncer.r2dbc.mysql;

import valvadex.agent.api.weaving.Weaving;

@Weaving
final class Binding {
	private MySqlParameter[] values;

	public int size() {
		return values == null ? 0 : values.length;
	}

	public MySqlParameter[] getParameters() {
		return values;
	}
}
