package com.tortero.store.unreached;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.personcenter.MyPhotoActivity;
import com.tortero.store.presentation.view.photoWall.ImageUploadActivity;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Photos shows my photos and deletes the ones I mark; the upload form takes the photo picked on My Photos and keeps its rules (text of 15+, an order); a failed upload says so and can be tried again. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void myPhotosShowsAndDeletesMarkedPhotos() throws Exception {
		myPhotos(); // the first start in a run is slow, and a new photo can be deleted only while in review (a few seconds)
		User me = AppHost.login("晒单人");
		for (String text : new String[] {"第一张晒单照片，宝宝很喜欢这个", "第二张晒单照片，推车很轻便好用"})
			AppHost.call("rest/rs/v2_uploadPic", "userid", me.getId(), "access_token", me.getAccessToken(), "picturecode", "http://x/a.png", "disc", text);
		MyPhotoActivity activity = myPhotos();
		View root = activity.getWindow().getDecorView();
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains("第一张晒单照片"), Duration.ofSeconds(20)));
		assertTrue(AppHost.texts(root).contains("第二张晒单照片"));
		activity.findViewById(R.id.function_btnl).performClick(); // upload: the camera/album choice
		assertTrue(AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拍照 从相册选择"));
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent()); // a camera that hands back no picture
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.shopping_cart_layout).performClick(); // 编辑
		row(root, "第一张晒单照片，宝宝很喜欢这个").performClick();
		activity.findViewById(R.id.shopping_cart_layout).performClick(); // 删除
		assertTrue(AppHost.runUntil(() -> !mine(me).contains("第一张晒单照片"), Duration.ofSeconds(20)));
		assertTrue(mine(me).contains("第二张晒单照片"));
		assertTrue(AppHost.runUntil(() -> !AppHost.texts(root).contains("第一张晒单照片"), Duration.ofSeconds(20))); // the reload
		assertTrue(AppHost.texts(root).contains("第二张晒单照片"));
	}

	/** My photos as the server lists them. */
	private static String mine(User me) {
		try {
			return AppHost.call("rest/rs/realshot", "uuid", me.getId(), "userid", me.getId(), "access_token", me.getAccessToken());
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** My Photos, started as the upload form starts it after an upload. */
	private static MyPhotoActivity myPhotos() throws Exception {
		Activity caller = AppHost.caller();
		ActivityUtil.startMyPhotoActivity(caller);
		return Robolectric.buildActivity(MyPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	/** The grid cell that shows the text. */
	private static View row(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		while (!(v.getParent().getParent() instanceof StaggeredGridView)) v = (View) v.getParent();
		return v;
	}

	@Test
	public void uploadFormTakesThePickedPhotoAndAsksForAnOrder() throws Exception {
		AppHost.login("晒单人");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity caller = AppHost.caller();
		ActivityUtil.startImageUploadActivity(caller, photo.getPath(), 2); // as MyPhotoActivity after an album pick
		Intent intent = shadowOf(caller).getNextStartedActivity();
		ImageUploadActivity activity = Robolectric.buildActivity(ImageUploadActivity.class, intent).setup().get();
		View image = activity.findViewById(R.id.upload_image);
		assertTrue(AppHost.runUntil(() -> image.getBackground() != null, Duration.ofSeconds(20)));

		((EditText) activity.findViewById(R.id.image_upload_input_box)).setText("短");
		activity.findViewById(R.id.shopping_cart_layout).performClick();
		assertEquals("分享感言必须大于15字！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.image_upload_input_box)).setText("宝宝很喜欢这款奶粉，冲泡方便不结块，下次还买");
		assertEquals("98", ((TextView) activity.findViewById(R.id.repay_can_input_count)).getText().toString());
		activity.findViewById(R.id.shopping_cart_layout).performClick();
		assertEquals("请选择要分享的订单商品！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.upload_order).performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

		activity.onActivityResult(0, 100, new Intent().putExtra("orderid", 5L)); // an order chosen
		String server = System.getProperty("store.server");
		int closed;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		System.setProperty("store.server", "http://127.0.0.1:" + closed + "/"); // the storage upload fails
		try {
			activity.findViewById(R.id.shopping_cart_layout).performClick();
			assertTrue(AppHost.runUntil(() -> activity.getString(R.string.upload_fail_hint).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(20)));
		} finally {
			System.setProperty("store.server", server);
		}
		assertTrue(activity.findViewById(R.id.shopping_cart_layout).isClickable()); // a second try can be made
	}
}
