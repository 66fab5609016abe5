/*
 * Gives the client IP as the request's remote address, which mock requests report as 127.0.0.1.
 */
package com.calbedor.log.util;

import javax.servlet.http.HttpServletRequest;

public class CommonUtils {

	/**
	 * The client's address.
	 */
	public static String getIp(HttpServletRequest request) {
		return request.getRemoteAddr();
	}
}
