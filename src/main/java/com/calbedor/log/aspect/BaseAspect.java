package com.calbedor.log.aspect;

import com.calbedor.log.util.PropertiesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds the log configuration for the managers. The map is shared, so the instance that
 * LogInitParamServlet fills is the one the aspect beans read.
 */
public class BaseAspect {

	protected static Map<String, String> optParam = new HashMap<String, String>();

	public void init() {
		Properties props = PropertiesUtils.getProperties();
		for (String key : props.stringPropertyNames()) {
			optParam.put(key, props.getProperty(key));
		}
	}
}
