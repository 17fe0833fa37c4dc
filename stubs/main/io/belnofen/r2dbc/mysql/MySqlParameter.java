// Stands in for the r2dbc MySQL driver's parameter type.
package io.belnofen.r2dbc.mysql;

public interface MySqlParameter {
}
