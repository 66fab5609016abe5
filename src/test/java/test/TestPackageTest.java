/*
 * Runs the sample upload servlet under a bound mock request and checks its output, its Spring
 * contexts and the logged upload row. A second test checks that the sample main method reaches
 * GoTest by capturing standard output.
 */
package test;

import static com.calbedor.log.LogTables.awaitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.log.servlet.LogInitParamServlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class TestPackageTest {

	@Test
	public void servletLogsUpload() throws Exception {
		// Loads the shared log configuration before the servlet's advised code runs.
		new LogInitParamServlet().init();
		String picname = "pic" + System.nanoTime() + ".jpg";
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/test");
		request.setParameter("picname", picname);
		// The upload row is expected to take its user name from this session attribute.
		request.getSession().setAttribute("userName", "alice");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Binds the request to this thread so RequestUtils.getRequest can find it inside the
		// advised code.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		// Spring lists each open context under this MBean domain, and drops it on close.
		System.setProperty("spring.liveBeansView.mbeanDomain", "logtest");
		try {
			new PropertiesTestServlet().service(request, response);
		} finally {
			// Unbinds in finally so later tests on this thread never see this request.
			RequestContextHolder.resetRequestAttributes();
			System.clearProperty("spring.liveBeansView.mbeanDomain");
		}
		assertEquals("sfs", response.getContentAsString());
		// An empty set of logtest MBeans shows every context the servlet opened was closed again.
		assertTrue(ManagementFactory.getPlatformMBeanServer().queryNames(new ObjectName("logtest:*"), null).isEmpty());
		assertEquals(1, awaitCount("select count(*) from tb_log_object_opt where objectname=?"
				+ " and operationtype='upload' and username='alice' and ip='127.0.0.1'", picname));
	}

	@Test
	public void objectClassTestRunsGoTest() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Swaps in a buffer to capture what main prints. The finally block below restores the real
		// stream even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			ObjectClassTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("GoTest.test"));
	}
}
