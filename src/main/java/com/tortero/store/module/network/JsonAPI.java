package com.tortero.store.module.network;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 与实体类之间的转换工具
 */
public class JsonAPI {

	/**
	 * 将json转化成object
	 *
	 * @param clazz 需要转化的类
	 * @param obj json实体
	 */
	public static <T> T jsonToObject(Class<T> clazz, JSONObject obj) throws Exception {
		// Converts through the object's text form, so Gson rather than org.json maps the fields
		// onto clazz.
		Gson gson = new Gson();

		return gson.fromJson(obj.toString(), clazz);
	}

	/**
	 * 将json数组转化成list
	 *
	 * @param clazz 需要转化的类
	 * @param array json实体
	 */
	public static <T> List<T> jsonToList(Class<T> clazz, JSONArray array) throws Exception {
		List<T> list = new ArrayList<T>();

		// Every element must be an object, otherwise getJSONObject throws. An empty array gives an
		// empty list.
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			T t = jsonToObject(clazz, object);
			list.add(t);
		}

		return list;
	}

}
