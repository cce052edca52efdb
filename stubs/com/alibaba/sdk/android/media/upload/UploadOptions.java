package com.alibaba.sdk.android.media.upload;

/**
 * Stand-in for the Alibaba media upload options: target folder and stored file name.
 */
public class UploadOptions {

	private final String mDir;
	private final String mAliases;

	UploadOptions(Builder builder) {
		mDir = builder.dir;
		mAliases = builder.aliases;
	}

	public String getDir() {
		return mDir;
	}

	public String getAliases() {
		return mAliases;
	}

	public static class Builder {

		private String dir;
		private String aliases;

		public Builder dir(String dir) {
			this.dir = dir;
			return this;
		}

		public Builder aliases(String aliases) {
			this.aliases = aliases;
			return this;
		}

		public UploadOptions build() {
			return new UploadOptions(this);
		}
	}
}
