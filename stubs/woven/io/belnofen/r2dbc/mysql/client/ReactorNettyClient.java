// Stands in for the r2dbc MySQL driver's ReactorNettyClient, which the agent weaves.
package io.belnofen.r2dbc.mysql.client;

import io.belnofen.r2dbc.mysql.ConnectionContext;

import reactor.netty.Connection;

public final class ReactorNettyClient implements Client {
	private final ConnectionContext context;
	private final Connection connection;

	ReactorNettyClient(ConnectionContext context, Connection connection) {
		this.context = context;
		this.connection = connection;
	}
}
