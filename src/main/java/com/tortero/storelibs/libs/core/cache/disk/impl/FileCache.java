/*
 * Maps each key to a file in dir named by StringEncoder.encode(key), so get and put read and write
 * that file through FileIo.
 */
package com.tortero.storelibs.libs.core.cache.disk.impl;

import com.tortero.storelibs.libs.core.cache.disk.DiskCache;
import com.tortero.storelibs.libs.core.codec.StringEncoder;
import com.tortero.storelibs.libs.core.storage.FileIo;

import java.io.File;

/**
 * One file per key in a directory; the file name is the encoded key.
 */
public class FileCache implements DiskCache {
	private final File dir;

	public FileCache(File dir) {
		this.dir = dir;
	}

	@Override
	public void open() {
		dir.mkdirs();
	}

	@Override
	public byte[] get(String key) {
		File file = new File(dir, StringEncoder.encode(key));
		// A missing key, or a directory of that name, gives null.
		return file.isFile() ? FileIo.readBytes(file.getPath()) : null;
	}

	@Override
	public void put(String key, byte[] data) {
		FileIo.writeBytes(new File(dir, StringEncoder.encode(key)).getPath(), data);
	}
}
