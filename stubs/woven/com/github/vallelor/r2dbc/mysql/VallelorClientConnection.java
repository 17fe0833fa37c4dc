// Stands in for the vallelor r2dbc connection, which the agent weaves.
package com.github.vallelor.r2dbc.mysql;

import com.github.vallelor.sql.db.Connection;
import com.github.vallelor.sql.db.mysql.pool.MySQLConnectionFactory;

import java.util.function.Supplier;

public class VallelorClientConnection implements Connection, Supplier<Connection> {
	private final Connection vallelorConnection;
	private final MySQLConnectionFactory mySQLConnectionFactory;

	VallelorClientConnection(Connection vallelorConnection, MySQLConnectionFactory mySQLConnectionFactory) {
		this.vallelorConnection = vallelorConnection;
		this.mySQLConnectionFactory = mySQLConnectionFactory;
	}

	public Connection get() {
		return vallelorConnection;
	}
}
