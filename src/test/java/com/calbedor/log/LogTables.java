package com.calbedor.log;

import com.calbedor.log.util.DBUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Counts rows of the log tables, waiting for the writer threads.
 */
public class LogTables {

	public static int count(String sql, Object... args) throws Exception {
		try {
			PreparedStatement prep = DBUtils.getConnection().prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				prep.setObject(i + 1, args[i]);
			}
			ResultSet rs = prep.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			DBUtils.close();
		}
	}

	/**
	 * Polls the count until it is above zero, for at most 10 s.
	 */
	public static int awaitCount(String sql, Object... args) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		int count = count(sql, args);
		while (count == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			count = count(sql, args);
		}
		return count;
	}
}
