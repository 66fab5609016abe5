/*
 * Writes an object-operation log after a call returns, when the call's class-and-method name has a
 * non-empty PropertiesUtils entry; the other advice methods are empty or only print.
 */
package com.calbedor.log.aspect;

import com.calbedor.log.service.ObjectOptLogManage;
import com.calbedor.log.util.PropertiesUtils;

import org.aspectj.lang.JoinPoint;

public class ObjectOptLogAspect extends BaseAspect {
	
	public void before(JoinPoint joinPoint) {
	}
	
	public void after(JoinPoint joinPoint) {
	}

	
	public void afterReturn(JoinPoint joinPoint, Object retVal) {
		  // 获取执行的方法名
		  String methodName = joinPoint.getSignature().getName();
		  // 获取执行方法所在类
		  String clazzName = joinPoint.getSignature().getDeclaringTypeName();
		  String fullMethodName = clazzName+"."+methodName;
		  String value = PropertiesUtils.getValue(fullMethodName);
		  System.out.println("\ufffd\ufffd\ufffd\ufffd\u0137\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd"+fullMethodName);
		  ObjectOptLogManage manage = new ObjectOptLogManage();
		  // The whole argument array goes to the manager, not an HttpServletRequest, and neither
		  // the return value nor the value's content is checked.
		  if(value != null && !value.equals("")){
			  //方法捕获成功 则记录日志
			  manage.add(optParam,fullMethodName, joinPoint.getArgs());
		  }
		  
	}

	public void afterThrows() {
		System.out.println("afterThrows异常");
	}
}
