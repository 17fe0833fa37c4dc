// Stands in for the vallelor MySQL client's connection type.
package com.github.vallelor.sql.db;

public interface Connection {
}
