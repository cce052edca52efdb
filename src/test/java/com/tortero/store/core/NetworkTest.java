/*
 * Exercises the app's network layer through its own Biz and presenter classes, with Got recording
 * each callback and await counting them. Paging runs against the shared test server; the other
 * tests point the store.server system property at a local HttpServer fixture. The fixture's
 * answers map decides each status and body per path, and its asked list records every request for
 * later checks. The After hook restores the property and clears both collections, so no answer or
 * request leaks into the next test. Requests are asynchronous, so every check first waits for a
 * call count.
 */
package com.tortero.store.core;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tortero.store.AppHost;
import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.PostBiz;
import com.tortero.store.presentation.model.business.sign.SignBiz;
import com.tortero.store.presentation.model.dto.IntegralDto;
import com.tortero.store.presentation.model.dto.ProbationDto;
import com.tortero.store.presentation.model.dto.SignDto;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.adress.AdressListPresenter;
import com.tortero.store.presentation.presenter.integral.IntegralPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.core.config.StoreConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The network framework as the app's Biz and presenter classes use it: GET and POST, the reply
 * envelope modes, paging, the reply cache and the error codes. The server stand-in answers the
 * paging; a small fixture server in this test gives the exact replies the other cases need.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/**
	 * Bound to a free loopback port and shared by all tests of the class.
	 */
	private static HttpServer fixture;
	/** What the fixture answers per path: HTTP status and body. */
	private static final Map<String, Object[]> answers = new HashMap<>();
	/** What it was asked: "METHOD path?query body", one a request. */
	private static final List<String> asked = new ArrayList<>();
	/**
	 * The server address in force before any test switches to the fixture, restored after each
	 * test.
	 */
	private static String standIn;

	/** Collects what a presenter or Biz hands back. */
	static final class Got implements BaseCallbackPresenter, BaseCallbackBiz {
		/**
		 * Counts every callback, success or error, so await(n) waits for the n-th answer; it is
		 * never reset, so one Got serves several requests in turn.
		 */
		int calls;
		Object data;
		Page page;
		Status status;
		int error;

		/**
		 * Biz results are recorded exactly like presenter results.
		 */
		public boolean callbackResult(Object t, Page page, Status status) {
			dataResult(t, page, status);
			return false;
		}

		public void onErrer(int code, String msg) {
			errerResult(code, msg);
		}

		public void dataResult(Object res, Page page, Status status) {
			data = res;
			this.page = page;
			this.status = status;
			// A success clears error, so error reads 0 after a good answer even if the answer
			// before it failed.
			error = 0;
			calls++;
		}

		public void errerResult(int code, String msg) {
			// An error leaves data, page and status as they were, so a test that must tell a fresh
			// answer apart nulls data itself.
			error = code;
			calls++;
		}

		void await(int n) throws InterruptedException {
			assertTrue("no answer", AppHost.runUntil(() -> calls >= n, Duration.ofSeconds(10)));
		}
	}

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
		standIn = System.getProperty("store.server");
		fixture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixture.createContext("/", ex -> {
			// Drops the leading slash so keys in answers are relative paths such as
			// rest/user/daysignin.
			String path = ex.getRequestURI().getPath().substring(1);
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The handler runs on the server's own threads while tests read the list, so writes
			// are locked.
			synchronized (asked) {
				asked.add(ex.getRequestMethod() + " " + path + "?" + ex.getRequestURI().getRawQuery() + " " + body);
			}
			// A path with no answer gets 404 with an empty body.
			Object[] a = answers.getOrDefault(path, new Object[] {404, ""});
			// A byte[] body is sent as it is, so a test can send bytes that are not valid UTF-8;
			// strings are encoded as UTF-8.
			byte[] out = a[1] instanceof byte[] ? (byte[]) a[1] : ((String) a[1]).getBytes(StandardCharsets.UTF_8);
			// For HttpServer, -1 means no body and 0 would mean a chunked body of unknown length,
			// so an empty body must map to -1.
			ex.sendResponseHeaders((Integer) a[0], out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		fixture.start();
	}

	@AfterClass
	public static void stopFixture() {
		fixture.stop(0);
	}

	@After
	public void backToStandIn() {
		System.setProperty("store.server", standIn);
		answers.clear();
		asked.clear();
	}

	private static void useFixture() {
		// Points the app at the fixture until the After hook restores the saved address.
		System.setProperty("store.server", "http://127.0.0.1:" + fixture.getAddress().getPort() + "/");
	}

	private static void answer(String path, int code, Object body) {
		answers.put(path, new Object[] {code, body});
	}

	/**
	 * Status code 0 with message 好 and page 1 of 2 with total 3; requestsAndReplyModes checks that
	 * the message and the pagecount of 2 arrive intact.
	 */
	private static String envelope(String data) {
		return "{\"status\":{\"code\":0,\"cninfo\":\"好\"},\"page\":{\"pagenum\":1,\"pagecount\":2,\"total\":3},\"data\":" + data + "}";
	}

	private static List<String> askedFor(String path) {
		List<String> out = new ArrayList<>();
		synchronized (asked) {
			// Entries read "METHOD path?query body", so field 1 is "path?query"; adding "?" keeps
			// rest/addres/list from matching a request for rest/addres/list_v2.
			for (String a : asked) if (a.split(" ")[1].startsWith(path + "?")) out.add(a);
		}
		return out;
	}

	/** The points list pages through the server stand-in: page 1 with its items, then the page after it. */
	@Test
	public void pagesThroughTheStandIn() throws Exception {
		Got got = new Got();
		IntegralPresenter presenter = new IntegralPresenter(RuntimeEnvironment.getApplication(), got);
		presenter.startData();
		got.await(1);
		assertEquals(0, got.error);
		assertEquals(1, got.page.getPagenum());
		assertEquals(0, got.status.getCode());
		List<?> first = (List<?>) got.data;
		assertFalse(first.isEmpty());
		assertFalse(((IntegralDto) first.get(0)).getTitle().isEmpty());

		// nextData asks for the page after the one startData loaded, so it must follow that load.
		presenter.nextData();
		got.await(2);
		assertEquals(2, got.page.getPagenum());
		assertTrue(((List<?>) got.data).isEmpty()); // the stand-in's few goods fit on page 1
	}

	/** GET sends the params and common params in the query, POST as a form; each mode maps its reply. */
	@Test
	public void requestsAndReplyModes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		useFixture();
		// The enveloped answers serve the envelope modes; getChance and keywords answer without an
		// envelope, for the whole-object and raw String modes.
		answer("rest/user/daysignin", 200, envelope("{\"signIn\":true,\"list\":[{},{}]}"));
		answer("rest/user/dosignin", 200, envelope("{}"));
		answer("rest/addres/list_v2", 200, envelope("[{\"id\":\"5\",\"consignee\":\"张三\"}]"));
		answer("rest/probation/getChance", 200, "{\"probationid\":77,\"t\":0,\"msg\":\"ok\"}");
		answer("rest/search/keywords", 200, "[\"奶粉\"]");

		Got object = new Got(), posted = new Got(), list = new Got(), whole = new Got();
		new SignBiz(object, SignBiz.GETSIGNLIST, app).getDaysign("7");
		new SignBiz(posted, SignBiz.DOSIGN, app).doSign("7");
		new AdressListPresenter(list).getAdress("7");
		// Although it is given a full URL on another host, this request, like the String one
		// below, is found in the fixture's log and gets the fixture's answer.
		new PostBiz(whole, "http://api.store.example/rest/probation/getChance", OtherDetailActivity.PROBATIONID_TYPE)
				.postprobationId("3", "u9", "4");
		// no Biz asks for raw text; the framework's String mode as a caller would use it
		BazaarGetDao<String> text = new BazaarGetDao<>("http://api.shop.example/rest/search/keywords", String.class, 0);
		boolean[] textDone = new boolean[1];
		text.registerListener(new BaseTaskListener() {
			@Override
			public void onComplete(TaskResult.Response response) {
				textDone[0] = true;
			}
		});
		// All five requests are in flight together, so each Got and the text flag are waited on
		// separately.
		text.asyncDoAPI();
		object.await(1);
		posted.await(1);
		list.await(1);
		whole.await(1);
		assertTrue(AppHost.runUntil(() -> textDone[0], Duration.ofSeconds(10)));

		assertTrue(((SignDto) object.data).isSignIn());
		assertEquals(2, ((SignDto) object.data).getList().size());
		assertEquals(2, object.page.getPagecount());
		assertEquals("好", posted.status.getCninfo());
		assertEquals("张三", ((UserAdressDto) ((List<?>) list.data).get(0)).getConsignee());
		assertEquals(77, ((ProbationDto) whole.data).getProbationid());
		assertEquals("[\"奶粉\"]", text.getStringResult());

		String get = askedFor("rest/user/daysignin").get(0), post = askedFor("rest/user/dosignin").get(0);
		assertTrue(get, get.startsWith("GET ") && get.contains("userid=7") && get.contains("pagenum=1") && get.contains("sysversion="));
		// A POST carries no query string, so getRawQuery gives null, the entry holds "?null", and
		// the params appear only in the form body.
		assertTrue(post, post.startsWith("POST ") && post.contains("?null ") && post.contains("userid=7") && post.contains("sysversion="));
		assertTrue(askedFor("rest/probation/getChance").get(0).contains("aid=4"));
	}

	/** Each load asks the server; when it fails, the last good reply stands in until it expires; a no-cache Biz gets the error. */
	@Test
	public void cacheStandsInForFailures() throws Exception {
		useFixture();
		answer("rest/score/list", 200, envelope("[{\"id\":1,\"title\":\"杯子\"}]"));
		answer("rest/addres/list_v2", 200, envelope("[]"));
		Got got = new Got();
		IntegralPresenter points = new IntegralPresenter(RuntimeEnvironment.getApplication(), got);
		points.startData();
		got.await(1);
		answer("rest/score/list", 200, envelope("[{\"id\":2,\"title\":\"碗\"}]"));
		points.startData();
		got.await(2);
		// Two recorded requests show that each load went to the server even while a cached reply
		// existed.
		assertEquals(2, askedFor("rest/score/list").size());
		assertEquals("碗", ((IntegralDto) ((List<?>) got.data).get(0)).getTitle());

		answer("rest/score/list", 500, "busy");
		// Nulled so the title check below can pass only if the failing load handed back the cached
		// reply.
		got.data = null;
		points.startData();
		got.await(3);
		assertEquals(0, got.error);
		assertEquals("碗", ((IntegralDto) ((List<?>) got.data).get(0)).getTitle());
		// A negative timeout makes the cached reply count as expired, so the same 500 now reaches
		// the caller as -8001.
		StoreConfig.getInstance().setCacheTimeout(-1);
		points.startData();
		got.await(4);
		assertEquals(-8001, got.error);

		// Shares got with the points list, so its answers are the fifth and sixth calls.
		AdressListPresenter addresses = new AdressListPresenter(got);
		addresses.getAdress("7");
		got.await(5);
		answer("rest/addres/list_v2", 500, "busy");
		addresses.getAdress("7");
		got.await(6);
		assertEquals(-8001, got.error);
	}

	/** A reply that is no JSON or lacks the envelope gives 100092, a bad HTTP status -8001, undecodable bytes 100091. */
	@Test
	public void errorCodes() throws Exception {
		useFixture();
		Got got = new Got();
		AdressListPresenter addresses = new AdressListPresenter(got);
		// expected[i] pairs with replies[i]; the fourth reply is good, and its 0 comes from
		// dataResult clearing the error left by the 500 before it.
		int[] expected = {100092, 100092, -8001, 0, 100091};
		Object[][] replies = {{200, "<html>busy</html>"}, {200, "{\"data\":[]}"}, {500, envelope("[]")},
				{200, envelope("[]")}, {200, new byte[] {'{', (byte) 0xff, '}'}}};
		for (int i = 0; i < replies.length; i++) {
			answer("rest/addres/list_v2", (Integer) replies[i][0], replies[i][1]);
			addresses.getAdress("7");
			// got is shared across the loop, so reply i arrives as call i + 1.
			got.await(i + 1);
			assertEquals("reply " + i, expected[i], got.error);
		}
	}
}
