// Stands in for the r2dbc MySQL driver's Binding, which the agent weaves.
package io.belnofen.r2dbc.mysql;

final class Binding {
	private final MySqlParameter[] values;

	Binding(MySqlParameter[] values) {
		this.values = values;
	}
}
