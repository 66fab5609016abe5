/*
 * Inserts click log records into tb_log_click as one JDBC batch inside a single transaction. The
 * connection comes from DBUtils.getConnection, and DBUtils.close is called once the work finishes
 * or fails.
 */
package com.calbedor.log.dao.impl;

import com.calbedor.log.dao.ClickLogDAO;
import com.calbedor.log.dao.DataAccessLayerException;
import com.calbedor.log.entity.ClickLog;
import com.calbedor.log.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class ClickLogDAOImpl implements ClickLogDAO{
	
	/**
	 * The id column takes the next SEQ_LOG_CLICK value, so twelve placeholders remain, filled in
	 * column order from url to referer.
	 */
	public static final String TB_LOG_CLICK = "insert into tb_log_click(id,url,position,q,createtime," +
			"urlid,title,ip,db,sql,sessionid,uuid,referer) "
			+ "values(SEQ_LOG_CLICK.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public void batchSave(List<ClickLog> clickLogList) throws DataAccessLayerException {
		Connection conn = DBUtils.getConnection();
		PreparedStatement prep = null;
		try {
			// Autocommit is off so that the whole batch commits together; on an SQLException it is
			// rolled back and rethrown wrapped in DataAccessLayerException.
			conn.setAutoCommit(false);
			prep = conn.prepareStatement(TB_LOG_CLICK);
			for(int i=0;i<clickLogList.size();i++){
				prep.setString(1, clickLogList.get(i).getUrl());
				prep.setInt(2, clickLogList.get(i).getPosition());
				prep.setString(3, clickLogList.get(i).getQ());
				// The create time becomes a Timestamp so the time of day is kept; a null create
				// time raises NullPointerException rather than DataAccessLayerException.
				Timestamp ts = new Timestamp(clickLogList.get(i).getCreateTime().getTime());
				prep.setTimestamp(4, ts);
				prep.setString(5, clickLogList.get(i).getUrlId());
				prep.setString(6, clickLogList.get(i).getTitle());
				prep.setString(7, clickLogList.get(i).getIp());
				prep.setString(8, clickLogList.get(i).getDb());
				prep.setString(9, clickLogList.get(i).getSql());
				prep.setString(10, clickLogList.get(i).getSessionId());
				prep.setString(11, clickLogList.get(i).getUuid());
				prep.setString(12, clickLogList.get(i).getReferer());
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
