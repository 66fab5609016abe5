/*
 * Contract for saving a list of object-operation log records in one batch.
 */
package com.calbedor.log.dao;

import com.calbedor.log.entity.ObjectOptLog;

import java.util.List;

public interface ObjectOptLogDAO {

	/** 
	* 批量保存
	*/
	public void batchSave(List<ObjectOptLog> objectOptLogList)throws DataAccessLayerException;
}
