/*
 * Contract for saving a list of search log records in one batch.
 */
package com.calbedor.log.dao;

import com.calbedor.log.entity.SearchLog;

import java.util.List;

public interface SearchLogDAO {
	
	/** 
	* 批量保存
	*/
	public void batchSave(List<SearchLog> searchLogList) throws DataAccessLayerException;
}
