/*
 * Inserts object-operation log records into tb_log_object_opt as one JDBC batch in a single
 * transaction, using a connection from DBUtils and calling DBUtils.close afterwards.
 */
package com.calbedor.log.dao.impl;

import com.calbedor.log.dao.DataAccessLayerException;
import com.calbedor.log.dao.ObjectOptLogDAO;
import com.calbedor.log.entity.ObjectOptLog;
import com.calbedor.log.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class ObjectOptLogDAOImpl implements ObjectOptLogDAO {
	
	/**
	 * The id comes from SEQ_LOG_OBJECT_OPT.NEXTVAL, leaving eleven placeholders bound in column
	 * order from objectid to objectbelongusername.
	 */
	public static final String TB_LOG_OBJECT_OPT = "insert into tb_log_object_opt(id,objectid,createtime,"
			+ "operationtype,username,ip,objecttype,userid,usertype,objectname,objectbelonguserid,objectbelongusername) "
			+ "values(SEQ_LOG_OBJECT_OPT.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public void batchSave(List<ObjectOptLog> objectOptLogList) throws DataAccessLayerException {
		Connection conn = DBUtils.getConnection();
		PreparedStatement prep = null;
		try {
			// All rows commit together or are rolled back together. An empty list still runs an
			// empty batch and commits.
			conn.setAutoCommit(false);
			prep = conn.prepareStatement(TB_LOG_OBJECT_OPT);
			for(int i=0;i<objectOptLogList.size();i++){
				prep.setString(1, objectOptLogList.get(i).getObjectId());
				// The create time must be non-null; it is copied into a Timestamp to keep date and
				// time in the row.
				Timestamp ts = new Timestamp(objectOptLogList.get(i).getCreateTime().getTime());
				prep.setTimestamp(2, ts);
				prep.setString(3, objectOptLogList.get(i).getOperationType());
				prep.setString(4, objectOptLogList.get(i).getUserName());
				prep.setString(5, objectOptLogList.get(i).getIp());
				prep.setString(6, objectOptLogList.get(i).getObjectType());
				prep.setString(7, objectOptLogList.get(i).getUserId());
				prep.setString(8, objectOptLogList.get(i).getUserType());
				prep.setString(9, objectOptLogList.get(i).getObjectName());
				prep.setString(10, objectOptLogList.get(i).getObjectBelongUserId());
				prep.setString(11, objectOptLogList.get(i).getObjectBelongUserName());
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
			// A failed rollback is only printed, so the caller always gets the original
			// SQLException wrapped in DataAccessLayerException.
			throw new DataAccessLayerException(e);
		} finally {
			// The statement is closed before DBUtils.close on both success and failure; a close
			// failure is printed, not thrown.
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
