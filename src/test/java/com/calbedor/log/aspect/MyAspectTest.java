/*
 * Drives a Spring-proxied host controller and checks that each advised call leaves the expected
 * row in a log table. Rows are written by background writers, so the checks poll with awaitCount.
 * Each test tags its rows with a System.nanoTime suffix so rows from other runs never match.
 */
package com.calbedor.log.aspect;

import static com.calbedor.log.LogTables.awaitCount;
import static com.calbedor.log.LogTables.count;
import static org.junit.Assert.assertEquals;

import com.calbedor.log.servlet.LogInitParamServlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

public class MyAspectTest {

	private static HostController host;

	@BeforeClass
	public static void start() throws Exception {
		// Runs before the context is built, so the shared configuration map is filled when the
		// aspect beans first read it.
		new LogInitParamServlet().init();
		host = (HostController) new ClassPathXmlApplicationContext("host-aop.xml").getBean("hostController");
	}

	private static MockHttpServletRequest request(String q) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("q", q);
		request.setParameter("page", "2");
		return request;
	}

	@Test
	public void searchLandsRow() throws Exception {
		String q = "host" + System.nanoTime();
		host.search(request(q));
		assertEquals(1, awaitCount("select count(*) from tb_log_search where q=? and page=2", q));
	}

	@Test
	public void clickOnlyOnConfiguredReturn() throws Exception {
		String q = "host" + System.nanoTime();
		// Same method twice with different return values. Only the "ok" call is expected to
		// produce a row.
		host.click(request(q + "no"), "no");
		host.click(request(q + "ok"), "ok");
		host.open(request(q + "open"));
		// the queue is written in order, so once the last row stands the others have been written
		assertEquals(1, awaitCount("select count(*) from tb_log_click where q=?", q + "open"));
		assertEquals(1, count("select count(*) from tb_log_click where q=?", q + "ok"));
		assertEquals(0, count("select count(*) from tb_log_click where q=?", q + "no"));
	}

	@Test
	public void editSavesOperationType() throws Exception {
		// A unique id keeps the object-operation count at exactly 1 across repeated runs.
		String docId = "42-" + System.nanoTime();
		MockHttpServletRequest request = request("doc");
		request.setParameter("docId", docId);
		host.edit(request);
		assertEquals(1, awaitCount("select count(*) from tb_log_object_opt where objectid=? and operationtype='edit'", docId));
	}
}
