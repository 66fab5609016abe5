package test;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class PropertiesTestServlet extends HttpServlet {
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// A missing picname parameter prints as null.
		System.out.println("picname:" + req.getParameter("picname"));
		// Each request builds a new Spring context from spring-aop.xml, and goTest is taken from
		// that context rather than created with new. The context is closed after the call.
		ClassPathXmlApplicationContext factory = new ClassPathXmlApplicationContext(
				"spring-aop.xml");
		GoTest goTest = (GoTest) factory.getBean("goTest");
		goTest.test();
		factory.close();
		PrintWriter out = resp.getWriter();
		out.print("sfs");
	}

	public void init() throws ServletException {
	}
}
