package com.calbedor.log.util;

import com.calbedor.log.dao.DataAccessLayerException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Holds one JDBC connection per thread, opened from jdbc.properties on the classpath (driver, url,
 * user, password).
 */
public class DBUtils {

	private static final ThreadLocal<Connection> connection = new ThreadLocal<Connection>();

	public static Connection getConnection() throws DataAccessLayerException {
		Connection conn = connection.get();
		if (conn == null) {
			try {
				Properties props = new Properties();
				InputStream in = DBUtils.class.getClassLoader().getResourceAsStream("jdbc.properties");
				props.load(in);
				in.close();
				Class.forName(props.getProperty("driver"));
				// one at a time, so that no two threads create the schema at once
				synchronized (DBUtils.class) {
					conn = DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"),
							props.getProperty("password"));
				}
			} catch (Exception e) {
				throw new DataAccessLayerException(e);
			}
			connection.set(conn);
		}
		return conn;
	}

	public static void close() {
		Connection conn = connection.get();
		connection.remove();
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
