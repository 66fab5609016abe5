/*
 * Plain bean for one row of the search log, with no logic. It holds the query and its paging and
 * sort, timing and result size, the searched db, client identity (ip, session, uuid, user agent,
 * referer) and a cache flag. The batch test builds these with only q and searchTime set before
 * queueing them.
 */
package com.calbedor.log.entity;

import java.util.Date;

/**
 * One row of tb_log_search.
 */
public class SearchLog {

	private String q;
	/**
	 * This bean has no createTime. The search time is the only timestamp of the row.
	 */
	private Date searchTime;
	private String ip;
	/**
	 * Primitive, so 0 when unset. The tests send it as the request parameter "page".
	 */
	private int page;
	/**
	 * A long count. The manage test passes "120" as a request attribute and expects 120 in the
	 * costtime column.
	 */
	private long costTime;
	/**
	 * A long count; "45" in the request attribute gives 45 in resultcount.
	 */
	private long resultCount;
	private String db;
	private String queryFrom;
	private String lastq;
	private String sql;
	private String sort;
	private String sessionId;
	private String uuid;
	/**
	 * The manage test expects the request's User-Agent header here.
	 */
	private String userAgent;
	/**
	 * An int flag. The test passes "1" as an attribute and expects cacheflag=1.
	 */
	private int cacheFlag;
	private String referer;

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public Date getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(Date searchTime) {
		this.searchTime = searchTime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public long getCostTime() {
		return costTime;
	}

	public void setCostTime(long costTime) {
		this.costTime = costTime;
	}

	public long getResultCount() {
		return resultCount;
	}

	public void setResultCount(long resultCount) {
		this.resultCount = resultCount;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getQueryFrom() {
		return queryFrom;
	}

	public void setQueryFrom(String queryFrom) {
		this.queryFrom = queryFrom;
	}

	public String getLastq() {
		return lastq;
	}

	public void setLastq(String lastq) {
		this.lastq = lastq;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public int getCacheFlag() {
		return cacheFlag;
	}

	public void setCacheFlag(int cacheFlag) {
		this.cacheFlag = cacheFlag;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}
}
