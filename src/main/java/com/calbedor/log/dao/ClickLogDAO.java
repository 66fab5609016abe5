/*
 * Contract for saving a list of click log records in one batch.
 */
package com.calbedor.log.dao;

import com.calbedor.log.entity.ClickLog;

import java.util.List;

public interface ClickLogDAO {
	
	/** 
	* 批量保存
	*/
	public void batchSave(List<ClickLog> clickLogList)throws DataAccessLayerException;
}
