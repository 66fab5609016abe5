/*
 * Plain bean for one row of the object-operation log, with no logic. It records who did what to
 * which object: the object's id, name and type, the acting user's id, name and type, the owning
 * user, the client IP and the time.
 */
package com.calbedor.log.entity;

import java.util.Date;

/**
 * One row of tb_log_object_opt.
 */
public class ObjectOptLog {

	/**
	 * The manage test fills this through the "Docs.save.objectId" configuration key pointing at
	 * the request parameter "docId".
	 */
	private String objectId;
	private Date createTime;
	/**
	 * The tests expect "edit" for the host controller's edit call and "upload" for the servlet
	 * path.
	 */
	private String operationType;
	/**
	 * In the servlet test this comes from the session attribute "userName". In the manage test it
	 * comes from the request parameter named by configuration.
	 */
	private String userName;
	private String ip;
	private String objectType;
	private String userId;
	private String userType;
	/**
	 * The servlet test expects the uploaded picture's name here.
	 */
	private String objectName;
	private String objectBelongUserId;
	private String objectBelongUserName;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectBelongUserId() {
		return objectBelongUserId;
	}

	public void setObjectBelongUserId(String objectBelongUserId) {
		this.objectBelongUserId = objectBelongUserId;
	}

	public String getObjectBelongUserName() {
		return objectBelongUserName;
	}

	public void setObjectBelongUserName(String objectBelongUserName) {
		this.objectBelongUserName = objectBelongUserName;
	}
}
