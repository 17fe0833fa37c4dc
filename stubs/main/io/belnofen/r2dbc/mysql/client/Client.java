// Stands in for the r2dbc MySQL driver's client type.
package io.belnofen.r2dbc.mysql.client;

public interface Client {
}
