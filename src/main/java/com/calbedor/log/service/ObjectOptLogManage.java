/*
 * Turns a method call into an object-operation record, adds it to LogConstants.objectOptLogQueue
 * and starts an ObjectOptLogThread when the flag is still false, checked under the LogConstants
 * lock. Both add overloads read optParam with keys formed from fullMethodName plus a suffix such
 * as ".objectId"; the value found there says where each field comes from, not what it is. The
 * request-based overload treats that value as a request parameter or attribute name. The
 * params-based overload treats it as a spec resolved by getObjectValue for object fields (request
 * or call arguments) and by getUserValue for user fields (session or call arguments).
 */
package com.calbedor.log.service;

import com.calbedor.log.entity.ObjectOptLog;
import com.calbedor.log.task.ObjectOptLogThread;
import com.calbedor.log.util.CommonUtils;
import com.calbedor.log.util.RequestUtils;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ObjectOptLogManage {

	public void add(Map<String, String> optParam, String fullMethodName, HttpServletRequest request) {
		try {

			// E.g. if "com.a.Svc.save.objectId" maps to "id" and the request carries id=42,
			// objectId below becomes "42".
			String objectId = optParam.get(fullMethodName + ".objectId");

			String objectName = optParam.get(fullMethodName + ".objectName");

			String objectType = optParam.get(fullMethodName + ".objectType");

			String userName = optParam.get(fullMethodName + ".userName");

			String userId = optParam.get(fullMethodName + ".userId");

			String userType = optParam.get(fullMethodName + ".userType");

			// Not defaulted, so a missing attribute leaves the operation type null.
			String operationType = (String) request.getAttribute("operationType");

			String objectBelongUserId = optParam.get(fullMethodName + ".objectBelongUserId");

			String objectBelongUserName = optParam.get(fullMethodName + ".objectBelongUserName");

			// Object fields prefer the request parameter and fall back to the attribute of the
			// same name; a missing or empty mapping, or a name found in neither place, gives "".
			if ((objectId == null) || objectId.equals("")) {
				objectId = "";
			} else {
				objectId = (request.getParameter(objectId) == null) ? (request.getAttribute(objectId) == null) ? ""
						: (String) request.getAttribute(objectId) : request.getParameter(objectId);
			}

			if ((objectName == null) || objectName.equals("")) {
				objectName = "";
			} else {
				objectName = (request.getParameter(objectName) == null) ? (request.getAttribute(objectName) == null) ? ""
						: (String) request.getAttribute(objectName) : request.getParameter(objectName);
			}

			if ((objectType == null) || objectType.equals("")) {
				objectType = "";
			} else {
				objectType = (request.getParameter(objectType) == null) ? (request.getAttribute(objectType) == null) ? ""
						: (String) request.getAttribute(objectType) : request.getParameter(objectType);
			}

			if ((userName == null) || userName.equals("")) {
				userName = "";
			} else {
				// User fields reverse that order: a request attribute wins over a parameter of the
				// same name.
				userName = (request.getAttribute(userName) == null) ? (request.getParameter(userName) == null) ? ""
						: request.getParameter(userName) : (String) request.getAttribute(userName);
			}

			if ((userId == null) || userId.equals("")) {
				userId = "";
			} else {
				userId = (request.getAttribute(userId) == null) ? (request.getParameter(userId) == null) ? ""
						: request.getParameter(userId) : (String) request.getAttribute(userId);
			}

			if ((userType == null) || userType.equals("")) {
				userType = "";
			} else {
				userType = (request.getAttribute(userType) == null) ? (request.getParameter(userType) == null) ? ""
						: request.getParameter(userType) : (String) request.getAttribute(userType);
			}

			if ((objectBelongUserId == null) || objectBelongUserId.equals("")) {
				objectBelongUserId = "";
			} else {
				objectBelongUserId = (request.getParameter(objectBelongUserId) == null) ? (request
						.getAttribute(objectBelongUserId) == null) ? "" : (String) request.getAttribute(objectBelongUserId
						) : request.getParameter(objectBelongUserId);
			}

			if ((objectBelongUserName == null) || objectBelongUserName.equals("")) {
				objectBelongUserName = "";
			} else {
				objectBelongUserName = (request.getParameter(objectBelongUserName) == null) ? (request
						.getAttribute(objectBelongUserName) == null) ? "" : (String) request.getAttribute(objectBelongUserName
						) : request.getParameter(objectBelongUserName);
			}

			Date createTime = new Date();

			String ip = CommonUtils.getIp(request);
			if (ip == null) {
				ip = "";
			}

			ObjectOptLog objectOptLog = new ObjectOptLog();
			objectOptLog.setObjectId(objectId);
			objectOptLog.setCreateTime(createTime);
			objectOptLog.setIp(ip);
			// operationType is the type that MyAspect put on the request.
			objectOptLog.setOperationType(operationType);
			objectOptLog.setUserName(userName);
			objectOptLog.setObjectType(objectType);
			// An empty user id is stored as null rather than "", unlike every other field here.
			if (userId.equals("")) {
				objectOptLog.setUserId(null);
			} else {
				objectOptLog.setUserId(userId);
			}

			objectOptLog.setUserType(userType);
			objectOptLog.setObjectName(objectName);
			objectOptLog.setObjectBelongUserId(objectBelongUserId);
			objectOptLog.setObjectBelongUserName(objectBelongUserName);

			LogConstants.objectOptLogQueue.add(objectOptLog);
			synchronized (LogConstants.class) {
				if (LogConstants.objectOptLogRun == false) {
					ObjectOptLogThread objectOptLogThread = new ObjectOptLogThread();
					LogConstants.objectOptLogRun = true;
					objectOptLogThread.start();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void add(Map<String, String> optParam, String fullMethodName, Object[] params) {
		// Request and session are fetched through RequestUtils, because this overload receives
		// only the intercepted call's arguments.
		HttpServletRequest request = RequestUtils.getRequest();
		HttpSession session = RequestUtils.getSession();

		// There is no try/catch in this overload, so an exception from the resolvers, such as a
		// non-numeric index or one beyond params.length, reaches the caller and nothing is queued.
		String objectIdProp = optParam.get(fullMethodName + ".objectId");

		String objectNameProp = optParam.get(fullMethodName + ".objectName");

		String objectTypeProp = optParam.get(fullMethodName + ".objectType");

		String objectBelongUserIdProp = optParam.get(fullMethodName + ".objectBelongUserId");

		String objectBelongUserNameProp = optParam.get(fullMethodName + ".objectBelongUserName");

		String userNameProp = optParam.get(fullMethodName + ".userName");

		String userIdProp = optParam.get(fullMethodName + ".userId");

		String userTypeProp = optParam.get(fullMethodName + ".userType");

		ObjectOptLog objectOptLog = new ObjectOptLog();

		// For each spec, an unmapped key or an empty value prints a notice and leaves that field
		// unset; only a non-empty spec is resolved.
		if (objectIdProp == null) {
			System.out.println("objectIdProp没有配置");
		} else {

			if (objectIdProp.equals("")) {
				System.out.println("objectIdProp为空");
			} else {
				objectOptLog.setObjectId(getObjectValue(objectIdProp, request, params));
			}

		}

		if (objectNameProp == null) {
			System.out.println("objectNameProp没有配置");
		} else {

			if (objectNameProp.equals("")) {
				System.out.println("objectNameProp为空");
			} else {
				objectOptLog.setObjectName(getObjectValue(objectNameProp, request, params));
			}

		}

		if (objectTypeProp == null) {
			System.out.println("objectTypeProp没有配置");
		} else {

			if (objectTypeProp.equals("")) {
				System.out.println("objectTypeProp为空");
			} else {
				objectOptLog.setObjectType(getObjectValue(objectTypeProp, request, params));
			}

		}

		if (objectBelongUserIdProp == null) {
			System.out.println("objectBelongUserIdProp没有配置");
		} else {

			if (objectBelongUserIdProp.equals("")) {
				System.out.println("objectBelongUserIdProp为空");
			} else {
				objectOptLog.setObjectBelongUserId(getObjectValue(objectBelongUserIdProp, request, params));
			}

		}

		if (objectBelongUserNameProp == null) {
			System.out.println("objectBelongUserNameProp没有配置");
		} else {

			if (objectBelongUserNameProp.equals("")) {
				System.out.println("objectBelongUserNameProp为空");
			} else {
				objectOptLog.setObjectBelongUserName(getObjectValue(objectBelongUserNameProp, request, params));
			}

		}

		// User fields are resolved against the session, not the request.
		if (userIdProp == null) {
			System.out.println("userIdProp没有配置");
		} else {

			if (userIdProp.equals("")) {
				System.out.println("userIdProp为空");
			} else {
				objectOptLog.setUserId(getUserValue(userIdProp, session, params));
			}

		}

		if (userNameProp == null) {
			System.out.println("userNameProp没有配置");
		} else {

			if (userNameProp.equals("")) {
				System.out.println("userNameProp为空");
			} else {
				objectOptLog.setUserName(getUserValue(userNameProp, session, params));
			}

		}

		if (userTypeProp == null) {
			System.out.println("userTypeProp没有配置");
		} else {

			if (userTypeProp.equals("")) {
				System.out.println("userTypeProp为空");
			} else {
				objectOptLog.setUserType(getUserValue(userTypeProp, session, params));
			}

		}


		// The operation type is the value stored under the bare method name, with no suffix.
		objectOptLog.setOperationType(optParam.get(fullMethodName));

		Timestamp createTime = new Timestamp(System.currentTimeMillis());

		String ip = CommonUtils.getIp(request);
		if (ip == null) {
			ip = "";
		}

		objectOptLog.setCreateTime(createTime);

		objectOptLog.setIp(ip);

		LogConstants.objectOptLogQueue.add(objectOptLog);
		synchronized (LogConstants.class) {
			if (LogConstants.objectOptLogRun == false) {
				ObjectOptLogThread objectOptLogThread = new ObjectOptLogThread();
				LogConstants.objectOptLogRun = true;
				objectOptLogThread.start();
			}
		}
	}

	/**
	 * Resolves a spec "index;name[;getter]" split on ';'. A negative index reads the request:
	 * "-1;p" returns parameter p, and "-1;a;getX" calls getX() on attribute a. A non-negative
	 * index reads params: "0" returns params[0], and "1;getName" calls getName() on params[1]. A
	 * missing attribute or null argument returns null. Any other shape prints a notice and returns
	 * null.
	 */
	public String getObjectValue(String propValue, HttpServletRequest request, Object[] params) {

		// split drops trailing empty strings, so "0;" has length 1 and returns params[0] directly;
		// any negative index, such as -2, behaves like -1.
		String[] propArray = propValue.split(";");

		// A non-numeric first part throws NumberFormatException, which is not caught here.
		int arrayIndex = Integer.parseInt(propArray[0]);

		if ((arrayIndex < 0) && (propArray.length == 2)) {

			return request.getParameter(propArray[1]);

		}

		if ((arrayIndex < 0) && (propArray.length == 3)) {

			Object obj = request.getAttribute(propArray[1]);
			if (obj == null) {
				return null;
			}
			Class cls = obj.getClass();
			try {
				// getDeclaredMethod finds only methods declared on the runtime class itself, so a
				// getter inherited from a superclass is not found; that exception, or a non-String
				// result failing the cast, is printed and null is returned.
				Method method = cls.getDeclaredMethod(propArray[2]);
				return (String) method.invoke(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		if ((arrayIndex >= 0) && (propArray.length == 2)) {

			// An index at or beyond params.length throws ArrayIndexOutOfBoundsException out of
			// this method.
			Object obj = params[arrayIndex];
			if (obj == null) {
				return null;
			}

			Class cls = obj.getClass();

			try {
				Method method = cls.getDeclaredMethod(propArray[1]);

				return (String) method.invoke(obj);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		if ((arrayIndex >= 0) && (propArray.length == 1)) {

			// This cast is outside any try, so a non-String argument throws ClassCastException to
			// the caller.
			return (String) params[arrayIndex];
		}

		System.out.println(propValue + "配置错误");
		return null;

	}

	/**
	 * Uses the same "index;name[;getter]" spec as getObjectValue, but a negative index reads
	 * session attributes instead of request data: "-1;userName" returns that attribute, and
	 * "-1;loginUser;getId" calls getId() on it. Non-negative indexes read params exactly as
	 * getObjectValue does, and any other shape prints a notice and returns null.
	 */
	public String getUserValue(String propValue, HttpSession session, Object[] params) {

		String[] propArray = propValue.split(";");

		int arrayIndex = Integer.parseInt(propArray[0]);

		if ((arrayIndex < 0) && (propArray.length == 2)) {

			// Unlike the request branch, the attribute itself is cast, so a non-String session
			// value throws ClassCastException to the caller.
			return (String) session.getAttribute(propArray[1]);

		}

		if ((arrayIndex < 0) && (propArray.length == 3)) {

			Object obj = session.getAttribute(propArray[1]);
			if (obj == null) {
				return null;
			}
			Class cls = obj.getClass();
			try {
				Method method = cls.getDeclaredMethod(propArray[2]);
				return (String) method.invoke(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		if ((arrayIndex >= 0) && (propArray.length == 2)) {

			Object obj = params[arrayIndex];
			if (obj == null) {
				return null;
			}

			Class cls = obj.getClass();

			try {
				Method method = cls.getDeclaredMethod(propArray[1]);

				return (String) method.invoke(obj);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		if ((arrayIndex >= 0) && (propArray.length == 1)) {

			return (String) params[arrayIndex];
		}

		System.out.println(propValue + "配置错误");
		return null;

	}
}
