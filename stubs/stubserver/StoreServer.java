/*
 * Stand-in for the app's backend server, which can't be had.
 * A plain JDK HttpServer on 127.0.0.1 that keeps all user state in memory and takes its catalogue from
 * the seed file /stubserver/seed.json on the class path. Every app endpoint answers with the envelope
 * {"status":{"code","cninfo"},"page":{"pagenum","pagecount","total"},"data"} in plain UTF-8 JSON; parameters
 * come from the GET query and the POST form body, the "sign" parameter is ignored; the account library's route
 * rest/account answers in that library's own form (see account()). It also serves
 * sdk/update, sdk/upload and files/ for the SDK stand-ins, and placeholder images (img/<rrggbb>.png) and
 * pages (page/...) for the URLs in the seed.
 * Start: java stubserver.StoreServer [port] (or -Dstore.server.port=), default 8080. Point the app at it
 * with -Dstore.server=http://127.0.0.1:PORT/. SMS codes (also the account library's phone codes) are printed to
 * stdout (and kept for tests).
 * Payments are never confirmed by the client's report: only a test's own call confirmPayment(sn) pays.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StoreServer {

	/** A non-zero status code with its message; the reply is still a well-formed envelope. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** What a route answers: data plus optional page, message and top-level keys (mode 3). */
	static class Env {
		Object data;
		JSONObject page;
		String msg = "操作成功";
		JSONObject top;
	}

	interface Route {
		Object run(Req r);
	}

	/** One user's account and state. */
	static class U {
		String id, token, openid, obscureId, nick = "", headImg = "", gender = "1", state = "", babySex = "", mobile = "";
		String qq, wx, tbnick, wrongFlagDay;
		long babyBirthday, readCommentsAt, readPraiseAt, openedAt;
		int integral, streak, shares;
		boolean newMembers;
		LocalDate lastSign;
		final List<JSONObject> addresses = new ArrayList<>(), cart = new ArrayList<>(), coupons = new ArrayList<>(),
				gifts = new ArrayList<>(), scoreLog = new ArrayList<>(), huangou = new ArrayList<>(),
				feedback = new ArrayList<>(), notices = new ArrayList<>();
		final Set<Long> collects = new LinkedHashSet<>(), readNotices = new HashSet<>();
		final Set<Integer> rewarded = new HashSet<>();
	}

	class Req {
		final Map<String, String> p;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		long l(String k, long def) {
			try {
				return Long.parseLong(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int i(String k, int def) {
			return (int) l(k, def);
		}

		/** The signed-in user named by userid (or the given keys), null when anonymous. */
		U me(String... keys) {
			List<String> all = new ArrayList<>(Collections.singletonList("userid"));
			all.addAll(Arrays.asList(keys));
			for (String k : all) {
				String id = s(k);
				if (id.isEmpty() || id.equals("1") || id.equals("0")) continue;
				U u = users.get(id);
				if (u == null) throw new Fail(1002, "用户不存在");
				String token = s("access_token");
				if (k.equals("userid") && !token.isEmpty() && !token.equals(u.token))
					throw new Fail(1003, "登录已失效，请重新登录");
				return u;
			}
			return null;
		}

		U need(String... keys) {
			U u = me(keys);
			if (u == null) throw new Fail(1001, "请先登录");
			return u;
		}
	}

	private final HttpServer http;
	private final JSONObject seed, settings;
	private final long t0 = System.currentTimeMillis();
	private final Map<String, Route> routes = new HashMap<>();
	private final Set<String> objectRoutes = new HashSet<>();
	private final Random random = new SecureRandom();
	private final String base;
	private long seq = 100000, userSeq = 10001;

	private final Map<String, U> users = new LinkedHashMap<>();
	/** The account library's users (rest/account), by userId: User2's fields, the password in _pwd. */
	private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	private final Map<Long, JSONObject> docs = new LinkedHashMap<>();
	private final List<JSONObject> photos = new ArrayList<>(), comments = new ArrayList<>(), praises = new ArrayList<>(),
			trades = new ArrayList<>(), applications = new ArrayList<>(), reminds = new ArrayList<>();
	private final Map<Integer, JSONObject> regions = new HashMap<>();
	private final Map<String, String[]> sms = new HashMap<>();
	private final Set<String> usedCodes = new HashSet<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Integer> asked = new HashMap<>();
	private volatile String lastSmsCode;

	private StoreServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try (InputStream in = StoreServer.class.getResourceAsStream("/stubserver/seed.json")) {
			if (in == null) throw new IOException("seed /stubserver/seed.json not on the class path");
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
		}
		settings = seed.getJSONObject("settings");
		for (JSONObject d : list(seed, "docs")) docs.put(d.getLong("id"), d);
		for (JSONObject ph : list(seed, "photos")) {
			ph.put("_created", 0L);
			photos.add(ph);
		}
		for (JSONObject c : list(seed, "comments")) {
			c.put("id", ++seq);
			c.put("pid", 0);
			c.put("_at", parseTime(c.getString("created")));
			comments.add(c);
		}
		indexRegions(list(seed, "regions"), 0);
		// the package of the latest version (sdk/update's url) can be downloaded
		String apk = seed.getJSONObject("appVersion").getString("url");
		files.put(apk.substring(apk.lastIndexOf('/') + 1), ("package " + seed.getJSONObject("appVersion").getString("versionName")).getBytes(StandardCharsets.UTF_8));
		routes();
		http.createContext("/", this::handle);
	}

	public static StoreServer start(int port) throws IOException {
		StoreServer s = new StoreServer(port);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The Taobao nick the app last reported (rest/user/tblogin) for user userid; null if none. */
	public synchronized String getTbnick(String userid) {
		U u = users.get(userid);
		return u == null ? null : u.tbnick;
	}

	/** When user userid last reported opening the app (rest/user/openApp); 0 if never. */
	public synchronized long getOpenedAt(String userid) {
		U u = users.get(userid);
		return u == null ? 0 : u.openedAt;
	}

	/** How many shares user userid has reported (rest/user/share/addOnce). */
	public synchronized int getShares(String userid) {
		U u = users.get(userid);
		return u == null ? 0 : u.shares;
	}

	/** How many requests path (as "rest/hp/adlist_v3") has had. */
	public synchronized int getAsked(String path) {
		return asked.getOrDefault(path, 0);
	}

	/** The last SMS code issued (login or phone binding); also printed to stdout. */
	public String getLastSmsCode() {
		return lastSmsCode;
	}

	/**
	 * The payment provider's confirmation of payment number sn_lblm, which the stand-in never gets by
	 * itself: only a test calls this. Returns whether an unpaid order was paid.
	 */
	public synchronized boolean confirmPayment(String sn) {
		boolean paid = false;
		for (JSONObject t : trades)
			if (sn.equals(t.getString("_sn")) && "WAIT_BUYER_PAY".equals(t.getString("_state"))) {
				pay(t);
				paid = true;
			}
		return paid;
	}

	/**
	 * A points-mall exchange of points good goodsId by user userid, which the mall's web page makes (the
	 * app has no call for it): only a test calls this. The item then waits for shipping.
	 */
	public synchronized void exchangeScore(String userid, long goodsId) {
		for (JSONObject g : list(seed, "scoreGoods"))
			if (g.getLongValue("id") == goodsId) {
				String id = String.valueOf(++seq);
				users.get(userid).huangou.add(0, placed(o("id", id, "ititle", g.getString("title"), "icon", g.getString("picUrl"),
						"costScore", g.getString("score"), "created", fmt(now()), "url", g.getString("url")), id, "积分兑换成功"));
			}
	}

	/**
	 * The claim of the gift that user userid got for exchange code code, which the gift's web page makes (the app
	 * has no call for it): only a test calls this. The gift then gets an order id and waits for shipping.
	 */
	public synchronized void claimGift(String userid, String code) {
		for (JSONObject g : users.get(userid).gifts)
			if (code.equals(g.getString("_code")) && g.getString("orderId").isEmpty()) {
				String id = String.valueOf(++seq);
				placed(g, id, "礼包已领取").put("orderId", id);
			}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("store.server.port", "8080"));
		StoreServer s = start(port);
		System.out.println("StoreServer listening on http://127.0.0.1:" + s.getPort() + "/");
	}

	// ---------------------------------------------------------------- transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				asked.merge(path, 1, Integer::sum);
			}
			if (path.equals("sdk/upload")) {
				String name = params(ex.getRequestURI().getRawQuery()).getOrDefault("name", "file");
				String stored;
				synchronized (this) {
					stored = (++seq) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
					files.put(stored, body);
				}
				send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(o("url", base(ex) + "files/" + stored)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("files/")) {
				byte[] b = files.get(path.substring(6));
				if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, "application/octet-stream", b);
				return;
			}
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", image(path.substring(4)));
				return;
			}
			if (path.startsWith("page/")) {
				page(ex, path.substring(5));
				return;
			}
			if (path.equals("sdk/update")) {
				send(ex, 200, "application/json; charset=utf-8", seed.getJSONObject("appVersion").toJSONString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			if (type != null && type.contains("multipart/form-data")) p.putAll(multipart(body, type));
			else p.putAll(params(new String(body, StandardCharsets.UTF_8)));
			if (path.equals("rest/account")) {
				int code = 200;
				JSONObject out;
				try {
					out = account(new Req(p));
				} catch (Fail f) {
					code = f.code == 104 ? 404 : 403;
					out = o("code", f.code, "cninfo", f.getMessage());
				}
				send(ex, code, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			Route route = routes.get(path);
			JSONObject env;
			int httpCode = 200;
			if (route == null) {
				env = envelope(404, "接口不存在", new JSONArray(), null);
				httpCode = 404;
			} else {
				env = call(route, objectRoutes.contains(path), new Req(p));
			}
			send(ex, httpCode, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误", new JSONObject(), null).toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject call(Route route, boolean object, Req r) {
		try {
			Object res = route.run(r);
			Env e = res instanceof Env ? (Env) res : env(res);
			JSONObject out = envelope(0, e.msg, e.data, e.page);
			if (e.top != null) out.putAll(e.top);
			return out;
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), object ? new JSONObject() : new JSONArray(), null);
		}
	}

	private static JSONObject envelope(int code, String msg, Object data, JSONObject page) {
		if (page == null) page = o("pagenum", 1, "pagecount", 1, "total", data instanceof List ? ((List<?>) data).size() : 0);
		return o("status", o("code", code, "cninfo", msg), "page", page, "data", data);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String kv : raw.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			try {
				m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				// a malformed pair is skipped
			}
		}
		return m;
	}

	/** Text fields of a multipart body (file parts are skipped). */
	private static Map<String, String> multipart(byte[] body, String type) {
		Map<String, String> m = new LinkedHashMap<>();
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || part.substring(0, head).contains("filename=")) continue;
			String name = part.substring(0, head).replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			String value = part.substring(head + 4).replaceAll("\r\n$", "");
			m.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** Placeholder art: one solid square in the colour the file name gives. */
	private static byte[] image(String name) throws IOException {
		Color c;
		try {
			c = new Color(Integer.parseInt(name.replace(".png", ""), 16));
		} catch (NumberFormatException e) {
			c = Color.GRAY;
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Plain page for a seed URL page/<kind>/<id>: the title and picture of the record with that id. */
	private void page(HttpExchange ex, String rest) throws IOException {
		String id = rest.replaceAll(".*/", "");
		JSONObject rec = null;
		synchronized (this) {
			List<JSONObject> all = new ArrayList<>(docs.values());
			all.addAll(photos);
			for (String k : new String[]{"goods", "apiGoods", "scoreGoods", "zeroBuy", "tryOn", "hpRemind", "exchangeCodes"})
				all.addAll(list(seed, k));
			for (JSONObject r : all)
				if (id.equals(r.getString("id")) || id.equals(r.getString("code"))) rec = r;
		}
		String title = rec == null ? rest : rec.getString("title");
		String img = rec == null ? "" : first(rec.getString("imgUrl"), rec.getString("picUrl"), rec.getString("picPath"));
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + (!img.isEmpty() ? "<img src=\"" + esc(img) + "\">" : "") + "</body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static List<JSONObject> list(JSONObject j, String key) {
		JSONArray a = j.getJSONArray(key);
		List<JSONObject> l = new ArrayList<>();
		if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	/** Copy without the stand-in's own keys (those starting with "_"). */
	static JSONObject pub(JSONObject j) {
		JSONObject c = new JSONObject(true);
		for (Map.Entry<String, Object> e : j.entrySet()) if (!e.getKey().startsWith("_")) c.put(e.getKey(), e.getValue());
		return c;
	}

	static String first(String... s) {
		for (String x : s) if (x != null && !x.isEmpty()) return x;
		return "";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String fmt(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static long parseTime(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static long now() {
		return System.currentTimeMillis();
	}

	private long hours(JSONObject j, String key) {
		return t0 + j.getLongValue(key) * 3600_000L;
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) sb.append(String.format("%02X", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	Env env(Object data) {
		Env e = new Env();
		e.data = data == null ? new JSONObject() : data;
		return e;
	}

	Env msg(String msg) {
		Env e = env(new JSONObject());
		e.msg = msg;
		return e;
	}

	/** One page of a list: page size from pagecount (pagegcount), page from pagenum. */
	Env paged(List<?> all, Req r) {
		int size = r.i("pagecount", r.i("pagegcount", 30));
		if (size <= 0) size = 30;
		int num = Math.max(1, r.i("pagenum", 1));
		int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
		JSONArray data = new JSONArray();
		for (Object x : all.subList(from, to)) data.add(x instanceof JSONObject ? pub((JSONObject) x) : x);
		Env e = env(data);
		e.page = o("pagenum", num, "pagecount", Math.max(1, (all.size() + size - 1) / size), "total", all.size());
		return e;
	}

	private void list(String path, Route r) {
		routes.put(path, r);
	}

	private void obj(String path, Route r) {
		routes.put(path, r);
		objectRoutes.add(path);
	}

	private static <T> List<T> filter(Collection<T> c, Predicate<T> p) {
		return c.stream().filter(p).collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- catalogue views

	private List<JSONObject> docsOf(String list) {
		return filter(docs.values(), d -> list.equals(d.getString("_list")) || list.equals("zkqb") && d.getBooleanValue("_zkqb"))
				.stream().map(this::docView).collect(Collectors.toList());
	}

	/** A doc with its live praise and comment counts. */
	private JSONObject docView(JSONObject d) {
		JSONObject v = pub(d);
		long id = d.getLongValue("id");
		v.put("praiseNum", d.getIntValue("praiseNum") + filter(praises, p -> p.getLongValue("target") == id).size());
		v.put("commentNum", d.getIntValue("commentNum") + filter(comments, c -> c.getLongValue("target") == id).size());
		return v;
	}

	private List<JSONObject> banners(List<JSONObject> items) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : items) {
			JSONObject v = new JSONObject(true);
			JSONObject doc = docs.get(b.getLong("doc"));
			if (doc != null) v.putAll(docView(doc));
			for (Map.Entry<String, Object> e : b.entrySet()) if (!e.getKey().equals("doc")) v.put(e.getKey(), e.getValue());
			v.put("type", doc != null ? doc.getString("type") : "");
			out.add(v);
		}
		return out;
	}

	private void indexRegions(List<JSONObject> level, int parent) {
		for (JSONObject r : level) {
			r.put("_parent", parent);
			regions.put(r.getInteger("id"), r);
			indexRegions(list(r, "c"), r.getIntValue("id"));
		}
	}

	private String area(int id) {
		JSONObject r = regions.get(id);
		return r == null ? "" : r.getString("area");
	}

	private JSONObject byId(String key, long id) {
		for (JSONObject j : list(seed, key)) if (j.getLongValue("id") == id) return j;
		return null;
	}

	private JSONObject photo(long id) {
		for (JSONObject p : photos) if (p.getLongValue("id") == id) return p;
		return null;
	}

	/** Photo status: seed photos are approved; uploads are approved reviewSeconds after upload. */
	private int photoStatus(JSONObject p) {
		long created = p.getLongValue("_created");
		return created == 0 || now() >= created + settings.getLongValue("reviewSeconds") * 1000 ? 1 : 0;
	}

	private JSONObject photoView(JSONObject p) {
		JSONObject v = pub(p);
		v.put("status", photoStatus(p));
		return v;
	}

	/** Doc or photo id, as comment/praise/collect target; null if unknown. */
	private JSONObject target(long id) {
		JSONObject d = docs.get(id);
		return d != null ? d : photo(id);
	}

	private String targetType(JSONObject t) {
		String l = t.getString("_list");
		return l == null ? "3" : l.equals("haitao") ? "1" : l.equals("experience") ? "2" : "0";
	}

	private String targetOwner(JSONObject t) {
		return t.getString("_owner");
	}

	// ---------------------------------------------------------------- users

	private JSONObject userView(U u) {
		return o("id", u.id, "accessToken", u.token, "openid", u.openid, "obscureId", u.obscureId, "nick", u.nick,
				"headImg", u.headImg, "integral", u.integral, "gender", u.gender, "state", u.state, "babySex", u.babySex,
				"babyBirthday", u.babyBirthday, "mobile", u.mobile, "newMembers", u.newMembers,
				"neadSupplement", u.state.isEmpty());
	}

	private U newUser(String openid) {
		U u = new U();
		u.id = String.valueOf(userSeq++);
		u.openid = openid;
		u.obscureId = hex(5);
		u.newMembers = true;
		for (JSONObject c : list(seed, "coupons")) {
			JSONObject k = pub(c);
			long days = c.getLongValue("validDays");
			k.remove("validDays");
			k.put("couponId", ++seq);
			k.put("userId", Long.parseLong(u.id));
			k.put("couponNumber", "C" + seq);
			k.put("denominationsStr", "¥" + c.getLongValue("denominations"));
			long exp = now() + days * 86400_000L;
			k.put("dateStr", "有效期至 " + fmt(exp).substring(0, 10));
			k.put("selected", false);
			k.put("_exp", exp);
			u.coupons.add(k);
		}
		users.put(u.id, u);
		return u;
	}

	private U byPlatform(String platform, String openid) {
		for (U u : users.values()) if (openid.equals("0".equals(platform) ? u.qq : "1".equals(platform) ? u.wx : u.mobile)) return u;
		return null;
	}

	private void addScore(U u, int n, String desc) {
		u.integral += n;
		u.scoreLog.add(0, o("integral", n, "changeTime", fmt(now()), "changeDesc", desc));
	}

	private JSONObject task(String kind) {
		for (JSONObject t : list(seed, "tasks")) if (kind.equals(t.getString("kind"))) return t;
		return null;
	}

	private boolean taskDone(U u, String kind) {
		switch (kind) {
			case "phone": return !u.mobile.isEmpty();
			case "wx": return u.wx != null;
			case "qq": return u.qq != null;
			case "photo": return !filter(photos, p -> u.id.equals(p.getString("_owner"))).isEmpty();
			default: return false;
		}
	}

	/** Pays a task's points once, when it is done. */
	private void reward(U u, String kind) {
		JSONObject t = task(kind);
		if (t != null && taskDone(u, kind) && u.rewarded.add(t.getIntValue("id")))
			addScore(u, Integer.parseInt(t.getString("score")), t.getString("name"));
	}

	private void notice(U u, String body, String jumpUrl) {
		u.notices.add(o("umid", (int) ++seq, "messageType", 2, "pic", "", "jumpUrl", jumpUrl, "jumpTitle", "查看",
				"messageBody", body, "updated", fmt(now())));
	}

	private String issueSms(String phone) {
		if (!phone.matches("1\\d{10}")) throw new Fail(2001, "手机号格式不正确");
		String code = String.format("%06d", random.nextInt(1_000_000));
		sms.put(phone, new String[]{code, String.valueOf(now() + settings.getLongValue("smsSeconds") * 1000)});
		lastSmsCode = code;
		System.out.println("[stubserver] SMS code for " + phone + ": " + code);
		return code;
	}

	private void checkSms(String phone, String code) {
		String[] s = sms.get(phone);
		if (s == null || !s[0].equals(code) || now() > Long.parseLong(s[1])) throw new Fail(2002, "验证码错误或已过期");
		sms.remove(phone);
	}

	// ---------------------------------------------------------------- account library

	private JSONObject libAccount(Predicate<JSONObject> p) {
		return accounts.values().stream().filter(p).findFirst().orElse(null);
	}

	/** A new library account of the given fields (an empty field stays unset). */
	private JSONObject newAccount(Object... kv) {
		JSONObject a = o(kv);
		a.values().removeIf(v -> "".equals(v));
		a.put("userId", String.valueOf(userSeq++));
		accounts.put(a.getString("userId"), a);
		return a;
	}

	/**
	 * The account library's route (storelibs.libs.account), the action in "act". The library reads a reply as
	 * the bare user (User2) and a refusal by its HTTP status alone (404 unknown user, 403 the rest); a refusal's
	 * body carries the library's code: 104 unknown user, 105 wrong password, 106 already registered.
	 */
	private synchronized JSONObject account(Req r) {
		String act = r.s("act"), name = first(r.s("name"), r.s("username"), r.s("number")), openid = r.s("openid");
		int from = r.i("fromid", 0);
		JSONObject a;
		switch (act) {
			case "getphonecode":
				issueSms(r.s("number"));
				return o("code", 0, "cninfo", "验证码已发送");
			case "login":
			case "login_auto":
				a = libAccount(x -> name.equals(x.getString("userName")) || name.equals(x.getString("phoneNumber")));
				if (a != null && !r.s("pwd").equals(a.getString("_pwd"))) throw new Fail(105, "密码错误");
				break;
			case "login_device":
				// a device's first login makes its account
				a = libAccount(x -> x.getIntValue("fromId") == 3 && name.equals(x.getString("userName")));
				if (a == null && !name.isEmpty()) a = newAccount("userName", name, "fromId", 3);
				break;
			case "login_open":
				a = libAccount(x -> x.getIntValue("fromId") == from && openid.equals(x.getString("openId")));
				break;
			case "reg":
			case "reg_open":
			case "reg_phone":
			case "reg_phone_fast":
				if (name.isEmpty() || libAccount(x -> name.equals(x.getString("userName")) || name.equals(x.getString("phoneNumber"))
						|| openid.equals(x.getString("openId")) && x.getIntValue("fromId") == from) != null)
					throw new Fail(106, "该账号已注册");
				if (act.startsWith("reg_phone")) checkSms(name, r.s("verifycode"));
				a = newAccount("userName", name, "openId", openid, "fromId", from, "phoneNumber", act.startsWith("reg_phone") ? name : "", "_pwd", r.s("pwd"));
				break;
			case "reg_device_phone":
				a = accounts.get(r.s("uid"));
				if (a != null) {
					JSONObject device = a;
					if (libAccount(x -> x != device && (name.equals(x.getString("userName")) || name.equals(x.getString("phoneNumber")))) != null)
						throw new Fail(106, "该账号已注册");
					checkSms(name, r.s("verifycode"));
					a.putAll(o("phoneNumber", name, "_pwd", r.s("pwd").isEmpty() ? null : r.s("pwd")));
				}
				break;
			default:
				throw new Fail(1004, "参数错误");
		}
		if (a == null) throw new Fail(104, "用户不存在");
		a.put("accessToken", hex(16));
		JSONObject v = pub(a);
		v.put("loggedIn", true);
		return v;
	}

	// ---------------------------------------------------------------- zero-buy / try-on

	private String zeroStatus(JSONObject a) {
		long n = now();
		return n < hours(a, "startH") ? "0" : n < hours(a, "endH") ? "1" : n < hours(a, "openH") ? "2" : "3";
	}

	private String tryStatus(JSONObject a) {
		long n = now();
		return n < hours(a, "startH") ? "1" : n < hours(a, "endH") ? "2" : n < hours(a, "drawH") ? "3" : "4";
	}

	/** Place (0-based) of a user among the entries for one activity, in order of entry. */
	private int rank(List<JSONObject> entries, long aid, String uid) {
		List<JSONObject> l = filter(entries, e -> e.getLongValue("aid") == aid);
		for (int i = 0; i < l.size(); i++) if (uid.equals(l.get(i).getString("uid"))) return i;
		return -1;
	}

	// ---------------------------------------------------------------- compare

	private double best(JSONObject product) {
		return list(product, "offers").stream().mapToDouble(x -> x.getDoubleValue("price")).min().orElse(0);
	}

	/** The unit price the compare screens show: a milk powder's per 500 g (单位：500克), diapers' per piece. */
	private double unitPrice(JSONObject product, double price) {
		return price / product.getDoubleValue("qty") * (series(product.getLongValue("subid")).getIntValue("type") == 0 ? 500 : 1);
	}

	private JSONObject series(long id) {
		return byId("series", id);
	}

	private List<JSONObject> products(Predicate<JSONObject> p) {
		return filter(list(seed, "products"), p);
	}

	private JSONObject cartView(JSONObject c) {
		JSONObject s = series(c.getLongValue("_subid"));
		JSONObject brand = byId("brands", s.getLongValue("brandId"));
		String val = c.getString("_val");
		List<JSONObject> ps = products(p -> p.getLongValue("subid") == s.getLongValue("id") && (val.isEmpty() || val.equals(p.getString("val"))));
		JSONArray items = new JSONArray();
		boolean notify = false;
		for (JSONObject p : ps) {
			double b = best(p), per = unitPrice(p, b);
			items.add(o("shortTitle", p.getString("shortTitle"), "standPrice", money(b), "unitPrice", money(per), "sortKey", p.getString("sortKey")));
			if (c.containsKey("_low"))
				notify |= (c.getIntValue("_lowType") == 1 ? per : b) <= c.getDoubleValue("_low");
		}
		return o("id", c.getIntValue("id"), "type", s.getIntValue("type"), "brandName", brand.getString("mktName"),
				"subBrandName", s.getString("brandName"), "imgUrl", s.getString("brandLogo"), "notify", notify, "items", items);
	}

	private JSONObject cartItem(U u, long id) {
		for (JSONObject c : u.cart) if (c.getLongValue("id") == id) return c;
		throw new Fail(3001, "比价记录不存在");
	}

	// ---------------------------------------------------------------- orders

	private JSONObject sku(String numIid, String skuId) {
		for (JSONObject s : list(seed, "skus"))
			if (s.getString("numIid").equals(numIid) && (skuId.isEmpty() || s.getString("skuId").equals(skuId))) return s;
		throw new Fail(4001, "商品不存在");
	}

	private JSONObject seller(String id) {
		for (JSONObject s : list(seed, "sellers")) if (s.getString("sellerId").equals(id)) return s;
		throw new Fail(4002, "店铺不存在");
	}

	private JSONObject address(U u, String id) {
		for (JSONObject a : u.addresses) if (a.getString("id").equals(id)) return a;
		return null;
	}

	private JSONObject defaultAddress(U u) {
		for (JSONObject a : u.addresses) if ("1".equals(a.getString("isdef"))) return a;
		return u.addresses.isEmpty() ? null : u.addresses.get(0);
	}

	private boolean usable(JSONObject coupon, String sellerId, double productFee) {
		String cs = coupon.getString("sellerId");
		return !coupon.getBooleanValue("_used") && now() < coupon.getLongValue("_exp")
				&& ("0".equals(cs) || cs.equals(sellerId)) && productFee >= coupon.getDoubleValue("condition");
	}

	private static JSONObject fee(String label, String value, String op) {
		return o("label", label, "value", value, "operator", op);
	}

	/**
	 * The order preview from a request body {thePacks, addressId, theCoupons}: prices and stock from the
	 * seed skus, the chosen (or default) address, the chosen coupons (or, without theCoupons, the best
	 * usable one per shop).
	 */
	private JSONObject preview(U u, JSONObject body) {
		JSONArray packs = body.getJSONArray("thePacks");
		if (packs == null || packs.isEmpty()) throw new Fail(4003, "没有要结算的商品");
		Map<String, Boolean> chosen = new HashMap<>();
		JSONArray tc = body.getJSONArray("theCoupons");
		if (tc != null) for (int i = 0; i < tc.size(); i++)
			chosen.put(tc.getJSONObject(i).getString("couponNumber"), tc.getJSONObject(i).getBooleanValue("selected"));
		boolean checked = true;
		double allProduct = 0, allShip = 0, allDiscount = 0;
		JSONArray buyData = new JSONArray();
		Set<String> selected = new HashSet<>();
		for (int i = 0; i < packs.size(); i++) {
			JSONObject pack = packs.getJSONObject(i);
			JSONArray items = new JSONArray();
			double product = 0;
			String sellerId = pack.getString("sellerId");
			JSONArray in = pack.getJSONArray("items");
			for (int k = 0; in != null && k < in.size(); k++) {
				JSONObject it = in.getJSONObject(k);
				String numIid = first(it.getString("numiid"), it.getString("numIid"), "");
				JSONObject s = sku(numIid, first(it.getString("sku_id"), it.getString("skuId"), ""));
				int count = Math.max(1, it.getIntValue("count"));
				if (sellerId == null || sellerId.isEmpty()) sellerId = s.getString("sellerId");
				String m = count > s.getIntValue("stock") ? "库存不足" : "";
				checked &= m.isEmpty();
				product += s.getDoubleValue("price") * count;
				items.add(o("numIid", numIid, "skuId", s.getString("skuId"), "count", count, "picUrl", s.getString("picUrl"),
						"title", s.getString("title"), "propertiesNamestr", s.getString("propertiesNamestr"),
						"price", money(s.getDoubleValue("price")), "msg", m));
			}
			if (items.isEmpty()) throw new Fail(4003, "没有要结算的商品");
			JSONObject sel = seller(sellerId);
			double ship = product >= sel.getDoubleValue("freeOver") ? 0 : sel.getDoubleValue("postFee");
			JSONArray couponList = new JSONArray();
			JSONObject pick = null;
			for (JSONObject c : u.coupons) {
				if (!usable(c, sellerId, product) || selected.contains(c.getString("couponNumber"))) continue;
				couponList.add(pub(c));
				Boolean want = chosen.get(c.getString("couponNumber"));
				if (tc != null ? Boolean.TRUE.equals(want) && pick == null
						: pick == null || c.getDoubleValue("denominations") > pick.getDoubleValue("denominations")) pick = c;
			}
			double discount = 0;
			if (pick != null) {
				selected.add(pick.getString("couponNumber"));
				discount = Math.min(product, pick.getDoubleValue("denominations"));
			}
			allProduct += product;
			allShip += ship;
			allDiscount += discount;
			buyData.add(o("current", i, "productFee", money(product), "totalShopFee", money(product + ship),
					"shippingFee", money(ship), "payShopFee", money(product + ship - discount), "discountFee", (int) discount,
					"shopInfo", o("sellerId", sellerId), "couponList", couponList, "items", items,
					"_message", pack.getString("message"), "_coupon", pick == null ? null : pick.getString("couponNumber")));
		}
		JSONArray coupons = new JSONArray();
		for (JSONObject c : u.coupons)
			if (!c.getBooleanValue("_used") && now() < c.getLongValue("_exp")) {
				JSONObject v = pub(c);
				v.put("selected", selected.contains(c.getString("couponNumber")));
				coupons.add(v);
			}
		String aid = body.getString("addressId");
		JSONObject a = aid != null && !aid.isEmpty() && !"0".equals(aid) ? address(u, aid) : null;
		if (a == null) a = defaultAddress(u);
		JSONObject addr = a == null ? o("id", 0, "consignee", "", "mobile", "", "province", 0, "city", 0, "district", 0, "where", "", "isDef", false)
				: o("id", a.getIntValue("id"), "consignee", a.getString("consignee"), "mobile", a.getString("mobile"),
				"province", a.getLongValue("province"), "city", a.getLongValue("city"), "district", a.getLongValue("district"),
				"where", a.getString("provincestr") + a.getString("citystr") + a.getString("districtstr") + a.getString("address"),
				"isDef", "1".equals(a.getString("isdef")));
		double pay = allProduct + allShip - allDiscount;
		return o("allProductFee", money(allProduct), "allShippingFee", money(allShip), "allDiscountFee", money(allDiscount),
				"allTotalFee", money(allProduct + allShip), "allFee", money(pay),
				"feelist", Arrays.asList(fee("商品金额", money(allProduct), ""), fee("运费", money(allShip), "+"),
						fee("优惠", money(allDiscount), "-")),
				"buyerObtainPointFee", (long) Math.floor(pay), "isChecked", checked, "coupons", coupons, "address", addr,
				"buyData", buyData);
	}

	private JSONObject body(Req r) {
		try {
			JSONObject b = JSON.parseObject(r.s("body"));
			if (b != null) return b;
		} catch (RuntimeException e) {
			// falls through
		}
		throw new Fail(4004, "参数错误");
	}

	private void pay(JSONObject t) {
		t.put("_state", "PAID");
		t.put("_paidAt", now());
		U u = users.get(t.getString("_uid"));
		if (u != null) notice(u, "订单" + t.getString("id") + "已付款，商家将尽快发货。", "");
	}

	/** Trade status; paid trades are shipped by the stand-in's seller shipSeconds after payment. */
	private String status(JSONObject t) {
		String s = t.getString("_state");
		if (!"PAID".equals(s)) return s;
		return now() < shippedAt(t) ? "WAIT_SELLER_SEND_GOODS" : "WAIT_BUYER_CONFIRM_GOODS";
	}

	private long shippedAt(JSONObject t) {
		return t.getLongValue("_paidAt") + settings.getLongValue("shipSeconds") * 1000;
	}

	private static final Map<String, String> STATUS_STR = new HashMap<>();
	private static final Map<String, String[]> ACTIONS = new HashMap<>();
	private static final Map<String, String> ACTION_NAMES = new HashMap<>();

	static {
		STATUS_STR.put("WAIT_BUYER_PAY", "待付款");
		STATUS_STR.put("WAIT_SELLER_SEND_GOODS", "待发货");
		STATUS_STR.put("WAIT_BUYER_CONFIRM_GOODS", "待收货");
		STATUS_STR.put("TRADE_FINISHED", "交易成功");
		STATUS_STR.put("TRADE_CLOSED", "交易关闭");
		ACTIONS.put("WAIT_BUYER_PAY", new String[]{"100", "101"});
		ACTIONS.put("WAIT_SELLER_SEND_GOODS", new String[]{});
		ACTIONS.put("WAIT_BUYER_CONFIRM_GOODS", new String[]{"102", "103"});
		ACTIONS.put("TRADE_FINISHED", new String[]{"102", "104"});
		ACTIONS.put("TRADE_CLOSED", new String[]{"104"});
		ACTION_NAMES.put("100", "取消订单");
		ACTION_NAMES.put("101", "付款");
		ACTION_NAMES.put("102", "查看物流");
		ACTION_NAMES.put("103", "确认收货");
		ACTION_NAMES.put("104", "删除订单");
	}

	private JSONObject tradeView(JSONObject t) {
		String st = status(t);
		JSONArray action = new JSONArray();
		for (String k : ACTIONS.get(st)) action.add(o("key", k, "value", ACTION_NAMES.get(k)));
		int num = 0;
		for (JSONObject it : list(t, "orders")) num += it.getIntValue("num");
		return o("id", t.getString("id"), "status", st, "statusStr", STATUS_STR.get(st), "num", num,
				"divideOrderFee", t.getString("divideOrderFee"), "action", action,
				"orders", list(t, "orders").stream().map(StoreServer::pub).collect(Collectors.toList()));
	}

	private JSONArray payWay() {
		JSONArray a = new JSONArray();
		for (Object p : settings.getJSONArray("payWay")) a.add(o("payname", p));
		return a;
	}

	private JSONObject trade(U u, String tid) {
		for (JSONObject t : trades)
			if (t.getString("id").equals(tid) && u.id.equals(t.getString("_uid")) && !t.getBooleanValue("_deleted")) return t;
		throw new Fail(4005, "订单不存在");
	}

	private List<JSONObject> tradesOf(U u) {
		List<JSONObject> l = filter(trades, t -> u.id.equals(t.getString("_uid")) && !t.getBooleanValue("_deleted"));
		Collections.reverse(l);
		return l;
	}

	private JSONObject logistics(JSONObject t) {
		String st = status(t);
		if (!st.equals("WAIT_BUYER_CONFIRM_GOODS") && !(st.equals("TRADE_FINISHED") && t.getLongValue("_paidAt") > 0))
			throw new Fail(4006, "暂无物流信息");
		JSONArray data = new JSONArray();
		if (t.getLongValue("_finishedAt") > 0) data.add(o("time", fmt(t.getLongValue("_finishedAt")), "context", "已签收"));
		data.add(o("time", fmt(shippedAt(t)), "context", "卖家已发货，" + settings.getString("company") + " 运单号 " + t.getString("_nu")));
		data.add(o("time", fmt(t.getLongValue("_paidAt")), "context", first(t.getString("_placed"), "买家已付款")));
		return o("company", settings.getString("company"), "icoPath", settings.getString("companyIcon"), "nu", t.getString("_nu"), "data", data);
	}

	/** An exchange (points goods, a claimed gift) placed now as order tid: the stand-in's seller ships it as a paid order. */
	private static JSONObject placed(JSONObject x, String tid, String note) {
		x.putAll(o("_state", "PAID", "_paidAt", now(), "_nu", "SF" + tid, "_placed", note));
		return x;
	}

	/** The shipping state of a placed exchange, as the gift and exchange lists show it. */
	private JSONObject shipping(JSONObject x) {
		JSONObject v = pub(x);
		v.put("status", status(x).equals("WAIT_SELLER_SEND_GOODS") ? "待发货" : "已发货");
		return v;
	}

	private JSONObject orderPick(JSONObject t) {
		JSONObject first = list(t, "orders").get(0);
		return o("id", t.getLongValue("id"), "title", first.getString("title"), "picPath", first.getString("picPath"),
				"price", t.getString("divideOrderFee"), "status", status(t), "created", fmt(t.getLongValue("_created")));
	}

	// ---------------------------------------------------------------- routes

	private void routes() {
		// home and discover
		obj("rest/hp/adlist_v3", r -> {
			JSONObject b = seed.getJSONObject("banners");
			return o("gallery", banners(list(b, "gallery")), "entry", banners(list(b, "entry")),
					"bannerad", banners(list(b, "bannerad")), "fixedad", banners(list(b, "fixedad")));
		});
		obj("rest/hp/fls", r -> {
			JSONObject b = seed.getJSONObject("fls");
			return o("bannerad", banners(list(b, "bannerad")), "entry", banners(list(b, "entry")));
		});
		for (String l : new String[]{"zkqb", "recommend", "haitao", "experience"}) list("rest/hp/" + l, r -> paged(docsOf(l), r));
		list("rest/act/hpRemind", r -> {
			U u = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : list(seed, "hpRemind")) {
				JSONObject v = pub(a);
				v.put("hasAddress", u != null && !u.addresses.isEmpty());
				out.add(v);
			}
			return paged(out, r);
		});
		obj("rest/init/message", r -> {
			U u = r.me();
			if (u == null) return o("isConsp", false, "sysMsgNum", 0, "commentMsgNum", 0, "praiseMsgNum", 0);
			int sys = (int) allNotices(u).stream().filter(n -> !u.readNotices.contains(n.getLong("umid"))).count();
			int com = (int) commentsToMe(u).stream().filter(c -> c.getLongValue("_at") > u.readCommentsAt).count();
			int pra = (int) praisesToMe(u).stream().filter(p -> p.getLongValue("_at") > u.readPraiseAt).count();
			return o("isConsp", sys + com + pra > 0, "sysMsgNum", sys, "commentMsgNum", com, "praiseMsgNum", pra);
		});
		obj("rest/user/openApp", r -> {
			U u = r.me();
			if (u != null) u.openedAt = now();
			return new JSONObject();
		});

		// points mall, classify, search
		list("rest/score/list", r -> paged(list(seed, "scoreGoods"), r));
		list("rest/items/bigsale", r -> {
			int type = r.i("type", 100);
			return paged(filter(list(seed, "goods"), g -> type == 100 || type == 99 && g.getIntValue("hotFlag") == 1
					|| g.getIntValue("cat") == type), r);
		});
		list("rest/search/goods_v2", r -> paged(search(list(seed, "goods"), r.s("keyword")), r));
		list("rest/search/goods_api", r -> paged(search(list(seed, "apiGoods"), r.s("keyword")), r));
		list("rest/search/keywords", r -> paged(seed.getJSONArray("keywords").stream().map(k -> o("keyword", k)).collect(Collectors.toList()), r));
		obj("rest/user/tblogin", r -> {
			U u = r.need();
			if (r.s("tbnick").isEmpty()) throw new Fail(1004, "参数错误");
			u.tbnick = r.s("tbnick");
			return new JSONObject();
		});

		// milk powder and diapers, compare
		Route brands = r -> {
			List<JSONObject> b = list(seed, "brands");
			return o("powderlist", b.stream().filter(x -> x.getIntValue("type") == 0).map(StoreServer::pub).collect(Collectors.toList()),
					"diaperlist", b.stream().filter(x -> x.getIntValue("type") == 1).map(StoreServer::pub).collect(Collectors.toList()));
		};
		obj("rest/init/brand_v2", brands);
		obj("rest/init/brand", brands);
		obj("rest/brand/subject", this::subject);
		list("rest/cart/subbrand", r -> {
			int type = r.i("type", 0);
			long brand = r.l("brandid", 0);
			String val = r.s("val");
			return paged(filter(list(seed, "series"), s -> s.getIntValue("type") == type && s.getLongValue("brandId") == brand
					&& (val.isEmpty() || !products(p -> p.getLongValue("subid") == s.getLongValue("id") && val.equals(p.getString("val"))).isEmpty()))
					.stream().map(s -> o("id", s.getIntValue("id"), "brandName", s.getString("brandName"), "brandLogo", s.getString("brandLogo")))
					.collect(Collectors.toList()), r);
		});
		list("rest/cart/list", r -> {
			U u = r.me();
			return paged(u == null ? new ArrayList<>() : cartOf(u), r);
		});
		list("rest/cart/add", r -> {
			U u = r.need();
			int type = r.i("type", 0);
			JSONObject s = series(r.l("subid", 0));
			if (s == null || s.getIntValue("type") != type) throw new Fail(3002, "系列不存在");
			String val = type == 0 ? r.s("stage") : r.s("weight");
			if (!val.isEmpty() && products(p -> p.getLongValue("subid") == s.getLongValue("id") && val.equals(p.getString("val"))).isEmpty())
				throw new Fail(3003, "该规格暂无商品");
			if (filter(u.cart, c -> c.getLongValue("_subid") == s.getLongValue("id") && val.equals(c.getString("_val"))).isEmpty())
				u.cart.add(o("id", (int) ++seq, "_subid", s.getLongValue("id"), "_val", val));
			return paged(cartOf(u), r);
		});
		obj("rest/cart/delete", r -> {
			U u = r.need();
			u.cart.remove(cartItem(u, r.l("id", 0)));
			return msg("删除成功");
		});
		obj("rest/cart/setlowprice", r -> {
			U u = r.need();
			JSONObject c = cartItem(u, r.l("id", 0));
			double price;
			try {
				price = Double.parseDouble(r.s("price"));
			} catch (NumberFormatException e) {
				throw new Fail(3004, "请输入正确的价格");
			}
			if (price <= 0) throw new Fail(3004, "请输入正确的价格");
			c.put("_low", price);
			c.put("_lowType", r.i("type", 0));
			return msg("设置成功，降价时将通知您");
		});
		list("rest/cart/pricing", r -> {
			List<JSONObject> ps = products(p -> p.getString("sortKey").equals(r.s("itemkey")));
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : ps)
				for (JSONObject x : list(p, "offers"))
					out.add(o("id", x.getLongValue("id"), "title", p.getString("shortTitle"), "ptName", x.getString("ptName"),
							"promotiosType", x.getString("promotiosType"), "promotiosStr", x.getString("promotiosStr"),
							"standPrice", money(x.getDoubleValue("price")), "unitPrice", money(unitPrice(p, x.getDoubleValue("price"))),
							"buyUrl", x.getString("buyUrl"), "imgUrl", p.getString("mainUrl")));
			out.sort(Comparator.comparingDouble(x -> Double.parseDouble(x.getString("standPrice"))));
			return paged(out, r);
		});

		// zero-buy and try-on
		list("rest/act/list", r -> {
			U u = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : list(seed, "zeroBuy"))
				out.add(o("id", a.getLongValue("id"), "title", a.getString("title"), "picUrl", a.getString("picUrl"),
						"marketPrice", a.getString("marketPrice"), "url", a.getString("url"), "startTime", hours(a, "startH"),
						"endTime", hours(a, "endH"), "requestTime", now(), "actStatus", zeroStatus(a),
						"remind", u != null && rank(reminds, a.getLongValue("id"), u.id) >= 0 ? 1 : 0));
			return paged(out, r);
		});
		obj("rest/act/remind/set", r -> {
			U u = r.need();
			long aid = zeroBuy(r).getLongValue("id");
			if (rank(reminds, aid, u.id) < 0) reminds.add(o("aid", aid, "uid", u.id, "_at", now()));
			return msg("设置成功，开始前将提醒您");
		});
		obj("rest/act/remind/cancel", r -> {
			U u = r.need();
			long aid = zeroBuy(r).getLongValue("id");
			reminds.removeIf(e -> e.getLongValue("aid") == aid && u.id.equals(e.getString("uid")));
			return msg("已取消提醒");
		});
		list("rest/act/userlist", r -> {
			// the user's entries (reminded activities) once they have started; the first sendNum entrants win
			U u = r.need();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : list(seed, "zeroBuy")) {
				long aid = a.getLongValue("id");
				int rank = rank(reminds, aid, u.id);
				String st = zeroStatus(a);
				if (rank < 0 || st.equals("0")) continue;
				int send = a.getIntValue("sendNum"), entrants = filter(reminds, e -> e.getLongValue("aid") == aid).size();
				out.add(o("title", a.getString("title"), "picUrl", a.getString("picUrl"), "marketPrice", a.getIntValue("marketPrice"),
						"successed", st.equals("3") ? Math.min(send, entrants) : 0, "status", !st.equals("3") ? 0 : rank < send ? 2 : 1,
						"actUrl", a.getString("url")));
			}
			return paged(out, r);
		});
		list("rest/probation/list", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : list(seed, "tryOn")) {
				long aid = a.getLongValue("id");
				out.add(o("id", aid, "title", a.getString("title"), "picUrl", a.getString("picUrl"), "marketPrice", a.getString("marketPrice"),
						"sendNum", a.getIntValue("sendNum"), "joinNum", a.getIntValue("joinNum") + filter(applications, e -> e.getLongValue("aid") == aid).size(),
						"startTime", hours(a, "startH"), "endTime", hours(a, "endH"), "requestTime", now(), "actStatus", tryStatus(a),
						"actUrl", a.getString("actUrl")));
			}
			return paged(out, r);
		});
		list("rest/probation/userlist", r -> {
			U u = r.need();
			String want = r.s("status");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject e : applications) {
				if (!u.id.equals(e.getString("uid"))) continue;
				JSONObject a = byId("tryOn", e.getLongValue("aid"));
				String st = !tryStatus(a).equals("4") ? "0" : rank(applications, a.getLongValue("id"), u.id) < a.getIntValue("sendNum") ? "1" : "2";
				if (!want.isEmpty() && !want.equals(st)) continue;
				out.add(0, o("title", a.getString("title"), "picUrl", a.getString("picUrl"), "marketPrice", a.getString("marketPrice"),
						"created", e.getLongValue("_at"), "actUrl", a.getString("actUrl"), "status", st,
						"msg", st.equals("1") ? "试用品将寄往：" + e.getString("_where") : ""));
			}
			return paged(out, r);
		});
		obj("rest/probation/getChance", r -> {
			Env env = env(new JSONObject());
			try {
				U u = null, me = r.me();
				for (U x : users.values()) if (x.obscureId.equals(r.s("uid"))) u = x;
				if (u == null) u = r.need();
				if (me != null && me != u) throw new Fail(1006, "用户不匹配");
				JSONObject a = byId("tryOn", r.l("aid", 0));
				if (a == null) throw new Fail(5001, "活动不存在");
				if (!tryStatus(a).equals("2")) throw new Fail(5002, "活动不在申请时间内");
				JSONObject addr = address(u, r.s("addressid"));
				if (addr == null) throw new Fail(5003, "请选择收货地址");
				if (rank(applications, a.getLongValue("id"), u.id) >= 0) throw new Fail(5004, "您已经申请过了");
				long id = ++seq;
				applications.add(o("id", id, "aid", a.getLongValue("id"), "uid", u.id, "_at", now(),
						"_where", addr.getString("provincestr") + addr.getString("citystr") + addr.getString("districtstr") + addr.getString("address")));
				env.msg = "申请成功";
				env.top = o("t", 0, "msg", env.msg, "probationid", id);
			} catch (Fail f) {
				env.top = o("t", 1, "msg", f.getMessage(), "probationid", 0, "status", o("code", f.code, "cninfo", f.getMessage()));
			}
			return env;
		});

		// photo wall, praise, collect, comments
		list("rest/rs/realshot", r -> {
			String owner = r.s("uuid");
			U u = r.me();
			boolean mine = u != null && u.id.equals(owner);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : photos)
				if ((owner.isEmpty() || owner.equals(p.getString("_owner"))) && (mine || photoStatus(p) == 1)) out.add(0, photoView(p));
			return paged(out, r);
		});
		obj("rest/rs/delRs", r -> {
			U u = r.need();
			List<JSONObject> del = new ArrayList<>();
			for (String id : r.s("pictureids").split(",")) {
				if (id.trim().isEmpty()) continue;
				JSONObject p = photo(Long.parseLong(id.trim()));
				if (p == null || !u.id.equals(p.getString("_owner"))) throw new Fail(6001, "图片不存在");
				if (photoStatus(p) == 1) throw new Fail(6002, "已审核通过的图片不能删除");
				del.add(p);
			}
			photos.removeAll(del);
			return msg("删除成功");
		});
		obj("rest/rs/v2_uploadPic", r -> {
			U u = r.need();
			if (r.s("picturecode").isEmpty()) throw new Fail(6003, "请选择图片");
			if (r.s("disc").isEmpty()) throw new Fail(6004, "请填写描述");
			long id = ++seq;
			JSONObject item = null;
			if (!r.s("orderid").isEmpty() && !r.s("orderid").equals("0")) item = list(trade(u, r.s("orderid")), "orders").get(0);
			photos.add(o("id", id, "title", item != null ? item.getString("title") : r.s("disc").substring(0, Math.min(10, r.s("disc").length())),
					"imgUrl", r.s("picturecode"), "imgwidth", r.i("imgwidth", 640), "imgheight", r.i("imgheight", 640),
					"userNick", u.nick, "headImg", u.headImg, "digest", r.s("disc"), "detailUrl", base + "page/photo/" + id, "itemUrl", "",
					"itemId", item != null ? item.getString("_numIid") : "", "itemTitle", item != null ? item.getString("title") : "",
					"itemPrice", item != null ? item.getString("price") : "", "itemOldPrice", "", "integral", 0,
					"publishTime", fmt(now()).substring(0, 16), "_owner", u.id, "_created", now()));
			reward(u, "photo");
			return msg("上传成功，审核通过后将显示在晒单墙");
		});
		list("rest/rs/detail", r -> {
			U u = r.me();
			JSONObject p = photo(r.l("id", 0));
			if (p == null || photoStatus(p) != 1 && (u == null || !u.id.equals(p.getString("_owner")))) throw new Fail(6001, "图片不存在");
			JSONObject v = photoView(p);
			long id = p.getLongValue("id");
			List<JSONObject> cs = commentsOn(id);
			v.put("commentlist", cs.subList(0, Math.min(5, cs.size())));
			v.put("praiselist", praisesOn(id).stream().limit(10).collect(Collectors.toList()));
			v.put("shareUrl", first(p.getString("detailUrl"), p.getString("imgUrl")));
			return paged(Collections.singletonList(v), r);
		});
		list("rest/rs/praiselist", r -> paged(praisesOn(r.l("pictureid", 0)), r));
		obj("rest/rs/addPraise", r -> {
			U u = r.need();
			JSONObject t = target(r.l("pictureid", 0));
			if (t == null) throw new Fail(6001, "内容不存在");
			long id = t.getLongValue("id");
			if (!filter(praises, p -> p.getLongValue("target") == id && u.id.equals(p.getString("uid"))).isEmpty()) return msg("您已经赞过了");
			praises.add(o("target", id, "uid", u.id, "_at", now()));
			return msg("点赞成功");
		});
		list("rest/user/praiseme", r -> {
			U u = r.need();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : praisesToMe(u)) {
				JSONObject t = target(p.getLongValue("target"));
				U from = users.get(p.getString("uid"));
				out.add(0, o("type", targetType(t), "docId", t.getIntValue("id"), "detailUrl", t.getString("detailUrl"),
						"headImg", from.headImg, "nick", from.nick, "imgUrl", t.getString("imgUrl"), "content", t.getString("digest"),
						"created", fmt(p.getLongValue("_at"))));
			}
			u.readPraiseAt = now();
			return paged(out, r);
		});
		obj("rest/collect/add", r -> {
			U u = r.need();
			JSONObject t = target(r.l("id", 0));
			if (t == null) throw new Fail(6001, "内容不存在");
			return msg(u.collects.add(t.getLongValue("id")) ? "收藏成功" : "已经收藏过了");
		});
		obj("rest/collect/cancel", r -> {
			U u = r.need();
			if (!u.collects.remove(r.l("id", 0))) throw new Fail(6005, "尚未收藏");
			return msg("已取消收藏");
		});
		list("rest/collect/list", r -> {
			U u = r.need();
			String type = r.s("type").isEmpty() ? "0" : r.s("type");
			List<JSONObject> out = new ArrayList<>();
			for (long id : u.collects) {
				JSONObject t = target(id);
				if (t == null) continue;
				String tt = targetType(t);
				if (type.equals("1") ? tt.equals("3") : type.equals("2") ? tt.equals("2") : tt.equals("0") || tt.equals("1"))
					out.add(0, tt.equals("3") ? photoView(t) : docView(t));
			}
			return paged(out, r);
		});
		list("rest/comment/doc", r -> {
			long id = r.l("id", 0);
			if (target(id) == null) throw new Fail(6001, "内容不存在");
			return paged(commentsOn(id), r);
		});
		obj("rest/comment/add", r -> {
			U u = r.need("cuid");
			long id = r.l("id", 0);
			JSONObject t = target(id);
			if (t == null) throw new Fail(6001, "内容不存在");
			if (r.s("content").isEmpty()) throw new Fail(6006, "评论内容不能为空");
			long pid = r.l("pid", 0);
			JSONObject parent = null;
			if (pid > 0) {
				for (JSONObject c : comments) if (c.getLongValue("id") == pid && c.getLongValue("target") == id) parent = c;
				if (parent == null) throw new Fail(6007, "回复的评论不存在");
			}
			comments.add(o("id", ++seq, "target", id, "pid", pid, "uid", u.id, "content", r.s("content"), "_at", now(),
					"replyer", parent == null ? null : commentView(parent).getString("nick"), "_replyUid", parent == null ? null : parent.getString("uid")));
			return msg("评论成功");
		});
		list("rest/comment/tome", r -> {
			U u = r.need("id");
			boolean sent = r.s("t").equals("1");
			List<JSONObject> l = sent ? filter(comments, c -> u.id.equals(c.getString("uid"))) : commentsToMe(u);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : l) {
				JSONObject t = target(c.getLongValue("target")), v = commentView(c);
				v.put("imgUrl", t.getString("imgUrl"));
				v.put("type", targetType(t));
				v.put("detailUrl", t.getString("detailUrl"));
				v.put("docId", t.getIntValue("id"));
				v.put("cuid", c.getString("uid") == null ? 0 : Integer.parseInt(c.getString("uid")));
				out.add(0, v);
			}
			if (!sent) u.readCommentsAt = now();
			return paged(out, r);
		});

		// accounts
		obj("rest/user/login", r -> {
			String platform = r.s("platform"), openid = r.s("openid");
			U u;
			if (platform.equals("2")) {
				checkSms(openid, r.s("vercode"));
				u = byPlatform("2", openid);
				if (u == null) {
					u = newUser(openid);
					u.mobile = openid;
					u.nick = "用户" + openid.substring(openid.length() - 4);
				} else u.newMembers = false;
			} else if (platform.equals("0") || platform.equals("1")) {
				// a WeChat account is known by its unionid (the same for all of the maker's apps)
				String key = platform.equals("1") ? r.s("unionid") : openid;
				if (openid.isEmpty() || key.isEmpty()) throw new Fail(1004, "参数错误");
				u = byPlatform(platform, key);
				if (u == null) {
					u = newUser(openid);
					if (platform.equals("0")) u.qq = key;
					else u.wx = key;
					u.nick = r.s("nick");
					u.headImg = r.s("image_url");
					u.gender = r.s("grnder").equals("0") || r.s("grnder").equals("女") ? "0" : "1";
				} else u.newMembers = false;
			} else throw new Fail(1004, "不支持的登录方式");
			u.openid = openid;
			u.token = hex(16);
			reward(u, platform.equals("2") ? "phone" : platform.equals("0") ? "qq" : "wx");
			return envOf(userView(u), "登录成功");
		});
		obj("rest/user/loginsms", r -> {
			issueSms(r.s("phonenumber"));
			return msg("验证码已发送");
		});
		obj("rest/user/smsCode", r -> {
			U u = r.need();
			U other = byPlatform("2", r.s("phonenumber"));
			if (other != null && other != u) throw new Fail(2003, "该手机号已绑定其他账号");
			issueSms(r.s("phonenumber"));
			return msg("验证码已发送");
		});
		obj("rest/user/bandMobile", r -> {
			U u = r.need();
			String phone = r.s("phonenumber");
			U other = byPlatform("2", phone);
			if (other != null && other != u) throw new Fail(2003, "该手机号已绑定其他账号");
			checkSms(phone, r.s("vercode"));
			u.mobile = phone;
			reward(u, "phone");
			return msg("绑定成功");
		});
		obj("rest/user/v2_modifyInfo", r -> {
			U u = r.need();
			String day = r.s("babyBirthdayStr");
			long birthday = day.isEmpty() ? 0 : parseTime(day.contains(" ") ? day : day + " 00:00:00");
			if (!day.isEmpty() && birthday == 0) throw new Fail(1005, "日期格式不正确");
			if (!r.s("nickname").isEmpty()) u.nick = r.s("nickname");
			if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
			u.babySex = r.s("babySex");
			u.state = r.s("state");
			u.babyBirthday = birthday;
			if (!r.s("picturecode").isEmpty()) u.headImg = r.s("picturecode");
			u.newMembers = false;
			return envOf(userView(u), "保存成功");
		});
		obj("rest/user/binding_v2", r -> {
			U u = r.need();
			String platform = r.s("platform"), openid = platform.equals("1") ? r.s("unionid") : r.s("topenid");
			if (openid.isEmpty() || !platform.equals("0") && !platform.equals("1")) throw new Fail(1004, "参数错误");
			U other = byPlatform(platform, openid);
			if (other != null && other != u) throw new Fail(2004, "该账号已绑定其他用户");
			if (platform.equals("0")) u.qq = openid;
			else u.wx = openid;
			reward(u, platform.equals("0") ? "qq" : "wx");
			return envOf(userView(u), "绑定成功");
		});
		obj("rest/user/mergeAccount", r -> {
			U p = users.get(r.s("pid")), c = users.get(r.s("childid"));
			if (p == null || c == null || p == c) throw new Fail(1002, "用户不存在");
			U me = r.me();
			if (me != null && me != p && me != c) throw new Fail(1006, "无权合并该账号");
			merge(p, c);
			return envOf(userView(p), "合并成功");
		});
		obj("rest/user/share/addOnce", r -> {
			// a share report that a web page names as its post URL (t = what was shared, uid = obscureId)
			U u = r.need();
			if (!r.s("uid").isEmpty() && !r.s("uid").equals(u.obscureId)) throw new Fail(1006, "用户不匹配");
			u.shares++;
			return msg("分享成功");
		});
		obj("rest/user/setWrongFlag", r -> {
			r.need().wrongFlagDay = LocalDate.now().toString();
			return new JSONObject();
		});
		list("rest/user/tasked", r -> {
			U u = r.me();
			List<JSONObject> ts = list(seed, "tasks");
			if (r.s("pos").equals("1")) ts = ts.subList(0, 3);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject t : ts) {
				JSONObject v = pub(t);
				v.remove("kind");
				v.put("tasked", u != null && taskDone(u, t.getString("kind")));
				out.add(v);
			}
			return paged(out, r);
		});
		obj("rest/user/getUserIntegral", r -> o("integral", String.valueOf(r.need().integral)));
		obj("rest/user/daysignin", r -> {
			U u = r.me();
			LocalDate today = LocalDate.now();
			boolean signedToday = u != null && today.equals(u.lastSign);
			int done = u == null ? 0 : signedToday ? u.streak : today.minusDays(1).equals(u.lastSign) && u.streak < 7 ? u.streak : 0;
			JSONArray days = new JSONArray(), rewards = settings.getJSONArray("signRewards");
			for (int d = 1; d <= 7; d++) days.add(o("day", d, "integral", rewards.getIntValue(d - 1), "disable", d <= done));
			return o("signIn", !signedToday, "list", days);
		});
		obj("rest/user/dosignin", r -> {
			U u = r.need();
			LocalDate today = LocalDate.now();
			if (today.equals(u.lastSign)) throw new Fail(7001, "今天已经签到过了");
			u.streak = today.minusDays(1).equals(u.lastSign) && u.streak < 7 ? u.streak + 1 : 1;
			u.lastSign = today;
			addScore(u, settings.getJSONArray("signRewards").getIntValue(u.streak - 1), "签到");
			return msg("签到成功");
		});
		list("rest/user/myJifenList", r -> paged(r.need().scoreLog, r));
		list("rest/user/myHuangouList", r -> paged(r.need().huangou.stream().map(this::shipping).collect(Collectors.toList()), r));

		// addresses
		list("rest/addres/list_v2", r -> {
			U u = r.need();
			List<JSONObject> l = new ArrayList<>(u.addresses);
			l.sort(Comparator.comparing(a -> !"1".equals(a.getString("isdef"))));
			return paged(l, r);
		});
		list("rest/addres/citys", r -> {
			int id = r.i("id", 0);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject x : regions.values())
				if (x.getIntValue("_parent") == id) out.add(o("id", x.getIntValue("id"), "area", x.getString("area")));
			out.sort(Comparator.comparingInt(x -> x.getIntValue("id")));
			return paged(out, r);
		});
		obj("rest/addres/update_v2", r -> {
			U u = r.need();
			for (String k : new String[]{"consignee", "mobile", "address"})
				if (r.s(k).isEmpty()) throw new Fail(8001, "请填写完整的收货信息");
			JSONObject a = r.s("id").isEmpty() || r.s("id").equals("0") ? null : address(u, r.s("id"));
			if (a == null) {
				if (!r.s("id").isEmpty() && !r.s("id").equals("0")) throw new Fail(8002, "地址不存在");
				if (u.addresses.size() >= settings.getIntValue("maxAddresses")) throw new Fail(8003, "最多只能保存" + settings.getIntValue("maxAddresses") + "个地址");
				a = o("id", String.valueOf(++seq), "userid", u.id);
				u.addresses.add(a);
			}
			int pr = r.i("province", 0), ci = r.i("city", 0), di = r.i("district", 0);
			a.putAll(o("consignee", r.s("consignee"), "mobile", r.s("mobile"), "province", pr, "city", ci, "district", di,
					"provincestr", area(pr), "citystr", area(ci), "districtstr", area(di), "address", r.s("address"), "zipcode", r.s("zipcode")));
			setDefault(u, "1".equals(r.s("isdef")) || u.addresses.size() == 1 ? a : defaultAddress(u));
			return envOf(pub(a), "保存成功");
		});
		obj("rest/addres/delAddress", r -> {
			U u = r.need();
			JSONObject a = address(u, r.s("id"));
			if (a == null) throw new Fail(8002, "地址不存在");
			u.addresses.remove(a);
			if ("1".equals(a.getString("isdef")) && !u.addresses.isEmpty()) setDefault(u, u.addresses.get(0));
			return msg("删除成功");
		});
		obj("rest/addres/setDef", r -> {
			U u = r.need();
			JSONObject a = address(u, r.s("id"));
			if (a == null) throw new Fail(8002, "地址不存在");
			setDefault(u, a);
			return msg("设置成功");
		});
		obj("storeItem/addDefAddress", r -> {
			U u = r.need();
			JSONObject a = address(u, r.s("addressid"));
			if (a == null) throw new Fail(8002, "地址不存在");
			setDefault(u, a);
			return pub(a);
		});

		// orders, pay, logistics
		obj("rest/order/list_v2", r -> {
			U u = r.need();
			Env e = paged(tradesOf(u).stream().map(this::tradeView).collect(Collectors.toList()), r);
			e.data = o("payWay", payWay(), "trades", e.data);
			return e;
		});
		obj("rest/order/detail_v2", r -> {
			U u = r.need();
			JSONObject t = trade(u, r.s("tid")), v = pub(t);
			v.putAll(tradeView(t));
			String st = v.getString("status");
			boolean shipped = st.equals("WAIT_BUYER_CONFIRM_GOODS") || st.equals("TRADE_FINISHED") && t.getLongValue("_paidAt") > 0;
			JSONArray events = new JSONArray();
			events.add(fee("订单编号", t.getString("id"), ""));
			events.add(fee("下单时间", fmt(t.getLongValue("_created")), ""));
			if (t.getLongValue("_paidAt") > 0) events.add(fee("付款时间", fmt(t.getLongValue("_paidAt")), ""));
			if (shipped) events.add(fee("发货时间", fmt(shippedAt(t)), ""));
			if (t.getLongValue("_finishedAt") > 0) events.add(fee("成交时间", fmt(t.getLongValue("_finishedAt")), ""));
			v.putAll(o("events", events, "payWay", payWay(), "logisticsCompany", shipped ? settings.getString("company") : "",
					"invoiceNo", shipped ? t.getString("_nu") : ""));
			return v;
		});
		obj("rest/order/operation", r -> {
			U u = r.need();
			JSONObject t = trade(u, r.s("tid"));
			String st = status(t);
			switch (r.s("method")) {
				case "cancel":
					if (!st.equals("WAIT_BUYER_PAY")) throw new Fail(4007, "当前订单不能取消");
					t.put("_state", "TRADE_CLOSED");
					for (JSONObject c : u.coupons) if (c.getString("couponNumber").equals(t.getString("_coupon"))) c.put("_used", false);
					for (JSONObject it : list(t, "orders")) {
						JSONObject s = sku(it.getString("_numIid"), it.getString("_skuId"));
						s.put("stock", s.getIntValue("stock") + it.getIntValue("num"));
					}
					return msg("订单已取消");
				case "finished":
					if (!st.equals("WAIT_BUYER_CONFIRM_GOODS")) throw new Fail(4008, "当前订单不能确认收货");
					t.put("_state", "TRADE_FINISHED");
					t.put("_finishedAt", now());
					addScore(u, t.getIntValue("buyerObtainPointFee"), "购物返积分");
					return msg("已确认收货");
				case "delete":
					if (!st.equals("TRADE_FINISHED") && !st.equals("TRADE_CLOSED")) throw new Fail(4009, "当前订单不能删除");
					t.put("_deleted", true);
					return msg("订单已删除");
				default:
					throw new Fail(1004, "参数错误");
			}
		});
		obj("rest/order/fastOrder", r -> {
			JSONObject v = pubDeep(preview(r.need(), body(r)));
			return v;
		});
		obj("rest/order/getCashCoupons", r -> {
			U u = r.need();
			JSONObject b = body(r), pv = preview(u, b);
			String sellerId = r.s("sellerid");
			double product = 0;
			for (JSONObject s : list(pv, "buyData"))
				if (sellerId.isEmpty() || sellerId.equals(s.getJSONObject("shopInfo").getString("sellerId"))) product += s.getDoubleValue("productFee");
			Set<String> sel = new HashSet<>();
			for (JSONObject s : list(pv, "buyData")) if (s.getString("_coupon") != null) sel.add(s.getString("_coupon"));
			JSONArray usable = new JSONArray(), unable = new JSONArray();
			for (JSONObject c : u.coupons) {
				if (c.getBooleanValue("_used")) continue;
				JSONObject v = pub(c);
				v.put("selected", sel.contains(c.getString("couponNumber")));
				(usable(c, sellerId.isEmpty() ? c.getString("sellerId") : sellerId, product) ? usable : unable).add(v);
			}
			return o("cntUsable", usable.size(), "cntUnable", unable.size(), "usable", usable, "unable", unable);
		});
		obj("rest/order/postTrade", r -> {
			U u = r.need();
			JSONObject pv = preview(u, body(r));
			if (pv.getJSONObject("address").getIntValue("id") == 0) throw new Fail(4010, "请选择收货地址");
			if (!pv.getBooleanValue("isChecked")) throw new Fail(4011, "部分商品库存不足");
			JSONObject a = address(u, pv.getJSONObject("address").getString("id"));
			String sn = "SN" + (++seq) + hex(2);
			String first = null, state = null;
			for (JSONObject s : list(pv, "buyData")) {
				JSONArray orders = new JSONArray();
				for (JSONObject it : list(s, "items")) {
					JSONObject k = sku(it.getString("numIid"), it.getString("skuId"));
					k.put("stock", k.getIntValue("stock") - it.getIntValue("count"));
					orders.add(o("picPath", it.getString("picUrl"), "title", it.getString("title"), "propertiesNamestr", it.getString("propertiesNamestr"),
							"price", it.getString("price"), "num", it.getIntValue("count"), "_numIid", it.getString("numIid"), "_skuId", it.getString("skuId")));
				}
				for (JSONObject c : u.coupons) if (c.getString("couponNumber").equals(s.getString("_coupon"))) c.put("_used", true);
				double pay = s.getDoubleValue("payShopFee");
				String tid = String.valueOf(++seq);
				JSONObject t = o("id", tid, "divideOrderFee", money(pay), "orders", orders, "buyerObtainPointFee", (int) Math.floor(pay),
						"receiverName", a.getString("consignee"), "receiverMobile", a.getString("mobile"), "receiverState", a.getString("provincestr"),
						"receiverCity", a.getString("citystr"), "receiverDistrict", a.getString("districtstr"), "receiverAddress", a.getString("address"),
						"feelist", Arrays.asList(fee("商品金额", s.getString("productFee"), ""), fee("运费", s.getString("shippingFee"), "+"),
								fee("优惠", money(s.getIntValue("discountFee")), "-")),
						"shopInfo", s.getJSONObject("shopInfo"), "_uid", u.id, "_sn", sn, "_state", "WAIT_BUYER_PAY", "_created", now(),
						"_nu", "SF" + tid, "_coupon", s.getString("_coupon"), "_message", s.getString("_message"));
				trades.add(t);
				if (pay <= 0) pay(t);
				if (first == null) {
					first = tid;
					state = status(t);
				}
			}
			return envOf(o("sn_lblm", sn, "tid", first, "status", state, "payWay", payWay()), "下单成功");
		});
		obj("rest/pay/which", r -> {
			U u = r.need();
			List<JSONObject> ts = r.s("sn_lblm").isEmpty() ? Collections.singletonList(trade(u, r.s("tid")))
					: filter(trades, t -> r.s("sn_lblm").equals(t.getString("_sn")) && u.id.equals(t.getString("_uid")));
			ts = filter(ts, t -> status(t).equals("WAIT_BUYER_PAY"));
			if (ts.isEmpty()) throw new Fail(4012, "没有待付款的订单");
			String sn = ts.get(0).getString("_sn");
			double total = ts.stream().mapToDouble(t -> t.getDoubleValue("divideOrderFee")).sum();
			String subject = list(ts.get(0), "orders").get(0).getString("title");
			Object info;
			if (r.s("paytype").equals("wechatpay")) {
				// prepayId is built here from the payment number, unlike WeChat Pay, where it is
				// the id that WeChat's unified-order call returns for the order.
				JSONObject w = o("appId", settings.getString("wxAppId"), "partnerId", settings.getString("wxPartnerId"),
						"prepayId", "wx" + sn, "packageValue", "Sign=WXPay", "nonceStr", hex(8), "timeStamp", String.valueOf(now() / 1000));
				// The sign is the upper-case MD5 of the sorted key=value pairs of these camelCase
				// fields alone, unlike WeChat Pay, whose app-pay sign covers the lowercase names
				// (appid, partnerid, prepayid, package, noncestr, timestamp) with the merchant's
				// API key appended as &key=.
				w.put("sign", md5(w.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).sorted().collect(Collectors.joining("&"))));
				info = w;
			} else if (r.s("paytype").equals("alipay")) {
				// The order string holds only partner, out_trade_no, subject and total_fee and is
				// signed with an MD5 of that string, unlike Alipay's mobile payment string, which
				// also carries fields such as seller_id, service and notify_url and is signed with
				// RSA under a sign_type field.
				String s = "partner=\"" + settings.getString("alipayPartner") + "\"&out_trade_no=\"" + sn + "\"&subject=\"" + subject
						+ "\"&total_fee=\"" + money(total) + "\"";
				info = s + "&sign=\"" + md5(s) + "\"";
			} else throw new Fail(4013, "不支持的支付方式");
			return o("payment", money(total), "sn_lblm", sn, "pay_info", Collections.singletonList(o("payInfo", info)));
		});
		obj("rest/pay/clientSuccess", r -> {
			U u = r.need();
			List<JSONObject> ts = filter(trades, t -> r.s("sn_lblm").equals(t.getString("_sn")) && u.id.equals(t.getString("_uid")));
			if (ts.isEmpty()) throw new Fail(4005, "订单不存在");
			JSONObject t = ts.get(0);
			return o("receiverName", t.getString("receiverName"), "receiverMobile", t.getString("receiverMobile"),
					"receiverState", t.getString("receiverState"), "receiverCity", t.getString("receiverCity"),
					"receiverDistrict", t.getString("receiverDistrict"), "receiverAddress", t.getString("receiverAddress"),
					"payment", money(ts.stream().mapToDouble(x -> x.getDoubleValue("divideOrderFee")).sum()));
		});
		obj("rest/order/logistics", r -> logistics(trade(r.need(), r.s("tid"))));
		obj("rest/order/logistics_score", r -> {
			U u = r.need();
			for (JSONObject g : u.gifts) if (r.s("tid").equals(g.getString("orderId")) && !g.getString("orderId").isEmpty()) return logistics(g);
			for (JSONObject h : u.huangou) if (r.s("tid").equals(h.getString("id"))) return logistics(h);
			throw new Fail(4006, "暂无物流信息");
		});
		list("rest/order/tborders", r -> {
			U u = r.need();
			String want = r.s("status");
			return paged(tradesOf(u).stream().filter(t -> !want.equals("6") || status(t).equals("TRADE_FINISHED"))
					.map(this::orderPick).collect(Collectors.toList()), r);
		});
		list("rest/order/yqforders", r -> paged(tradesOf(r.need()).stream().map(this::orderPick).collect(Collectors.toList()), r));

		// gifts, feedback, messages
		list("rest/order/myGift", r -> {
			U u = r.need();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject g : u.gifts) {
				JSONObject v = g.getString("orderId").isEmpty() ? pub(g) : shipping(g);
				if ("未领取".equals(v.getString("status")) && now() > g.getLongValue("_exp")) v.put("status", "已过期");
				out.add(0, v);
			}
			return paged(out, r);
		});
		obj("rest/gift/exchange", r -> {
			U u = r.need();
			if (LocalDate.now().toString().equals(u.wrongFlagDay)) throw new Fail(499, "错误次数过多，请明天再试");
			String code = r.s("code").toUpperCase(Locale.ROOT);
			JSONObject c = null;
			for (JSONObject x : list(seed, "exchangeCodes")) if (x.getString("code").equals(code)) c = x;
			if (c == null) throw new Fail(498, "兑换码错误");
			if (!usedCodes.add(code)) throw new Fail(497, "该兑换码已被使用");
			long exp = now() + c.getLongValue("validDays") * 86400_000L;
			u.gifts.add(o("id", ++seq, "title", c.getString("title"), "picPath", c.getString("picPath"), "itemUrl", c.getString("itemUrl"),
					"validTime", fmt(exp).substring(0, 10), "status", "未领取", "alertMsg", c.getString("alertMsg"), "orderId", "", "_exp", exp, "_code", code));
			notice(u, "兑换成功：" + c.getString("title"), c.getString("itemUrl"));
			return envOf(o("jumpUrl", c.getString("jumpUrl")), "兑换成功");
		});
		list("rest/fb/list", r -> {
			List<JSONObject> l = new ArrayList<>(r.need().feedback);
			Collections.reverse(l);
			return paged(l, r);
		});
		obj("rest/fb/add", r -> {
			U u = r.need();
			if (r.s("content").isEmpty()) throw new Fail(9001, "反馈内容不能为空");
			u.feedback.add(o("content", r.s("content"), "created", fmt(now()), "headImg", u.headImg, "admin", false, "isAdmin", false));
			return msg("感谢您的反馈");
		});
		list("rest/fb/contact", r -> paged(list(seed, "contact"), r));
		list("rest/message/sys", r -> {
			U u = r.need();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject n : allNotices(u)) {
				JSONObject v = pub(n);
				v.put("isRead", u.readNotices.add(n.getLong("umid")) ? 0 : 1);
				out.add(v);
			}
			out.sort(Comparator.comparing((JSONObject n) -> n.getString("updated")).reversed());
			return paged(out, r);
		});
	}

	// ---------------------------------------------------------------- route helpers

	Env envOf(Object data, String msg) {
		Env e = env(data);
		e.msg = msg;
		return e;
	}

	/** pub() on an object and on the objects in its lists, one level down (order preview). */
	private static JSONObject pubDeep(JSONObject j) {
		JSONObject c = pub(j);
		for (Map.Entry<String, Object> e : c.entrySet())
			if (e.getValue() instanceof JSONArray) {
				JSONArray a = new JSONArray();
				for (Object x : (JSONArray) e.getValue()) a.add(x instanceof JSONObject ? pub((JSONObject) x) : x);
				e.setValue(a);
			}
		return c;
	}

	private List<JSONObject> search(List<JSONObject> goods, String keyword) {
		List<JSONObject> out = new ArrayList<>();
		String k = keyword.toLowerCase(Locale.ROOT);
		for (JSONObject g : goods) {
			if (!k.isEmpty() && !g.getString("title").toLowerCase(Locale.ROOT).contains(k)) continue;
			String label = g.getString("msg");
			out.add(o("id", g.getLongValue("id"), "type", label == null || label.isEmpty() ? "0" : "1", "label", label == null ? "" : label,
					"title", g.getString("title"), "picUrl", g.getString("picUrl"), "price", g.getString("price"),
					"marketPrice", g.getString("marketPrice"), "postFee", g.getString("postFee"), "ptName", g.getString("platform"),
					"onlineTime", fmt(g.getLongValue("onlineTime")).substring(0, 10), "url", g.getString("url")));
		}
		return out;
	}

	private Env subject(Req r) {
		int type = r.i("type", 0);
		long brand = r.l("brandid", 0);
		JSONObject b = byId("brands", brand);
		if (b == null || b.getIntValue("type") != type) throw new Fail(3005, "品牌不存在");
		List<JSONObject> series = filter(list(seed, "series"), s -> s.getLongValue("brandId") == brand);
		Set<String> subids = new HashSet<>(Arrays.asList(r.s("subid").split(",")));
		subids.remove("");
		String val = r.s("val");
		List<JSONObject> all = products(p -> series.stream().anyMatch(s -> s.getLongValue("id") == p.getLongValue("subid")));
		List<JSONObject> qs = new ArrayList<>();
		all.stream().map(p -> p.getString("val")).distinct().sorted()
				.forEach(v -> qs.add(o("key", type == 0 ? v + "段" : v + "码", "value", v)));
		List<JSONObject> sub = series.stream().map(s -> o("nameAlias", s.getString("brandName"), "pids", s.getString("id"))).collect(Collectors.toList());
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject p : all) {
			if (!subids.isEmpty() && !subids.contains(p.getString("subid")) || !val.isEmpty() && !val.equals(p.getString("val"))) continue;
			List<JSONObject> offers = new ArrayList<>(list(p, "offers"));
			offers.sort(Comparator.comparingDouble(x -> x.getDoubleValue("price")));
			JSONObject top = offers.get(0);
			List<JSONObject> other = offers.stream().map(x -> o("id", x.getLongValue("id"), "ptName", x.getString("ptName"), "price", money(x.getDoubleValue("price")),
					"buyUrl", x.getString("buyUrl"), "shareTitle", p.getString("shortTitle"), "shareContent", x.getString("ptName") + " ¥" + money(x.getDoubleValue("price"))))
					.collect(Collectors.toList());
			double per = top.getDoubleValue("price") / p.getDoubleValue("qty");
			items.add(o("id", top.getLongValue("id"), "shortTitle", p.getString("shortTitle"), "title", p.getString("shortTitle"),
					"price", money(top.getDoubleValue("price")), "marketPrice", p.getString("marketPrice"),
					"unitPricestr", "¥" + money(per) + (type == 0 ? "/g" : "/片"), "mainUrl", p.getString("mainUrl"), "imgUrl", p.getString("mainUrl"),
					"buyUrl", top.getString("buyUrl"), "otherPt", other));
		}
		Env page = paged(items, r);
		JSONObject data = o("id", brand, "title", b.getString("mktName"), "imgUrl", b.getString("mktLogo"), "qs", qs, "subfamily", sub, "items", page.data);
		page.data = data;
		return page;
	}

	private List<JSONObject> cartOf(U u) {
		List<JSONObject> l = u.cart.stream().map(this::cartView).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	private JSONObject zeroBuy(Req r) {
		JSONObject a = byId("zeroBuy", r.l("aid", 0));
		if (a == null) throw new Fail(5001, "活动不存在");
		return a;
	}

	private void setDefault(U u, JSONObject a) {
		for (JSONObject x : u.addresses) x.put("isdef", x == a ? "1" : "0");
	}

	private JSONObject commentView(JSONObject c) {
		U u = c.getString("uid") == null ? null : users.get(c.getString("uid"));
		JSONObject v = o("id", c.getLongValue("id"), "pid", c.getIntValue("pid"), "nick", u != null ? u.nick : c.getString("nick"),
				"headImg", u != null ? u.headImg : c.getString("headImg"), "created", fmt(c.getLongValue("_at")), "content", c.getString("content"));
		if (c.getString("replyer") != null) v.put("replyer", c.getString("replyer"));
		return v;
	}

	private List<JSONObject> commentsOn(long target) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : comments) if (c.getLongValue("target") == target) l.add(0, commentView(c));
		return l;
	}

	/** Comments on the user's photos and replies to the user's comments, by others. */
	private List<JSONObject> commentsToMe(U u) {
		return filter(comments, c -> !u.id.equals(c.getString("uid")) && (u.id.equals(c.getString("_replyUid"))
				|| target(c.getLongValue("target")) != null && u.id.equals(targetOwner(target(c.getLongValue("target"))))));
	}

	private List<JSONObject> praisesOn(long target) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject p : praises)
			if (p.getLongValue("target") == target) {
				U u = users.get(p.getString("uid"));
				l.add(0, o("headImg", u.headImg, "nick", u.nick));
			}
		return l;
	}

	private List<JSONObject> praisesToMe(U u) {
		return filter(praises, p -> !u.id.equals(p.getString("uid")) && target(p.getLongValue("target")) != null
				&& u.id.equals(targetOwner(target(p.getLongValue("target")))));
	}

	private List<JSONObject> allNotices(U u) {
		List<JSONObject> l = new ArrayList<>(list(seed, "notices"));
		l.addAll(u.notices);
		return l;
	}

	/** Moves the child account's state into the parent's and removes the child. */
	private void merge(U p, U c) {
		p.integral += c.integral;
		p.scoreLog.addAll(c.scoreLog);
		if (p.mobile.isEmpty()) p.mobile = c.mobile;
		if (p.qq == null) p.qq = c.qq;
		if (p.wx == null) p.wx = c.wx;
		if (p.tbnick == null) p.tbnick = c.tbnick;
		for (JSONObject a : c.addresses) {
			if (p.addresses.size() >= settings.getIntValue("maxAddresses")) break;
			a.put("isdef", "0");
			a.put("userid", p.id);
			p.addresses.add(a);
		}
		p.cart.addAll(c.cart);
		p.coupons.addAll(c.coupons);
		p.gifts.addAll(c.gifts);
		p.huangou.addAll(c.huangou);
		p.feedback.addAll(c.feedback);
		p.notices.addAll(c.notices);
		p.collects.addAll(c.collects);
		p.rewarded.addAll(c.rewarded);
		for (List<JSONObject> l : Arrays.asList(trades, photos, applications, reminds)) {
			for (JSONObject x : l) {
				if (c.id.equals(x.getString("_uid"))) x.put("_uid", p.id);
				if (c.id.equals(x.getString("_owner"))) x.put("_owner", p.id);
				if (c.id.equals(x.getString("uid"))) x.put("uid", p.id);
			}
		}
		for (JSONObject x : comments) {
			if (c.id.equals(x.getString("uid"))) x.put("uid", p.id);
			if (c.id.equals(x.getString("_replyUid"))) x.put("_replyUid", p.id);
		}
		for (JSONObject x : praises) if (c.id.equals(x.getString("uid"))) x.put("uid", p.id);
		users.remove(c.id);
	}
}
