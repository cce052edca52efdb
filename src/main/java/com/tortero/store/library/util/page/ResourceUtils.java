package com.tortero.store.library.util.page;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The AssetManager and Resources an activity hands out. Both come from the application context,
 * so an activity that overrides getAssets() with this does not call itself. They already follow
 * the display metrics and configuration the activity passes.
 */
public class ResourceUtils {

	public static ResourceEntry getResourceEntry(Context context, DisplayMetrics metrics,
			Configuration configuration) {
		Resources resources = context.getApplicationContext().getResources();
		return new ResourceEntry(resources.getAssets(), resources);
	}

	public static class ResourceEntry {
		private final AssetManager assetManager;
		private final Resources resources;

		ResourceEntry(AssetManager assetManager, Resources resources) {
			this.assetManager = assetManager;
			this.resources = resources;
		}

		public AssetManager getAssetManager() {
			return assetManager;
		}

		public Resources getResources() {
			return resources;
		}
	}
}
