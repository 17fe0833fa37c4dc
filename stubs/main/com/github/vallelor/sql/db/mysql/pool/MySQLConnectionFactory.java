// Stands in for the vallelor MySQL client's connection factory.
package com.github.vallelor.sql.db.mysql.pool;

public class MySQLConnectionFactory {
}
