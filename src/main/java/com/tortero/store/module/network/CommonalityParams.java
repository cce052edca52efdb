/*
 * Collects the device, app, user and language values sent with server requests, either written
 * into a parameter map or set on a BaseCommonalityDto. Both forms read the same sources: build
 * constants, Device helpers, the manifest channel, the logged-in user from AccountManager and a
 * language index held in MemoryCache. The map form also adds the stored screen size, a millisecond
 * timestamp and a push token, while the DTO form adds an obscure id instead. Failures are logged
 * and stop the filling early; they are not thrown.
 */
package com.tortero.store.module.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.MemoryCache;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.BaseCommonalityDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.storelibs.libs.core.util.DeviceIdHelper;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/*
 * Common parameters sent to the server with each request.
 */

public class CommonalityParams {
	/**
	 * Parameter names used by the map form; DEVICE_WIDTH and DEVICE_HEIGHT are also the preference
	 * keys that the stored screen size is read from.
	 */
	public static final String LOCALE_KEY = "locale"; //The language of the device
	public static final String DEVICE_ID = "deviceid"; // device iD
	public static final String SYSVERSION_KEY = "sysversion"; // System version
	public static final String QIKE_VERSION_KEY = "lblmversion";//APP version number
	public static final String MODEL_KEY = "model"; // Product Model
	public static final String BRAND_KEY = "brand"; // The brand of the product
	public static final String DENSITY_KEY = "density"; // Screen density
	public static final String DEVICE_WIDTH = "device_width";//device width
	public static final String DEVICE_HEIGHT = "device_height";//device height
	public static final String SOURCE_KEY = "source"; // channel
	public static final String CPU_KEY = "cpu"; // CPU structure
	public static final String ACCESSTOKEN_KEY = "access_token"; //access_token
	public static final String OPENID ="openid";//openid
	public static final String USERID_KEY = "userid"; // User ID
	public static final String TIME = "time";
	public static final String UMENG_DEVICE_TOKEN = "umeng_device_token";
	public static final String USER_UNIQUE = "dec4b3722f";

	/**
	 * param url 接口地址
     *            param map将公共参数加入map
	 * */
	public Map<String, Object> initGeneralParams(String url, Map<String, Object> paramsMap) {
		// The caller's map is filled and returned as the same object, not a copy.
		Map<String, Object> map = paramsMap;
		try {
			// Encoded as UTF-8 form text, so a value such as "A B" is sent as "A+B". Any Throwable
			// from here down jumps to the outer catch, so the keys before the failing step are
			// kept and the keys after it stay unset.
			map.put(BRAND_KEY, URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
			map.put(MODEL_KEY, URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
			map.put(QIKE_VERSION_KEY, Device.getSoftVersion(LblmApplication.getApplication()));
			map.put(SYSVERSION_KEY, String.valueOf(android.os.Build.VERSION.SDK_INT));
			map.put(CPU_KEY, Device.getCpuType());
			map.put(DENSITY_KEY, Device.getDenisity(LblmApplication.getApplication()));
			map.put(SOURCE_KEY, getChannel());
			map.put(DEVICE_ID, DeviceIdHelper.getDeviceId(LblmApplication.getApplication()));
			map.put(UMENG_DEVICE_TOKEN, LblmApplication.getUmengToken());

			// Both values are 0 when no size was ever stored.
			int width = PreferencesUtils.loadPrefInt(LblmApplication.getApplication(), DEVICE_WIDTH, 0);
			int height = PreferencesUtils.loadPrefInt(LblmApplication.getApplication(), DEVICE_HEIGHT, 0);

			map.put(DEVICE_WIDTH, width);
			map.put(DEVICE_HEIGHT, height);
			map.put(TIME, System.currentTimeMillis());
			User user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
			// Without a user these keys are not added, but nothing removes values that a reused
			// map got on an earlier call.
			if (user != null) {
				map.put(USERID_KEY, user.getId()); // The unique identification of the login state
				map.put(ACCESSTOKEN_KEY, user.getAccessToken()); //Token that replaces the login key
                map.put(OPENID, user.getOpenid());//openid
            }
			try {// Replace language parameter
				// The index into Device.LANGUAGE_CATEGORY is 0 when unset. A bad index or a
				// non-Integer value is caught below, which leaves only the locale key unset.
				Integer index = (Integer) MemoryCache.get("change_language");
				if (index == null) {
					index = 0;
				}
				Locale locale = Device.LANGUAGE_CATEGORY[index];
				String language = locale.getLanguage();
				// Only the lowercased country is sent. A locale with country US gives "us",
				// language zh with no country gives "cn", and any other language with no country
				// gives an empty string.
				String country = locale.getCountry().toLowerCase();
				if (TextUtils.isEmpty(country) && language.contains("zh")) {
					country = "cn";
				}
				map.put(LOCALE_KEY, country);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return map;
	}

	/**
	 * Get the channel from mainfest to unify the tag management of the channel.
	 */
	public String getChannel() {
		String channel = null;
		try {
			ApplicationInfo appInfo = LblmApplication.getApplication().getPackageManager().getApplicationInfo(LblmApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
			// Reads the UMENG_CHANNEL manifest meta-data; the result is null when the package
			// lookup fails.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

    /**
     * Initialize the public parameters in JSON MODE
     */
    public BaseCommonalityDto initGeneralParams(BaseCommonalityDto mBaseCommonalityDto, String url) {
        // A null argument is replaced by a new DTO, so the method always returns a DTO.
        if(mBaseCommonalityDto == null) {
            mBaseCommonalityDto = new BaseCommonalityDto();
        }
        try {
            mBaseCommonalityDto.setBrand(URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
            mBaseCommonalityDto.setModel(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            mBaseCommonalityDto.setLblmversion(Device.getSoftVersion(LblmApplication.getApplication()));
            mBaseCommonalityDto.setSysversion(String.valueOf(android.os.Build.VERSION.SDK_INT));
            mBaseCommonalityDto.setCpu(Device.getCpuType());
            // Density is stored as text here, while the map form stores the value as it is
            // returned.
            mBaseCommonalityDto.setDensity(String.valueOf(Device.getDenisity(LblmApplication.getApplication())));
            mBaseCommonalityDto.setSource(getChannel());
            mBaseCommonalityDto.setDeviceid(DeviceIdHelper.getDeviceId(LblmApplication.getApplication()));

            User user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
            if (user != null) {
                mBaseCommonalityDto.setUserid(user.getId()); // The unique identification of the login state
                mBaseCommonalityDto.setAccesstoken(user.getAccessToken()); //Token that replaces the login key
                mBaseCommonalityDto.setOpenid(user.getOpenid());//openid
                mBaseCommonalityDto.setObscureId(user.getObscureId());
            }
            try {// Replace language parameter
                // Uses the same locale rule as the map form, with the same default index and
                // fallback to "cn".
                Integer index = (Integer) MemoryCache.get("change_language");
                if (index == null) {
                    index = 0;
                }
                Locale locale = Device.LANGUAGE_CATEGORY[index];
                String language = locale.getLanguage();
                String country = locale.getCountry().toLowerCase();
                if (TextUtils.isEmpty(country) && language.contains("zh")) {
                    country = "cn";
                }
                mBaseCommonalityDto.setLocale(country);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return mBaseCommonalityDto;
    }


}
