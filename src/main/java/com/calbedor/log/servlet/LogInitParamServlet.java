/*
 * Servlet with no request handling of its own; when the container initializes it, it creates a
 * BaseAspect and calls its init.
 */
package com.calbedor.log.servlet;

import com.calbedor.log.aspect.BaseAspect;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 日志Aop初始化参数
 */
public class LogInitParamServlet extends HttpServlet {

	@Override
	public void destroy() {
		super.destroy();
	}

	public void init() throws ServletException {
		BaseAspect base = new BaseAspect();
		base.init();
	}
}
