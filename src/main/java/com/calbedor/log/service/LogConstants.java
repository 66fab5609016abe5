package com.calbedor.log.service;

import com.calbedor.log.entity.ClickLog;
import com.calbedor.log.entity.ObjectOptLog;
import com.calbedor.log.entity.SearchLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 日志表全局变量
 */
public final class LogConstants {
	/**
	 * Unbounded queues filled by the request-side managers and drained by the writer threads.
	 */
	public static Queue<SearchLog> searchLogQueue = new ConcurrentLinkedQueue<SearchLog>();
	public static Queue<ClickLog> clickLogQueue = new ConcurrentLinkedQueue<ClickLog>();
	public static Queue<ObjectOptLog> objectOptLogQueue = new ConcurrentLinkedQueue<ObjectOptLog>();

	public static long logThreadSleepTime = 1000;

	/**
	 * Holding the LogConstants lock, a manager starts its writer thread only while its flag is false,
	 * setting it to true first.
	 */
	public static boolean searchLogRun = false;
	public static boolean clickLogRun = false;
	public static boolean objectOptLogRun = false;

}
