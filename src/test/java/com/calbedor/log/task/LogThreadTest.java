/*
 * Checks the writer side directly: a search thread drains the shared queue in batches, and a click
 * batch with one bad row leaves no rows at all.
 */
package com.calbedor.log.task;

import static com.calbedor.log.LogTables.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.calbedor.log.dao.DataAccessLayerException;
import com.calbedor.log.dao.impl.ClickLogDAOImpl;
import com.calbedor.log.entity.ClickLog;
import com.calbedor.log.entity.SearchLog;
import com.calbedor.log.service.LogConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class LogThreadTest {

	@Test
	public void takesBatchesOfHundred() throws Exception {
		String q = "batch" + System.nanoTime();
		// 150 queued beans against a batch limit of 100 force a full batch and then a partial one.
		for (int i = 0; i < 150; i++) {
			SearchLog searchLog = new SearchLog();
			searchLog.setQ(q);
			searchLog.setSearchTime(new Date());
			LogConstants.searchLogQueue.add(searchLog);
		}
		SearchLogThread thread = new SearchLogThread();
		// Each call saves one batch and returns its size: 100, then the remaining 50, then 0 once
		// the queue is empty.
		assertEquals(100, thread.saveSearchLog());
		assertEquals(50, thread.saveSearchLog());
		assertEquals(0, thread.saveSearchLog());
		assertEquals(150, count("select count(*) from tb_log_search where q=?", q));
	}

	@Test
	public void badRowRollsBackBatch() throws Exception {
		String q = "rollback" + System.nanoTime();
		List<ClickLog> batch = new ArrayList<ClickLog>();
		for (int i = 0; i < 3; i++) {
			ClickLog clickLog = new ClickLog();
			clickLog.setQ(q);
			clickLog.setCreateTime(new Date());
			// Builds a 65-character string of '9's for the middle row only. The other two rows are
			// valid.
			clickLog.setIp(i == 1 ? new String(new char[65]).replace('\0', '9') : "127.0.0.1");
			batch.add(clickLog);
		}
		try {
			new ClickLogDAOImpl().batchSave(batch);
			fail();
		} catch (DataAccessLayerException e) {
		}
		// Zero rows with this q means the valid rows were rolled back with the bad one.
		assertEquals(0, count("select count(*) from tb_log_click where q=?", q));
	}
}
