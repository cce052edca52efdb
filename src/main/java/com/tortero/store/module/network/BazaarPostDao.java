/*
 * Sends API requests with app-wide common parameters and parses the JSON replies into a
 * caller-chosen type. Callers construct an instance with a URL, a target class and one of the four
 * layout constants, then add entries with putParams or JSONpackaging. asyncDoAPI merges in the
 * common parameters and hands the map to BaseNetApi. The overridden onDoInBackgroundProcess
 * decodes the reply and fills the field that matches the layout, which the getters then read. The
 * URL is kept in a static field, so every instance, JSONcommonality and the static post() use the
 * URL of the most recently constructed instance; post() is a separate blocking form POST that
 * returns the raw reply text.
 */
package com.tortero.store.module.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tortero.store.presentation.model.dto.BaseCommonalityDto;
import com.tortero.store.presentation.model.dto.eventdto.SharePostDto;
import com.tortero.storelibs.libs.base.net.CacheLoader;
import com.tortero.storelibs.libs.base.net.api.BaseNetApi;
import com.tortero.storelibs.libs.core.config.StoreConfig;
import com.tortero.storelibs.libs.core.data.DiskCacheLoader;
import com.tortero.storelibs.libs.core.data.ResponseBody;
import com.tortero.storelibs.libs.core.http.response.HttpResponse;
import com.tortero.storelibs.libs.http.HttpUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Netlayer base class, use json for data transmission
 * 
 * @param <T>
 *            The entity class returned through the network result
 */
public class BazaarPostDao<T> extends BaseNetApi {

	private String mStrResult;
	private ResultData<T> mData;//find data {page:status:data}
	/**
	 * Filled only for ARRAY_DATA_LOOP, by Gson from the whole reply, and kept apart from mData.
	 */
	private T mLoopData;
	private Class<T> clazz = null;
	private static String mUrl;
	/**
	 * One of the four constants below; it picks which branch of onDoInBackgroundProcess parses the
	 * reply, and so which getter gets a value.
	 */
	private int mDataType;

	public static final int ARRAY_DATA = 0;//data:[]
	public static final int ARRAY_DATA_CHUNK = 1;//data:{//array object}
	public static final int ARRAY_DATA_LOOP = 2;//Appropriate looped data
	public static final int DATA = 3;//data:{}

	/**
	 * 保存其他需要的参数
	 */
	private Map<String, Object> mParams = new HashMap<String, Object>();

	/**
	 * Static; rebuilt at the start of each post() call, so only that call's entries are sent.
	 */
	private static Map<String, Object> params = new HashMap<String, Object>();

	private static CommonalityParams mCommonality = new CommonalityParams();

	public BazaarPostDao(String url, Class<T> clz, int type) {
		super(url);
		mDataType = type;
		mData = new ResultData<T>();
		mUrl = url;
		clazz = clz;
		// Key verification is on by default; BitmapUploadDao can turn it off after this
		// constructor runs.
		needVerifyKey(true);
		// mCacheLoader is inherited; an existing loader is kept, otherwise a disk loader is built,
		// though asyncDoAPI still calls setNoCache before each request.
		if (mCacheLoader == null) {
			mCacheLoader = buildCacheLoader();
		}
	}

	/**
	 * Serializes data to JSON under the given key and sends the request.
	 */
	public void JSONpackaging(String cmd, Object data) {
		// The value is a String, so the putParams(String, String) overload is chosen and the entry
		// reaches the base class at once.
		putParams(cmd, JSON.toJSONString(data));
		asyncDoAPI();
	}

	/**
	 *
	 * 将公共参数加入
	 */
	public BaseCommonalityDto JSONcommonality(BaseCommonalityDto mBaseCommonalityDto) {
		// Fills the DTO with the same device and user values that the map form sends, and passes
		// the static URL.
		return mCommonality.initGeneralParams(mBaseCommonalityDto, mUrl);
	}

