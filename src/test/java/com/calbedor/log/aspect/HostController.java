package com.calbedor.log.aspect;

import javax.servlet.http.HttpServletRequest;

/**
 * A host application's controller, bound to MyAspect by host-aop.xml.
 */
public class HostController {

	public String search(HttpServletRequest request) {
		return "list";
	}

	public String click(HttpServletRequest request, String result) {
		return result;
	}

	public String open(HttpServletRequest request) {
		return "page";
	}

	public String edit(HttpServletRequest request) {
		return "saved";
	}
}
