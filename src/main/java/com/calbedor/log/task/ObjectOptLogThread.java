/*
 * Saves ObjectOptLog entries queued in LogConstants.objectOptLogQueue in batches through
 * ObjectOptLogDAOImpl.batchSave on its own thread. run loops while LogConstants.objectOptLogRun is
 * true and pauses for logThreadSleepTime only after an empty pass, so queued work is saved back to
 * back.
 */
package com.calbedor.log.task;

import com.calbedor.log.dao.ObjectOptLogDAO;
import com.calbedor.log.dao.impl.ObjectOptLogDAOImpl;
import com.calbedor.log.entity.ObjectOptLog;
import com.calbedor.log.service.LogConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象优化日志入库
 */
public class ObjectOptLogThread extends Thread {

	/**
	 * 运行，对象优化日志是否入库
	 */
	@Override
	public void run() {
		try {
			while (LogConstants.objectOptLogRun) {
				int count = saveObjectOptLog();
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
	public int saveObjectOptLog() {
		int count = 0;
		try {
			// 如果队列不为空，则进行保存
			if (LogConstants.objectOptLogQueue != null && !LogConstants.objectOptLogQueue.isEmpty()) {
				List<ObjectOptLog> objectOptLogList = new ArrayList<ObjectOptLog>();
				// 取出定量的数据
				ObjectOptLog objectOptLog = null;
				while ((objectOptLog = LogConstants.objectOptLogQueue.poll()) != null) {
					objectOptLogList.add(objectOptLog);
					count++;
					// 满一百条，剩余的留待下次继续
					if (count >= 100) {
						break;
					}
				}
				if (objectOptLogList != null && objectOptLogList.size() > 0) {
					// 准备批量入库
					ObjectOptLogDAO objectOptLogDao = new ObjectOptLogDAOImpl();
					// 批量保存objectoptlog
					objectOptLogDao.batchSave(objectOptLogList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns how many entries were polled, which includes entries whose batchSave failed,
		// since the exception is only printed.
		return count;
	}
}
