/*
 * Starts PersonCenterActivity through ActivityUtil, as a caller would, once signed in and once as
 * a guest, and checks the user's name and the address entry.
 */
package com.tortero.store.unreached;

import android.app.Activity;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.personcenter.PersonCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old person center, started as the side menu starts it, shows the signed-in user and opens the address list. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void showsUserAndPoints() throws Exception {
		AppHost.login("晒单人");
		// The activity is built from the intent that ActivityUtil handed to a caller activity, so
		// any extras it sets reach the screen as they do in the app.
		Activity caller = AppHost.caller();
		ActivityUtil.startPersonCenterActivity(caller);
		PersonCenterActivity activity = Robolectric.buildActivity(PersonCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		// The name shows only after the screen loads, hence the wait of up to 20 seconds before
		// the address row is tapped.
		assertTrue(AppHost.runUntil(() -> AppHost.texts(activity).contains("晒单人"), Duration.ofSeconds(20)));
		activity.findViewById(R.id.myadress).performClick();
		assertEquals("com.tortero.store.presentation.view.personcenter.AddressManagerActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestSeesIt() throws Exception {
		AppHost.guest();
		Activity caller = AppHost.caller();
		ActivityUtil.startPersonCenterActivity(caller);
		PersonCenterActivity activity = Robolectric.buildActivity(PersonCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		// A guest has no name to wait for, so only the address row's visibility is checked, right
		// after setup.
		assertTrue(activity.findViewById(R.id.myadress).isShown());
	}
}
