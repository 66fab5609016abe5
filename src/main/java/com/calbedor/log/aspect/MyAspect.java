/*
 * Advice methods that write search, click or object-operation logs for intercepted calls that take
 * an HttpServletRequest argument. The declaring class name and the method name are joined into a
 * key, and PropertiesUtils maps that key to a log type. The after-returning advice can also
 * require the return value to match a configured list first. The matching manager's add gets the
 * inherited optParam, the key and the request. The before, exception and around advice only print
 * a marker line.
 */
package com.calbedor.log.aspect;

import com.calbedor.log.service.ClickLogManage;
import com.calbedor.log.service.ObjectOptLogManage;
import com.calbedor.log.service.SearchLogManage;
import com.calbedor.log.util.PropertiesUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class MyAspect extends BaseAspect {
	
	 
    //前置通知
    public void myBefore() {
        System.out.println("before Advice前置通知");
    }
 
    //返回后通知
    public void myAfterReturning(JoinPoint joinPoint,Object retVal) throws IOException {
        System.out.println("after-returing Advice返回后通知");
        
        // A null return value skips logging, even for a configured method.
        if(retVal!=null){
        	Object[] args = joinPoint.getArgs();
        	HttpServletRequest request = null;
        	// Only the first HttpServletRequest among the arguments is used; with none, nothing is
        	// logged.
        	for(int i=0;i<args.length;i++){
        		if(args[i] instanceof HttpServletRequest){
        			request = (HttpServletRequest)args[i];
        			break;
        		}
        	}
    		if(request != null){
    			//获取执行的方法名
    			  String methodName = joinPoint.getSignature().getName();
    			  // 获取执行方法所在类
    			  String clazzName = joinPoint.getSignature().getDeclaringTypeName();
    			  // For method save on class com.x.Foo the key is com.x.Foo.save, the property
    			  // name looked up next.
    			  String key = clazzName+"."+methodName;
    			  String value = PropertiesUtils.getValue(key);
    			  if(value == null||value.equals("")){
    				  return;
    			  }
    			  // The value format is type:ret1,ret2, so click:ok,success gives type click and
    			  // the list ok, success. A plain click has no colon and keeps the list {""},
    			  // whose empty entry matches any return value.
    			  String[] array = value.split(":");
    			  String[] retValList = {""};
    			  if(array.length>1)
    				  retValList = array[1].split(",");
    			  String type = array[0];
    			  SearchLogManage searchLogManage = new SearchLogManage();
    			  ClickLogManage clickLogManage = new ClickLogManage();
    			  ObjectOptLogManage objectOptLogManage = new ObjectOptLogManage();
    			  for(int i=0;i<retValList.length;i++){
    				  // retVal is compared with strings, so only a return value whose equals
    				  // accepts the configured text matches. The break means one call writes at
    				  // most one log entry, and an unknown type matches but writes nothing.
    				  if(retVal.equals(retValList[i])||retValList[i].equals("")){
    					  if(type.equals("search")){	//搜索日志
    						  searchLogManage.add(optParam,key, request);
    					  }
    					  else if(type.equals("click")){ //点击日志
    						  clickLogManage.add(optParam,key, request);
    					  }else if(type.equals("upload")||type.equals("download")||type.equals("edit")||type.equals("publish")){
    						  // The operation type reaches objectOptLogManage.add only as a
    						  // request attribute, since the call itself carries just optParam,
    						  // the key and the request.
    						  request.setAttribute("operationType", type);
    						  objectOptLogManage.add(optParam,key, request);
    					  }
    					  break;
    				  }
    			  }
    		}
        }
    }
 
    //后置通知
    public void myAfter(JoinPoint joinPoint) {
        System.out.println("after Advice后置通知");
        Object[] args = joinPoint.getArgs();
    	HttpServletRequest request = null;
    	for(int i=0;i<args.length;i++){
    		if(args[i] instanceof HttpServletRequest){
    			request = (HttpServletRequest)args[i];
    			break;
    		}
    	}
		if(request != null){
			//获取执行的方法名
    		  String methodName = joinPoint.getSignature().getName();
    		  // 获取执行方法所在类
    		  String clazzName = joinPoint.getSignature().getDeclaringTypeName();
    		  String key = clazzName+"."+methodName;
    		  System.out.println("当前执行方法及所属类为:"+key);
    		  // Here the whole property value is the type, so a value such as click:ok matches no
    		  // branch and this advice logs nothing.
    		  String type = PropertiesUtils.getValue(key);
    		  if(type == null||type.equals("")){
    			  return;
    		  }
    		  SearchLogManage searchLogManage = new SearchLogManage();
    		  ClickLogManage clickLogManage = new ClickLogManage();
    		  ObjectOptLogManage objectOptLogManage = new ObjectOptLogManage();
    		  if(type.equals("search")){	//搜索日志
    			  searchLogManage.add(optParam,key, request);
    		  }
    		  else if(type.equals("click")){ //点击日志
    			  clickLogManage.add(optParam,key, request);
    		  }else if(type.equals("upload")||type.equals("download")||type.equals("edit")||type.equals("publish")){
    			  request.setAttribute("operationType", type);
				  objectOptLogManage.add(optParam,key, request);
			  }
		}
    }
 
    //异常通知
    public void loggerException(Exception ex) {
        System.out.println("after-exception Advice异常通知");
    }
 
    //环绕通知
    public Object loggerOpt(ProceedingJoinPoint pjp) throws Throwable {
        System.out.println("around Advice环绕通知");
        // Proceeds with the original arguments and returns the result unchanged; any Throwable
        // from the target propagates.
        return pjp.proceed();
    }
 
}
