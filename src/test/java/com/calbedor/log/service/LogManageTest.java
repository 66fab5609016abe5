/*
 * Feeds mock requests straight to each log manager's add method and checks the stored rows, then
 * probes the value-spec parser of the object-operation manager. Each add call runs with a
 * configuration map owned by the test instance. Most manager inputs come from request parameters,
 * attributes and headers, and the row is awaited because writing is asynchronous.
 */
package com.calbedor.log.service;

import static com.calbedor.log.LogTables.awaitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class LogManageTest {

	/**
	 * JUnit builds a fresh instance per test method, so keys put in one test never reach another.
	 */
	private final Map<String, String> optParam = new HashMap<String, String>();

	@Test
	public void searchLandsRow() throws Exception {
		String q = "search" + System.nanoTime();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("q", q);
		request.setParameter("page", "3");
		request.setParameter("db", "books");
		request.setAttribute("costTime", "120");
		request.setAttribute("resultCount", "45");
		request.setAttribute("cacheFlag", "1");
		request.addHeader("User-Agent", "junit");
		// The map is empty and the method key is arbitrary. The test expects a search row built
		// purely from the request: parameters q, page and db, attributes costTime, resultCount and
		// cacheFlag, and the User-Agent header.
		new SearchLogManage().add(optParam, "any.method", request);
		assertEquals(1, awaitCount("select count(*) from tb_log_search where q=? and page=3 and costtime=120"
				+ " and resultcount=45 and cacheflag=1 and db='books' and useragent='junit' and ip='127.0.0.1'", q));
	}

	@Test
	public void clickLandsRow() throws Exception {
		String q = "click" + System.nanoTime();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("q", q);
		request.setParameter("url", "http://localhost/a");
		request.setParameter("position", "7");
		request.setParameter("title", "A");
		request.setAttribute("uuid", "u-1");
		request.addHeader("Referer", "http://localhost/list");
		// Expects url, position and title from parameters, uuid from an attribute and referer from
		// the header, with the map still empty.
		new ClickLogManage().add(optParam, "any.method", request);
		assertEquals(1, awaitCount("select count(*) from tb_log_click where q=? and url='http://localhost/a'"
				+ " and position=7 and title='A' and uuid='u-1' and referer='http://localhost/list'", q));
	}

	@Test
	public void objectOptLandsRow() throws Exception {
		String id = "doc" + System.nanoTime();
		// Keys are "declaringClass.method.field" and values name where to read each field. Here
		// each value is a bare name: "docId" and "user" are parameters and "name" is an attribute,
		// and all three are expected to resolve.
		optParam.put("Docs.save.objectId", "docId");
		optParam.put("Docs.save.objectName", "name");
		optParam.put("Docs.save.userName", "user");
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("docId", id);
		request.setAttribute("name", "Report");
		request.setParameter("user", "bob");
		new ObjectOptLogManage().add(optParam, "Docs.save", request);
		assertEquals(1, awaitCount("select count(*) from tb_log_object_opt where objectid=? and objectname='Report'"
				+ " and username='bob' and ip='127.0.0.1'", id));
	}

	@Test
	public void specShapes() {
		ObjectOptLogManage manage = new ObjectOptLogManage();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("name", "from-param");
		request.setAttribute("title", "from-attribute");
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("name", "from-session");
		session.setAttribute("title", "session-title");
		// Method arguments for specs that start with an index. Index 1 carries surrounding spaces
		// so trim can be seen working.
		Object[] params = { "first", " second " };

		// "-1" means "not an argument": the name is looked up on the request. "name" exists as a
		// parameter, "title" only as an attribute.
		assertEquals("from-param", manage.getObjectValue("-1;name", request, params));
		assertEquals("from-attribute", manage.getObjectValue("-1;title;toString", request, params));
		// A non-negative first part selects that argument, so "0" gives "first" and "1;trim" gives
		// "second".
		assertEquals("first", manage.getObjectValue("0", request, params));
		assertEquals("second", manage.getObjectValue("1;trim", request, params));
		// A three-part spec on an argument, an unknown name and a null argument with trim are all
		// expected to give null, not an exception.
		assertNull(manage.getObjectValue("0;a;b", request, params));
		assertNull(manage.getObjectValue("-1;missing;toString", request, params));
		assertNull(manage.getObjectValue("0;trim", request, new Object[] { null }));

		// The user variant reads "-1" names from the session instead of the request. A bare "-1"
		// with no name gives null.
		assertEquals("from-session", manage.getUserValue("-1;name", session, params));
		assertEquals("session-title", manage.getUserValue("-1;title;toString", session, params));
		assertEquals("first", manage.getUserValue("0", session, params));
		assertEquals("second", manage.getUserValue("1;trim", session, params));
		assertNull(manage.getUserValue("-1", session, params));
		assertNull(manage.getUserValue("-1;missing;toString", session, params));
		assertNull(manage.getUserValue("0;trim", session, new Object[] { null }));
	}
}
