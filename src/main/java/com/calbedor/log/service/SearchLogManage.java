/*
 * Captures one search request as a SearchLog and adds it to LogConstants.searchLogQueue, starting
 * a SearchLogThread if the flag is still false, checked under the LogConstants lock. Missing
 * parameters, attributes and headers default to "" or 0, so none of the text fields is null. Any
 * parse or cast failure is caught at the end, and that search is then not logged.
 */
package com.calbedor.log.service;

import com.calbedor.log.entity.SearchLog;
import com.calbedor.log.task.SearchLogThread;
import com.calbedor.log.util.CommonUtils;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 操作类
 */
public class SearchLogManage {
	/**
	 * 添加
	 */
	public void add(Map<String, String> optParam, String fullMethodName, HttpServletRequest request) {
		try {
			String q = request.getParameter("q");

			if (q == null) {
				q = "";
			}

			Date searchTime = new Date();

			String ip = CommonUtils.getIp(request);
			if (ip == null) {
				ip = "";
			}

			int page = 0;
			if (request.getParameter("page") != null) {
				// A non-numeric page such as "2a" throws NumberFormatException; the catch below
				// swallows it and nothing is queued.
				page = Integer.parseInt(request.getParameter("page"));
			}

			long costTime = 0;
			if (request.getAttribute("costTime") != null) {
				// This attribute, like resultCount and cacheFlag, must be a String holding a
				// number; a Long stored there fails the cast with ClassCastException, also caught,
				// and the record is dropped.
				costTime = Long.parseLong((String) request.getAttribute("costTime"));
			}

			long resultCount = 0;
			if (request.getAttribute("resultCount") != null) {
				resultCount = Long.parseLong((String) request.getAttribute("resultCount"));
			}

			String db = request.getParameter("db");

			if (db == null) {
				db = "";
			}

			String queryFrom = request.getParameter("queryFrom");

			if (queryFrom == null) {
				queryFrom = "";
			}

			String lastq = request.getParameter("lastq");

			if (lastq == null) {
				lastq = "";
			}

			String sql = "";
			if (request.getAttribute("sql") != null) {
				sql = (String) request.getAttribute("sql");
			}

			String sort = "";
			if (request.getAttribute("sort") != null) {
				sort = (String) request.getAttribute("sort");
			}

			// getSession() creates a session if the request has none.
			String sessionId = request.getSession().getId();
			if (sessionId == null) {
				sessionId = "";
			}

			String uuid = "";
			if (request.getAttribute("uuid") != null) {
				uuid = (String) request.getAttribute("uuid");
			}

			String userAgent = request.getHeader("User-Agent");
			if (userAgent == null) {
				userAgent = "";
			}

			int cacheFlag = 0;
			if (request.getAttribute("cacheFlag") != null) {
				cacheFlag = Integer.parseInt((String) request.getAttribute("cacheFlag"));
			}

			String referer = request.getHeader("Referer");
			if (referer == null) {
				referer = "";
			}

			SearchLog searchLog = new SearchLog();
			searchLog.setQ(q);
			searchLog.setSearchTime(searchTime);
			searchLog.setIp(ip);
			searchLog.setPage(page);
			searchLog.setCostTime(costTime);
			searchLog.setResultCount(resultCount);
			searchLog.setDb(db);
			searchLog.setQueryFrom(queryFrom);
			searchLog.setLastq(lastq);
			searchLog.setSql(sql);
			searchLog.setSort(sort);

			searchLog.setSessionId(sessionId);
			searchLog.setUuid(uuid);
			searchLog.setUserAgent(userAgent);
			searchLog.setCacheFlag(cacheFlag);
			searchLog.setReferer(referer);

			LogConstants.searchLogQueue.add(searchLog);
			synchronized (LogConstants.class) {
				// The flag is set before start() while the lock is held, so searches arriving
				// together start only one thread; the record is already queued either way.
				if (LogConstants.searchLogRun == false) {
					SearchLogThread searchLogThread = new SearchLogThread();
					LogConstants.searchLogRun = true;
					searchLogThread.start();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
