package com.tortero.store.services;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.view.selfsupport.SubmitOrdersActivity;
import com.tortero.store.presentation.view.personcenter.AddressManagerActivity;
import com.tortero.store.presentation.view.personcenter.AdressActivity;
import com.tortero.store.presentation.view.widgets.wheelview.views.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses and choosing one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Fills the editor and taps the area picker and save; returns when the editor has closed. */
	private static void fill(Activity editor, String name, String phone, String street, String post) throws Exception {
		((EditText) editor.findViewById(R.id.address_people)).setText(name);
		((EditText) editor.findViewById(R.id.address_phone)).setText(phone);
		editor.findViewById(R.id.address_area).performClick();
		EditText area = editor.findViewById(R.id.address_area);
		AppHost.runUntil(() -> area.getText().toString().endsWith("区"), Duration.ofSeconds(10));
		editor.findViewById(R.id.address_ensure).performClick();
		((EditText) editor.findViewById(R.id.address_street)).setText(street);
		((EditText) editor.findViewById(R.id.address_postcode)).setText(post);
		editor.findViewById(R.id.shopping_bar_text).performClick();
		AppHost.runUntil(editor::isFinishing, Duration.ofSeconds(10));
	}

	private static View row(Activity list, int position) {
		ListView lv = list.findViewById(R.id.lv_address);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String listText(Activity list) {
		StringBuilder out = new StringBuilder();
		ListView lv = list.findViewById(R.id.lv_address);
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View r = row(list, i);
			out.append(((android.widget.TextView) r.findViewById(R.id.tv_al_name)).getText()).append(' ')
					.append(((android.widget.TextView) r.findViewById(R.id.tv_al_address)).getText()).append(' ')
					.append(((android.widget.TextView) r.findViewById(R.id.tv_al_isdef)).getText()).append('\n');
		}
		return out.toString();
	}

	/** The first address is added from the empty list, a second one from "+", the second made default, the first deleted. */
	@Test
	public void manageAddresses() throws Exception {
		AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		Activity list = AppHost.open(main, R.id.myadress);
		Activity editor = AppHost.next(); // no address yet: the editor opens by itself
		assertTrue(editor instanceof AdressActivity);
		fill(editor, "张三", "13812345678", "长安街1号", "");

		list = AppHost.open(main, R.id.myadress);
		Activity shown = list;
		AppHost.runUntil(() -> listText(shown).contains("张三"), Duration.ofSeconds(10));
		assertEquals("张三 收货地址：北京北京市东城区长安街1号 默认地址\n", listText(list));

		// "+": the second address, saved with the default switch off; the open list reloads by itself
		editor = AppHost.open(list, R.id.other_set);
		editor.findViewById(R.id.address_default_layout).performClick();
		fill(editor, "李四", "15912345678", "中山路2号", "100000");
		AppHost.runUntil(() -> listText(shown).contains("李四"), Duration.ofSeconds(10));
		assertEquals("张三 收货地址：北京北京市东城区长安街1号 默认地址\n李四 收货地址：北京北京市东城区中山路2号 设为默认\n", listText(list));

		row(list, 1).findViewById(R.id.tv_al_isdef).performClick();
		String changed = "张三 收货地址：北京北京市东城区长安街1号 设为默认\n李四 收货地址：北京北京市东城区中山路2号 默认地址\n";
		AppHost.runUntil(() -> listText(shown).equals(changed), Duration.ofSeconds(20));
		assertEquals(changed, listText(list));
		row(list, 0).findViewById(R.id.tv_delete).performClick();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> !listText(shown).contains("张三"), Duration.ofSeconds(10));
		assertEquals("李四 收货地址：北京北京市东城区中山路2号 默认地址\n", listText(list));
	}

	/** Turns a wheel by whole items with a slow finger, so it doesn't fling; a positive count moves to later items. */
	private static void turn(WheelView w, int items) throws InterruptedException {
		int target = w.getCurrentItem() + items;
		long t0 = SystemClock.uptimeMillis(), t = t0;
		float y = w.getHeight() / 2f;
		w.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < 1000 && w.getCurrentItem() != target; i++) {
			y += items > 0 ? -2 : 2;
			w.dispatchTouchEvent(MotionEvent.obtain(t0, t += 16, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		w.dispatchTouchEvent(MotionEvent.obtain(t0, t += 500, MotionEvent.ACTION_MOVE, 10, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t0, t + 16, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** After the area wheel is turned, a new city picks its own first area again; after the city wheel is, a new province picks its own first city and area; those are saved. */
	@Test
	public void turningTheWheels() throws Exception {
		AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4);
		AppHost.open(main, R.id.myadress);
		Activity editor = AppHost.next(); // no address yet: the editor opens by itself
		((EditText) editor.findViewById(R.id.address_people)).setText("周八");
		((EditText) editor.findViewById(R.id.address_phone)).setText("13812345678");
		editor.findViewById(R.id.address_area).performClick();
		EditText area = editor.findViewById(R.id.address_area);
		AppHost.runUntil(() -> area.getText().toString().equals("北京北京市东城区"), Duration.ofSeconds(10));
		String[] steps = {"广东广州市荔湾区", "广东广州市天河区", "广东深圳市福田区", "广东深圳市南山区", "上海上海市黄浦区"};
		int[][] turns = {{R.id.province, 2}, {R.id.area, 1}, {R.id.city, 1}, {R.id.area, 1}, {R.id.province, -1}};
		for (int i = 0; i < steps.length; i++) {
			turn(editor.findViewById(turns[i][0]), turns[i][1]);
			String want = steps[i];
			assertTrue(area.getText().toString(), AppHost.runUntil(() -> area.getText().toString().equals(want), Duration.ofSeconds(10)));
		}
		editor.findViewById(R.id.address_ensure).performClick();
		((EditText) editor.findViewById(R.id.address_street)).setText("南京路5号");
		editor.findViewById(R.id.shopping_bar_text).performClick();
		AppHost.runUntil(editor::isFinishing, Duration.ofSeconds(10));
		Activity list = AppHost.open(main, R.id.myadress);
		AppHost.runUntil(() -> listText(list).contains("周八"), Duration.ofSeconds(10));
		assertEquals("周八 收货地址：上海上海市黄浦区南京路5号 默认地址\n", listText(list));
	}

	/** Saves an address for the user as the editor does (through the app's update presenter). */
	private static void save(User user, String name, String street, String isdef) throws InterruptedException {
		UserAdressDto a = new UserAdressDto();
		a.setUserid(user.getId());
		a.setConsignee(name);
		a.setMobile("13812345678");
		a.setProvince(11);
		a.setCity(1101);
		a.setDistrict(110101);
		a.setAddress(street);
		a.setZipcode("");
		a.setIsdef(isdef);
		boolean[] done = {false};
		new UpdateAdressPresenter(new BaseCallbackPresenter() {
			public boolean callbackResult(Object result, Page page, Status status) {
				return done[0] = true;
			}

			public void onErrer(int code, String msg) {
			}
		}).updateAdress(a);
		assertTrue(AppHost.runUntil(() -> done[0], Duration.ofSeconds(10)));
	}

	/** The order's address row opens the list in choose mode with the order's address checked; the one tapped comes back to the order, marked default or not. */
	@Test
	public void chooseForOrder() throws Exception {
		User user = AppHost.login();
		save(user, "王五", "人民路3号", "1");
		save(user, "赵六", "中山路2号", "0");
		Activity host = AppHost.caller(); // stands for the web page that starts an order (not in the code)
		ActivityUtil.startSubmitOrdersActivity(host, "{\"thePacks\":[{\"sellerId\":\"10000\",\"items\":[{\"numiid\":\"600001\",\"sku_id\":\"1\",\"count\":1}]}]}");
		ActivityController<SubmitOrdersActivity> order = Robolectric.buildActivity(SubmitOrdersActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		TextView sendTo = order.get().findViewById(R.id.submit_order_sendaddress);
		AppHost.runUntil(() -> sendTo.getText().toString().endsWith("人民路3号"), Duration.ofSeconds(10));
		View mark = order.get().findViewById(R.id.submit_tv_status);
		assertTrue(mark.isShown()); // the default address

		order.get().findViewById(R.id.submit_rl_address_all).performClick();
		order.pause();
		Activity list = AppHost.next();
		ListView lv = list.findViewById(R.id.lv_address);
		AppHost.runUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2, Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_alchoose_check).getVisibility()); // the order's address
		View other = row(list, 1);
		assertTrue(((TextView) other.findViewById(R.id.tv_alchoose_address)).getText().toString().endsWith("中山路2号"));
		other.findViewById(R.id.ll_alchoose_content).performClick();
		assertTrue(list.isFinishing());

		order.resume();
		AppHost.runUntil(() -> sendTo.getText().toString().endsWith("中山路2号"), Duration.ofSeconds(10));
		assertEquals("送至：北京北京市东城区中山路2号", sendTo.getText().toString());
		assertEquals("赵六", ((TextView) order.get().findViewById(R.id.submit_tv_name)).getText().toString());
		assertFalse(mark.isShown());
	}

	/** With no address yet: the order's address row opens the editor, and the address saved there comes back to the order; no default mark shows before it. */
	@Test
	public void newAddressForOrder() throws Exception {
		AppHost.login();
		Activity host = AppHost.caller();
		ActivityUtil.startSubmitOrdersActivity(host, "{\"thePacks\":[{\"sellerId\":\"10000\",\"items\":[{\"numiid\":\"600001\",\"sku_id\":\"1\",\"count\":1}]}]}");
		ActivityController<SubmitOrdersActivity> order = Robolectric.buildActivity(SubmitOrdersActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		AppHost.waitFor(order.get(), "婴儿湿巾 80抽x6包");
		View mark = order.get().findViewById(R.id.submit_tv_status);
		assertTrue(order.get().findViewById(R.id.submit_tv_addaddress).isShown());
		assertFalse(mark.isShown());
		order.get().findViewById(R.id.submit_rl_address_all).performClick();
		order.pause();
		AppHost.next(); // the list, which hands over to the editor at once
		fill(AppHost.next(), "孙七", "13812345678", "长安街1号", "");
		order.resume();
		TextView sendTo = order.get().findViewById(R.id.submit_order_sendaddress);
		AppHost.runUntil(() -> sendTo.getText().toString().endsWith("长安街1号"), Duration.ofSeconds(10));
		assertEquals("送至：北京北京市东城区长安街1号", sendTo.getText().toString());
		assertTrue(mark.isShown());
	}

	/** The editor's checks: each empty or wrong field is named in a toast and nothing is saved; a phone must start with 1. At 10 addresses the list adds no more. */
	@Test
	public void editorChecks() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		User user = AppHost.login();
		Activity editor = AppHost.start(new android.content.Intent(app, AdressActivity.class)); // as the list's "+" builds it
		EditText name = editor.findViewById(R.id.address_people), phone = editor.findViewById(R.id.address_phone);
		View save = editor.findViewById(R.id.shopping_bar_text);
		save.performClick();
		assertEquals(app.getString(R.string.address_people_none), ShadowToast.getTextOfLatestToast());
		name.setText("赵六");
		phone.setText("2");
		assertEquals("", phone.getText().toString());
		assertEquals("赵六", name.getText().toString());
		phone.setText("12812345678");
		editor.findViewById(R.id.address_area).performClick();
		AppHost.runUntil(() -> ((EditText) editor.findViewById(R.id.address_area)).length() > 0, Duration.ofSeconds(10));
		((EditText) editor.findViewById(R.id.address_street)).setText("路1号");
		save.performClick();
		assertEquals(app.getString(R.string.address_phone_false), ShadowToast.getTextOfLatestToast());
		phone.setText("13812345678");
		((EditText) editor.findViewById(R.id.address_postcode)).setText("12345");
		save.performClick();
		assertEquals(app.getString(R.string.post_code_false), ShadowToast.getTextOfLatestToast());
		AppHost.run(Duration.ofSeconds(1));
		assertTrue(!editor.isFinishing());

		for (int i = 1; i <= 10; i++) save(user, "赵六", "路" + i + "号", i == 1 ? "1" : "0");
		Activity list = AppHost.start(new android.content.Intent(app, AddressManagerActivity.class));
		AppHost.runUntil(() -> listText(list).contains("路10号"), Duration.ofSeconds(10));
		list.findViewById(R.id.other_set).performClick();
		assertEquals(app.getString(R.string.add_address_warn), ShadowToast.getTextOfLatestToast());
		assertEquals(null, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
	}
}
