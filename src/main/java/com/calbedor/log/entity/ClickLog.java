/*
 * Plain bean for one row of the click log, with no logic. The tests fill q, createTime and ip
 * directly and expect url, position, title, uuid and referer to match the stored columns.
 */
package com.calbedor.log.entity;

import java.util.Date;

/**
 * One row of tb_log_click.
 */
public class ClickLog {

	private String url;
	/**
	 * A primitive int, so an unset bean holds 0 rather than null.
	 */
	private int position;
	private String q;
	/**
	 * The timestamp of the row; the batch test sets it by hand on each bean before saving.
	 */
	private Date createTime;
	private String urlId;
	private String title;
	/**
	 * In the rollback test a 65-character value here makes the whole batch save throw
	 * DataAccessLayerException.
	 */
	private String ip;
	private String db;
	private String sql;
	private String sessionId;
	private String uuid;
	private String referer;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUrlId() {
		return urlId;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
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

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}
}
