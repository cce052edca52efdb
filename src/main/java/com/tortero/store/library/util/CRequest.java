/*
 * Splits a URL at "?": UrlPage returns the lowercased part before it, URLRequest maps the query
 * after it into key/value pairs, and getValue reads one pair back URL-decoded.
 */
package com.tortero.store.library.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CRequest {
	
	public static String UrlPage(String strURL) {
	    String strPage = null;
	    String[] arrSplit = null;
	 
	    strURL=strURL.trim().toLowerCase();
	 
	    arrSplit=strURL.split("[?]");
	    if (strURL.length()>0) {
	        if (arrSplit.length>1) {
			   if (arrSplit[0]!=null) {
				  strPage=arrSplit[0];
			   }
			}
	    } 
	    return strPage;
	}
	
	private static String TruncateUrlPage(String strURL){ 
		String strAllParam = null; 
		String[] arrSplit = null; 
		 
		strURL=strURL.trim(); 
		
		// Only the text between the first and second "?" is kept: "p?a=1?b=2" yields "a=1".
		arrSplit=strURL.split("[?]"); 
		if(strURL.length()>1){
			if(arrSplit.length>1){ 
				if(arrSplit[1]!=null){
					strAllParam=arrSplit[1];
					}
			} 
		}
		return strAllParam; 
	}

	public static Map<String, String> URLRequest(String URL){ 
		Map<String,String> mapRequest= new HashMap<String, String>(); 
		 
		String[] arrSplit=null;
		 
		String strUrlParam= TruncateUrlPage(URL);
		if(strUrlParam==null){ 
			return mapRequest; 
		} 
		//每个键值为一组
		arrSplit=strUrlParam.split("[&]"); 
		for(String strSplit:arrSplit){ 
			String[] arrSplitEqual=null; 
			// "b=" and "b" both map b to "", "a=1=2" keeps only "1", and a repeated key overwrites
			// the earlier value.
			arrSplitEqual=strSplit.split("[=]"); 
			 
			//解析出键值
			if(arrSplitEqual.length>1){ 
				//正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if(arrSplitEqual.length>0 && !arrSplitEqual[0].isEmpty()){ 
					//只有参数没有值，值记为空字符串
					mapRequest.put(arrSplitEqual[0], ""); 
				} 
			} 
		} 
		return mapRequest; 
	}
	
	public static String getValue(Map<String, String> mapRequest,String key){
		String judge = "";
		for(String _key : mapRequest.keySet()){
			String _value = mapRequest.get(_key);
			// Keys match case-sensitively; a missing key returns "".
			judge = (_key != null && _key.equals(key)) ? URLDecoder.decode(_value):judge;
		}
		return judge;
	}
}
