package com.calbedor.log.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the log configuration, logConfig.properties on the classpath: "declaringClass.method" keys
 * name the log type of a method, "declaringClass.method.field" keys where a field's value comes from.
 */
public class PropertiesUtils {

	private static final Properties properties = new Properties();

	static {
		InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream("logConfig.properties");
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Properties getProperties() {
		return properties;
	}

	/**
	 * @return the key's value, or null when the key is absent
	 */
	public static String getValue(String key) {
		return properties.getProperty(key);
	}
}
