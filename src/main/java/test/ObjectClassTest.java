/*
 * Invokes GoTest's no-argument test method reflectively, looked up by name among its class's
 * declared methods.
 */
package test;

import java.lang.reflect.Method;

public class ObjectClassTest {

	public static void main(String[] args) {
		Object obj = new GoTest();
		Class cls = obj.getClass();
		try {
			Method method = cls.getDeclaredMethod("test");
			method.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
