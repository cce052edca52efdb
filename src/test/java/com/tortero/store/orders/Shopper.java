package com.tortero.store.orders;


import com.tortero.store.AppHost;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.presenter.selfsupport.CashiersPresenter;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** A shopper for the order tests: signs in with QQ, saves an address and places orders, through the app's own classes. */
final class Shopper {

	private Shopper() {
	}

	/** Signs a new user in (QQ, through the app's account manager) with one default address; returns the user. */
	static User newUser() throws Exception {
		User user = AppHost.login("买家");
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
		Object o = call(cb -> new CashiersPresenter(RuntimeEnvironment.getApplication(), cb).startData(AccountManager.getInstance(LblmApplication.getApplication()).getUser().getId(), body));
		return (PayDataDto) o;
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
		AppHost.runUntil(() -> got.get() != null, Duration.ofSeconds(20));
		return got.get();
	}
}
