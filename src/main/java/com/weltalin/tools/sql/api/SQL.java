package com.weltalin.tools.sql.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 数据库连接信息
 */
public final class SQL {

	private final String url;
	private final String user;
	private final String password;

	private Connection connection;

	public SQL(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * Opened on first use, and opened again when it has been closed.
	 */
	public Connection getConnection() throws SQLException {
		if(connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(url, user, password);
		}
		return connection;
	}
}
