/*
 * Builds one click record from the current HTTP request and adds it to LogConstants.clickLogQueue.
 * Every absent parameter, attribute, header or client address becomes "" (position becomes 0), so
 * no text field in the record is null. The record is queued before the flag check, and a
 * ClickLogThread is started only when LogConstants.clickLogRun is still false.
 */
package com.calbedor.log.service;

import com.calbedor.log.entity.ClickLog;
import com.calbedor.log.task.ClickLogThread;
import com.calbedor.log.util.CommonUtils;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ClickLogManage {

	public void add(Map<String, String> optParam, String fullMethodName,
			HttpServletRequest request) {
		try {
			String url = request.getParameter("url");

			if (url == null) {
				url = "";
			}
			int position = 0;
			if (request.getParameter("position") != null) {
				// A non-numeric position such as "abc" throws NumberFormatException, which the
				// catch below swallows, so nothing is queued for that request.
				position = Integer.parseInt(request.getParameter("position"));
			}

			String urlId = request.getParameter("urlId");

			if (urlId == null) {
				urlId = "";
			}

			String title = request.getParameter("title");

			if (title == null) {
				title = "";
			}

			String q = request.getParameter("q");

			if (q == null) {
				q = "";
			}

			Date createTime = new Date();

			String ip = CommonUtils.getIp(request);
			if (ip == null) {
				ip = "";
			}

			String db = request.getParameter("db");

			if (db == null) {
				db = "";
			}

			String sql = "";
			if (request.getAttribute("sql") != null) {
				sql = (String) request.getAttribute("sql");
			}
			
			// getSession() with no argument creates a session when none exists, so logging a click
			// can start one.
			String sessionId = request.getSession().getId();
			if(sessionId == null){
				sessionId = "";
			}
			
			
			String uuid = "";
			if (request.getAttribute("uuid") != null) {
				uuid = (String) request.getAttribute("uuid");
			}
			
			String referer = request.getHeader("Referer");
			if(referer == null){
				referer = "";
			}
			
			ClickLog clickLog = new ClickLog();
			clickLog.setUrl(url);
			clickLog.setPosition(position);
			clickLog.setQ(q);
			clickLog.setCreateTime(createTime);
			clickLog.setUrlId(urlId);
			clickLog.setTitle(title);
			clickLog.setIp(ip);
			clickLog.setDb(db);
			clickLog.setSql(sql);
			clickLog.setSessionId(sessionId);
			clickLog.setUuid(uuid);
			clickLog.setReferer(referer);
			
			LogConstants.clickLogQueue.add(clickLog);

			// The flag is set before start() while the lock is held, so callers that check it at
			// the same moment still start only one thread; every later call only enqueues.
			synchronized (LogConstants.class) {
				if (LogConstants.clickLogRun == false) {
					ClickLogThread clickLogThread = new ClickLogThread();
					LogConstants.clickLogRun = true;
					clickLogThread.start();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
