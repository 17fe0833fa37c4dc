// Stands in for the r2dbc MySQL driver's connection context.
package io.belnofen.r2dbc.mysql;

public class ConnectionContext {
}