	@Override
	public void onDoInBackgroundProcess(HttpResponse r, HashMap hashMap) {
		if (isServerDataError(hashMap)) {// Judging server data return status
			return;
		}
		ResponseBody body = r.getBody();

		try {
			// A decode failure is logged and sets error 100091, and processing then continues with
			// whatever content holds.
			content = decodeResponse(body.data);// decrypt the return data
		} catch (Throwable e) {
			e.printStackTrace();
			mResult.setErrorCode(100091);
		}
		if (!TextUtils.isEmpty(content)) {
			Object o = JSON.parse(content);
			// When the parsed reply equals the string "1", a SharePostDto flagged as shared is
			// posted on the default EventBus; the parsing below runs either way.
			if (o.equals("1")) {
				SharePostDto dto = new SharePostDto();
				dto.setIsShare(true);
				EventBus.getDefault().post(dto);
			}
			try {
				// A String target skips structured parsing and keeps the decoded text as it is,
				// for getStringResult.
				if (clazz != null && clazz.equals(String.class)) {
					mStrResult = content;
				} else {
					JSONObject mainJson = JSONObject.parseObject(content);
					Log.i("JSONObject", "post++++++" + mainJson);
					// Each layout reads a different part of the reply. For
					// {"page":{..},"status":{..},"data":[{..},{..}]}, ARRAY_DATA yields a Page, a
					// Status and a two-item list. A missing key makes get() return null, and the
					// toString() after it throws into the catch below, which sets 100092.
					switch (mDataType) {
						case ARRAY_DATA:
							mData.setPage(JSONObject.parseObject(mainJson.get("page").toString(), Page.class));
							mData.setStatus(JSONObject.parseObject(mainJson.get("status").toString(), Status.class));
							mData.setDataList(JSONArray.parseArray(mainJson.get("data").toString(), clazz));
							break;
						case ARRAY_DATA_CHUNK:
							mData.setPage(JSONObject.parseObject(mainJson.get("page").toString(), Page.class));
							mData.setStatus(JSONObject.parseObject(mainJson.get("status").toString(), Status.class));
							T t = JSONObject.parseObject(mainJson.get("data").toString(), clazz);
							mData.setData(t);
							break;
						case ARRAY_DATA_LOOP:
							// Parsed with Gson from the whole reply, not from its data key.
							mLoopData = new Gson().fromJson(content, clazz);
							break;
						case DATA:
							// The whole top-level object, not its data key, becomes the single T.
							T data = JSONObject.parseObject(mainJson.toString(), clazz);
							mData.setData(data);
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mResult.setErrorCode(100092);
			}
		} else {
			// An empty decoded reply is treated as a parse failure.
			mResult.setErrorCode(100092);
		}
	}

	@Override
	public void asyncDoAPI() {
		// initGeneralParams writes into mParams itself, so a caller key with the same name as a
		// common key, such as time, is overwritten here.
		mParams = mCommonality.initGeneralParams(mUrl, mParams);// Loading public parameters
		// Only the keys are logged; the values contain the user's access token
		Log.i("mParams", mParams.keySet().toString());
		// Forwards every entry, including those added through the Object overload of putParams,
		// which stores them locally only.
		putAllParams(mParams);
		setNoCache();
		super.asyncDoAPI();
	}

	/**
	 * Stores the entry only in mParams; it reaches the base class when asyncDoAPI forwards the
	 * map.
	 */
	public void putParams(String key, Object value) {
		mParams.put(key, value);
	}

	@Override
	public void putParams(String key, String value) {
		mParams.put(key, value);
		super.putParams(key, value);
	}

	@Override
	public void putAllParams(Map params) {
		// mParams is merged first, so the base class receives the whole accumulated map and not
		// just the argument.
		mParams.putAll(params);
		super.putAllParams(mParams);
	}

	public static String post(String url, Map<String, Object> params2) {
		// Unlike asyncDoAPI, the common values go in first and params2 is merged after them, so
		// here the caller's entries win over common keys.
		params = mCommonality.initGeneralParams(mUrl, new HashMap<String, Object>());// Loading public parameters

		PrintWriter out = null;
		BufferedReader in = null;
		StringBuffer result = null;
		params.putAll(params2);
		try {
			URL realUrl = new URL(HttpUtils.resolveUrl(url));
			// Open the connection between the URL
			URLConnection conn = realUrl.openConnection();
			// set common request attribute
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// sendPOST request must set the following two lines
			conn.setDoInput(true);
			conn.setDoOutput(true);

			// The body has to be written and flushed before getInputStream is called, because that
			// call is where the reply is read.
			out = new PrintWriter(conn.getOutputStream());

			// The body is form-encoded, e.g. a map holding a=1 and b=2 is sent as a=1&b=2, in
			// HashMap order.
			out.print(HttpUtils.buildQueryString(params));
			out.flush();
			// Define BufferedReader input stream to read the response from the URL
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			// result is created only after the input stream opens. A failure before that returns
			// null, and a failure during the read returns the lines read so far. Lines are joined
			// without separators.
			result = new StringBuffer();
			while ((line = in.readLine()) != null) {
				result.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return result != null ? result.toString() : null;
	}

	/**
	 * 解析json串 包括error , msg ,probationid
	 *
	 * @param json
	 *            json格式情况下使用
	 */
	public static Object[] getJson(String json) {
		// All three reads finish before any slot is set, so one missing or mistyped key leaves all
		// three slots null. Slot 0 holds the value of t, slot 1 holds msg and slot 2 holds
		// probationid.
		Object[] obj = new Object[3];
		try {
			org.json.JSONObject jb = new org.json.JSONObject(json);
			int probationid = jb.getInt("probationid");
			String msg = jb.getString("msg");
			int error = jb.getInt("t");
			obj[1] = msg;
			obj[0] = error;
			obj[2] = probationid;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Each getter returns what the last parsed reply set, and which one carries data depends on
	 * mDataType; only the two paged layouts set the values read by getStatus and getPage.
	 */
	public List<T> getList() {
		return mData.getDataList();
	}

	public T getLoopData() {
		return mLoopData;
	}

	public String getStringResult() {
		return mStrResult;
	}

	public T getData() {
		return mData.getData();
	}

	public Status getStatus() {
		return mData.getStatus();
	}

	public Page getPage() {
		return mData.getPage();
	}

	@Override
	protected CacheLoader buildCacheLoader() {
		return new DiskCacheLoader(StoreConfig.getInstance().getCacheDir());
	}
}
