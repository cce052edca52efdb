package com.tortero.store.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.account.LoginPresenter;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.presenter.selfsupport.CashiersPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A shopper for the order tests: signs in with QQ, saves an address and places orders, through the app's own classes. */
final class Shopper {

	private static int seq;

	private Shopper() {
	}

	/** Signs a new user in (QQ, through the app's login presenter) with one default address; returns the user. */
	static User newUser() throws Exception {
		AppHost.server();
		AccountManager.getInstance(LblmApplication.getApplication()).logout(); // an earlier test's user
		final AtomicReference<Object> got = new AtomicReference<>();
		final String openid = "orders" + System.nanoTime() + (seq++);
		LoginUploadDto upload = new LoginUploadDto();
		upload.setAccess_token("tok" + openid);
		upload.setOpenid(openid);
		upload.setNick("买家");
		upload.setGrnder("1");
		upload.setImage_url("");
		upload.setPlatform("0");
		// a QQ sign-in, as LBLMAccount sends it; type 0 saves the user
		new LoginPresenter(RuntimeEnvironment.getApplication(), new IAccountPresenterCallBack() {
			@Override
			public void callBackStats(Status status) {
			}

			@Override
			public void logoutCallback() {
			}

			@Override
			public boolean callbackResult(Object t, Page page, Status status) {
				if (t instanceof User && openid.equals(((User) t).getOpenid())) got.set(t);
				return false;
			}

			@Override
			public void onErrer(int status, String errer) {
			}
		}, 0).startLogin(upload);
		AppHost.runUntil(() -> got.get() != null, Duration.ofSeconds(10));
		User user = (User) got.get();
		assertNotNull("login failed", user);
		AccountManager.getInstance(LblmApplication.getApplication()).setUser(user);
		UserAdressDto a = new UserAdressDto();
		a.setUserid(user.getId());
		a.setConsignee("张三");
		a.setMobile("13800000000");
		a.setProvince(11);
		a.setCity(1101);
		a.setDistrict(110105);
		a.setAddress("建国路1号");
		a.setZipcode("");
		a.setIsdef("1");
		call(cb -> new UpdateAdressPresenter(cb).updateAdress(a));
		return user;
	}

	/** Places an order of count pieces of one sku (seed seller 10000), as the submit screen does; the server's answer. */
	static PayDataDto order(String numiid, int count) throws Exception {
		String body = "{\"addressId\":0,\"theCoupons\":[],\"thePacks\":[{\"sellerId\":\"10000\",\"message\":\"\",\"items\":[{\"numiid\":\""
				+ numiid + "\",\"sku_id\":\"1\",\"count\":" + count + "}]}]}";
		Object o = call(cb -> new CashiersPresenter(RuntimeEnvironment.getApplication(), cb).startData(user().getId(), body));
		return (PayDataDto) o;
	}

	static User user() {
		return AccountManager.getInstance(LblmApplication.getApplication()).getUser();
	}

	/** Builds the activity the given one started last, with its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** A plain screen to start the tested one from, as the screen before it would. */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The shown text view under root whose text is text, or null. */
	static TextView find(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView v = find(g.getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Waits until the screen shows text, and returns that view. */
	static TextView waitFor(Activity a, String text) throws Exception {
		View root = a.getWindow().getDecorView();
		AppHost.runUntil(() -> find(root, text) != null, Duration.ofSeconds(10));
		TextView v = find(root, text);
		assertNotNull("not shown: " + text + "\n" + AppHost.texts(root), v);
		return v;
	}

	interface Request {
		void send(BaseCallbackPresenter cb);
	}

	private static Object call(Request r) throws Exception {
		final AtomicReference<Object> got = new AtomicReference<>();
		r.send(new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object t, Page page, Status status) {
				got.set(t == null ? status : t);
				return false;
			}

			@Override
			public void onErrer(int status, String errer) {
				got.set(errer);
			}
		});
		AppHost.runUntil(() -> got.get() != null, Duration.ofSeconds(10));
		return got.get();
	}
}
