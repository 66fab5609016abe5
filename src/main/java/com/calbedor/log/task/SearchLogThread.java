/*
 * Thread that drains LogConstants.searchLogQueue into storage, handing SearchLogDAOImpl.batchSave
 * at most 100 entries per pass. run keeps calling saveSearchLog while LogConstants.searchLogRun is
 * true and waits logThreadSleepTime only when a pass found nothing to save.
 */
package com.calbedor.log.task;

import com.calbedor.log.dao.SearchLogDAO;
import com.calbedor.log.dao.impl.SearchLogDAOImpl;
import com.calbedor.log.entity.SearchLog;
import com.calbedor.log.service.LogConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索日志入库
 */
public class SearchLogThread extends Thread {

	/**
	 * 运行，搜索日志是否入库
	 */
	@Override
	public void run() {
		try {
			while (LogConstants.searchLogRun) {
				int count = saveSearchLog();
				// A positive count means the queue may still hold entries, so the loop goes
				// straight to the next pass without sleeping.
				if (count <= 0) {
					// 休眠
					try {
						Thread.sleep(LogConstants.logThreadSleepTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @return 本次保存的日志条数
	 */
	public int saveSearchLog() {
		int count = 0;
		try {
			// 如果队列不为空，则进行保存
			if (LogConstants.searchLogQueue != null && !LogConstants.searchLogQueue.isEmpty()) {
				List<SearchLog> searchLogList = new ArrayList<SearchLog>();
				// 取出定量的数据
				SearchLog searchLog = null;
				while ((searchLog = LogConstants.searchLogQueue.poll()) != null) {
					searchLogList.add(searchLog);
					count++;
					// 满一百条，剩余的留待下次继续
					if (count >= 100) {
						break;
					}
				}
				if (searchLogList != null && searchLogList.size() > 0) {
					// 准备批量入库
					SearchLogDAO searchLogDao = new SearchLogDAOImpl();
					// 批量保存searchlog
					searchLogDao.batchSave(searchLogList);
				}
			}
		} catch (Exception e) {
			// Any failure while polling or saving is printed, and the count polled so far is still
			// returned.
			e.printStackTrace();
		}
		return count;
	}
}
