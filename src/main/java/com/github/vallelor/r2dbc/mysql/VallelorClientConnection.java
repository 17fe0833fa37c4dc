package com.github.vallelor.r2dbc.mysql;

import com.github.vallelor.sql.db.Connection;
import com.github.vallelor.sql.db.mysql.pool.MySQLConnectionFactory;

import java.util.function.Supplier;

import valvadex.agent.api.weaving.Weaving;

/**
 * The accessors return the private connection and factory fields as held, with no null check.
 */
@Weaving
public abstract class VallelorClientConnection implements Connection, Supplier<Connection> {
	private Connection vallelorConnection;
	private MySQLConnectionFactory mySQLConnectionFactory;

	public MySQLConnectionFactory _factory() {
		return mySQLConnectionFactory;
	}

	public Connection _conn() {
		return vallelorConnection;
	}

}
