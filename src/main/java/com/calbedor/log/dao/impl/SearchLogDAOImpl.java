/*
 * Inserts search log records into tb_log_search as one JDBC batch in a single transaction. The
 * connection comes from DBUtils, and DBUtils.close runs in the finally block.
 */
package com.calbedor.log.dao.impl;

import com.calbedor.log.dao.DataAccessLayerException;
import com.calbedor.log.dao.SearchLogDAO;
import com.calbedor.log.entity.SearchLog;
import com.calbedor.log.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class SearchLogDAOImpl implements SearchLogDAO {
	
	/**
	 * The id is drawn from SEQ_LOG_SEARCH.NEXTVAL, and sixteen placeholders follow, from q to
	 * referer in column order.
	 */
	public static final String TB_LOG_SEARCH = "insert into tb_log_search(id,q,searchtime,ip,page,costtime,"
			+ "resultcount,db,queryfrom,lastq,sql,sort,sessionid,uuid,useragent,cacheflag,referer) "
			+ "values(SEQ_LOG_SEARCH.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public void batchSave(List<SearchLog> searchLogList) throws DataAccessLayerException {
		Connection conn = DBUtils.getConnection();
		PreparedStatement prep = null;
		try {
			// Turning autocommit off makes the batch all-or-nothing: commit after executeBatch, or
			// rollback and a DataAccessLayerException when any SQLException occurs.
			conn.setAutoCommit(false);
			prep = conn.prepareStatement(TB_LOG_SEARCH);
			for(int i=0;i<searchLogList.size();i++){
				prep.setString(1, searchLogList.get(i).getQ());
				// The search time must be non-null; converting it to a Timestamp keeps the time of
				// day.
				Timestamp ts = new Timestamp(searchLogList.get(i).getSearchTime().getTime());
				prep.setTimestamp(2, ts);
				prep.setString(3, searchLogList.get(i).getIp());
				// Page and cacheFlag are bound as ints, and costTime and resultCount as longs; the
				// remaining fields are bound as strings.
				prep.setInt(4, searchLogList.get(i).getPage());
				prep.setLong(5, searchLogList.get(i).getCostTime());
				prep.setLong(6, searchLogList.get(i).getResultCount());
				prep.setString(7, searchLogList.get(i).getDb());
				prep.setString(8, searchLogList.get(i).getQueryFrom());
				prep.setString(9, searchLogList.get(i).getLastq());
				prep.setString(10, searchLogList.get(i).getSql());
				prep.setString(11, searchLogList.get(i).getSort());
				prep.setString(12, searchLogList.get(i).getSessionId());
				prep.setString(13, searchLogList.get(i).getUuid());
				prep.setString(14, searchLogList.get(i).getUserAgent());
				prep.setInt(15, searchLogList.get(i).getCacheFlag());
				prep.setString(16, searchLogList.get(i).getReferer());
				prep.addBatch();
			}
			prep.executeBatch();
			conn.commit();
			prep.clearBatch();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new DataAccessLayerException(e);
		} finally {
			// Closing the statement is attempted even after a failure, and a close error is
			// printed so it cannot hide the exception already thrown.
			try {
				if (prep != null) {
					prep.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			DBUtils.close();
		}
	}

}
