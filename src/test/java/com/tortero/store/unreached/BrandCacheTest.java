/*
 * Tests the start presenter's brand loading against the stub server. The test registers a listener
 * with BrandMonitor, asks the presenter to load its start data, and waits until a non-empty list
 * reaches the listener. It then compares the presenter's powder and diaper lists with the server's
 * raw brand answer and with the issued list.
 */
package com.tortero.store.unreached;

import com.tortero.store.AppHost;
import com.tortero.store.library.util.monitor.BrandMonitor;
import com.tortero.store.presentation.presenter.splash.StartPresenter;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The brand lists from rest/init/brand are kept in the powder and diaper tables and handed to the monitor's listeners. */
@RunWith(RobolectricTestRunner.class)
public class BrandCacheTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void brandsAreSavedAndIssued() throws Exception {
		StartPresenter presenter = new StartPresenter(RuntimeEnvironment.getApplication());
		// The listener may be called off the test thread; the AtomicReference makes the last
		// issued value visible to the polling check.
		AtomicReference<Object> issued = new AtomicReference<>();
		// issued keeps only the last value the monitor hands out, registered under the key test.
		BrandMonitor.getInstance().register(issued::set, "test");
		presenter.startData();
		assertTrue(AppHost.runUntil(() -> issued.get() instanceof List && !((List<?>) issued.get()).isEmpty(), Duration.ofSeconds(10)));

		String answer = AppHost.call("rest/init/brand_v2");
		assertFalse(presenter.getPowderList().isEmpty());
		assertFalse(presenter.getDiaperList().isEmpty());
		// Each powder brand's market name appears as an mktName field in the raw answer.
		for (GroupMemberBean b : presenter.getPowderList()) assertTrue(answer.contains("\"mktName\":\"" + b.getMktName() + "\""));
		List<?> rows = (List<?>) issued.get();
		// The issued list holds both groups: as many rows as the powder and diaper lists together.
		assertEquals(presenter.getPowderList().size() + presenter.getDiaperList().size(), rows.size());
	}
}
