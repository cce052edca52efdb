/*
 * Reads every field of six R classes by reflection and loads each id the way its type is used:
 * layouts are inflated into a throwaway FrameLayout, and the other types are fetched from
 * Resources. Failures are collected rather than thrown, so one run lists every broken resource,
 * and comparing with an empty list prints them all.
 */
package com.tortero.store.core;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tortero.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every resource aapt built into R is found where the code asks for it: layouts inflate, values and drawables load. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyResourceLoads() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Resources res = app.getResources();
		LayoutInflater inflater = LayoutInflater.from(app);
		List<String> broken = new ArrayList<>();
		for (Class<?> type : new Class<?>[] {R.layout.class, R.string.class, R.array.class, R.color.class, R.dimen.class, R.drawable.class}) {
			for (Field f : type.getFields()) {
				// R fields are static ints, so no instance is needed.
				int id = f.getInt(null);
				try {
					// Inflating into a parent with attach set also lets layouts whose root is a
					// merge tag inflate.
					if (type == R.layout.class) inflater.inflate(id, new FrameLayout(app), true);
					else if (type == R.string.class) res.getString(id);
					else if (type == R.array.class) res.getStringArray(id);
					else if (type == R.color.class) res.getColorStateList(id, app.getTheme());
					else if (type == R.dimen.class) res.getDimension(id);
					else res.getDrawable(id, app.getTheme());
				} catch (RuntimeException e) {
					broken.add(type.getSimpleName() + "." + f.getName() + ": " + e);
				}
			}
		}
		assertEquals(new ArrayList<String>(), broken);
		// the measure picker reads the value at the position of the shown label
		assertEquals(res.getStringArray(R.array.powder_array).length, res.getStringArray(R.array.powder_measure_array).length);
		assertEquals(res.getStringArray(R.array.diaper_array).length, res.getStringArray(R.array.diaper_measure_array).length);
	}
}
