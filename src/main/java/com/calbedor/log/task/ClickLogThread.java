/*
 * Background worker that moves ClickLog entries from LogConstants.clickLogQueue into storage
 * through ClickLogDAOImpl.batchSave. run repeats saveClickLog while LogConstants.clickLogRun is
 * true, so clearing that flag stops it after the current pass, and it sleeps logThreadSleepTime
 * only when a pass saved nothing.
 */
package com.calbedor.log.task;

import com.calbedor.log.dao.ClickLogDAO;
import com.calbedor.log.dao.impl.ClickLogDAOImpl;
import com.calbedor.log.entity.ClickLog;
import com.calbedor.log.service.LogConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击日志入库
 */
public class ClickLogThread extends Thread {

	/**
	 * 运行，点击日志是否入库
	 */
	@Override
	public void run() {
		try {
			while (LogConstants.clickLogRun) {
				int count = saveClickLog();
				// With 250 queued entries, passes take 100, 100 and 50 without sleeping; the
				// fourth finds the queue empty, returns 0 and sleeps.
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
	public int saveClickLog() {
		int count = 0;
		try {
			// 如果队列不为空，则进行保存
			if (LogConstants.clickLogQueue != null && !LogConstants.clickLogQueue.isEmpty()) {
				List<ClickLog> clickLogList = new ArrayList<ClickLog>();
				// 取出定量的数据
				ClickLog clickLog = null;
				while ((clickLog = LogConstants.clickLogQueue.poll()) != null) {
					clickLogList.add(clickLog);
					count++;
					// 满一百条，剩余的留待下次继续
					if (count >= 100) {
						break;
					}
				}
				if (clickLogList != null && clickLogList.size() > 0) {
					// 准备批量入库
					ClickLogDAO clickLogDao = new ClickLogDAOImpl();
					// 批量保存clicklog
					clickLogDao.batchSave(clickLogList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The polled count is returned even when batchSave threw, because that exception is only
		// printed.
		return count;
	}
}
