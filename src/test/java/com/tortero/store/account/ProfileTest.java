/*
 * Drives the profile screen for a new member the way the login screen opens it, against the server
 * AppHost starts once for the class. It first checks that saving is refused without a baby sex and
 * then with a blank nickname. It then fills stage, gender, birthday and an avatar, which goes
 * through the album pick and then the system crop. After saving it reads the stored new user back
 * from AccountStoreManager and AccountManager. The helpers pick and picture serve the dialogs and
 * the image files this flow reads.
 */
package com.tortero.store.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.view.userCentre.login.LoginActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new member edits the profile (avatar from the album, nickname, stage, baby sex) and goes on to phone binding. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Runs once, before any test of the class.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void newMemberSavesProfileWithAvatar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The nickname of this login is what the screen must show prefilled, as asserted a few
		// lines below.
		User user = AppHost.login("小美");
		// the screen as LoginActivity opens it for a new member
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The intent this call starts is taken from the login activity's shadow and used to build
		// the screen, so the screen gets the same extras a real start would pass.
		ActivityUtil.startLoginSetting(login, 0, true);
		LoginSettingActivity screen = Robolectric.buildActivity(LoginSettingActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		EditText nick = screen.findViewById(R.id.nickname_edit);
		assertEquals(user.getNick(), nick.getText().toString());

		// The stage and gender rows each open a dialog, and pick taps the row in it that shows the
		// given word.
		screen.findViewById(R.id.rl_stage).performClick();
		pick("已有宝宝");
		screen.findViewById(R.id.rl_gender).performClick();
		pick("女");
		// Saving with no baby sex chosen yet is refused with the baby_sex_choose toast. This
		// happens while the prefilled nickname is still in place, so the baby-sex check is the one
		// that fails here.
		screen.findViewById(R.id.shopping_bar_text).performClick();
		assertEquals(app.getString(R.string.baby_sex_choose), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.iv_boy).performClick();
		// A nickname of only a space is rejected by the save that follows, with the
		// hint_input_nickname toast.
		nick.setText(" ");
		screen.findViewById(R.id.shopping_bar_text).performClick();
		assertEquals(app.getString(R.string.hint_input_nickname), ShadowToast.getTextOfLatestToast());
		nick.setText("乐乐妈");
		screen.findViewById(R.id.rl_baby_birth).performClick();
		// The birth row opens the date dialog, read as the latest dialog. DatePicker months count
		// from zero, so the month passed below is one less than the month in the stored birthday
		// checked at the end.
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.dp_selecttime)).updateDate(2026, 2, 8); // the screen sends "2026-3-8"
		date.findViewById(R.id.ib_finish).performClick();

		// avatar: album, then the system crop writes the fixed file
		screen.findViewById(R.id.login_setting_icon).performClick();
		// Tapping the avatar opens a chooser dialog whose album button starts a pick for result.
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.photo_album_btn).performClick();
		// A real JPEG is written to the cache so that the album result, a file URI, points at a
		// readable image.
		File picked = picture(new File(app.getCacheDir(), "album.jpg"));
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Answering the album pick makes the screen start the crop action for result.
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result is answered with an empty intent, so the cropped file must exist at this
		// fixed path before the result is delivered.
		picture(new File("/mnt/sdcard/img.jpg"));
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The save completes asynchronously, so the stored nickname is polled for up to 10
		// seconds.
		screen.findViewById(R.id.shopping_bar_text).performClick();
		assertTrue(AppHost.runUntil(() -> "乐乐妈".equals(AccountStoreManager.getInstance(app).queryNewUser().getNick()), Duration.ofSeconds(10)));
		// After saving, the screen starts phone binding for result, marked by PHINE_BINDING_KEY
		// under LOGIN_SETTING_KEY. The default of -1 makes a missing extra fail the check.
		Intent bindPhone = shadow.getNextStartedActivityForResult().intent;
		assertEquals(LoginSettingActivity.PHINE_BINDING_KEY, bindPhone.getIntExtra(LoginSettingActivity.LOGIN_SETTING_KEY, -1));
		User saved = AccountStoreManager.getInstance(app).queryNewUser();
		assertEquals("乐乐妈", AccountManager.getInstance(app).getUser().getNick());
		// Each choice is stored as a code: the 已有宝宝 stage as "2", 女 as gender "0", and the boy
		// button as baby sex "1".
		assertEquals("2", saved.getState());
		assertEquals("0", saved.getGender());
		assertEquals("1", saved.getBabySex());
		assertEquals("2026-03-08", DateUtil.converTime3(saved.getBabyBirthday().getTime()));
		// The head image must be a URL under the server's files/ path, which shows that the
		// cropped file was uploaded. The value itself is the failure message.
		assertTrue(saved.getHeadImg(), saved.getHeadImg().startsWith(System.getProperty("store.server") + "files/"));
		// The screen finishes itself after the save, within 3 seconds.
		assertTrue(AppHost.runUntil(screen::isFinishing, Duration.ofSeconds(3)));
	}

	/** Taps the row of the open dialog that shows this word. */
	private static void pick(String word) {
		// All views in the latest dialog's window that show the word are collected. Requiring
		// exactly one makes a missing or repeated word fail, and the word is the failure message.
		ArrayList<View> rows = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(word, 1, rows.size());
		rows.get(0).performClick();
	}

	/**
	 * Writes a 4x4 bitmap as a JPEG at quality 90, creating the parent directories first. It
	 * returns the file so calls can be used inline.
	 */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
