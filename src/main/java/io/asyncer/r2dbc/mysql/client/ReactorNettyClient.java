/*
 * Gives read access to the connection context and the reactor-netty connection held in private
 * fields, returning each reference exactly as stored.
 */
package io.asyncer.r2dbc.mysql.client;

import io.asyncer.r2dbc.mysql.ConnectionContext;

import reactor.netty.Connection;

import valvadex.agent.api.weaving.Weaving;

@Weaving
public abstract class ReactorNettyClient implements Client {
	private ConnectionContext context;
	private Connection connection;

	public ConnectionContext _connContext() {
		return context;
	}

	public Connection _conn() {
		return connection;
	}
}
