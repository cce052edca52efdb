/*
 * Sets up the shared StoreConfig once when the process starts. It initializes the config with the
 * application and sets a five-minute expiry. It then installs a file-backed disk cache in a cachee
 * folder under the configured root directory, plus a 5 MB memory cache.
 */
package com.tortero.storelibs.libs;

import android.app.Application;

import com.tortero.storelibs.libs.core.cache.disk.DiskCache;
import com.tortero.storelibs.libs.core.cache.disk.file.FileCache;
import com.tortero.storelibs.libs.core.cache.memory.impl.MemoryCache;
import com.tortero.storelibs.libs.core.config.StoreConfig;
import com.tortero.storelibs.libs.core.config.StoreSettings;

import java.io.File;

@StoreSettings(version = 0, scope = "$global", rootDir = "$sdcard/qike")
public class LblmApplication extends Application {
    
    @Override
    public void onCreate() {
        super.onCreate();
        StoreConfig config = StoreConfig.getInstance();
        config.init(this);
        // 5 * 60 * 1000L is 300,000 ms; the long literal makes the final product a long.
        config.setExpireTime(5 * 60 * 1000L);
        DiskCache disk = new FileCache(new File(config.getRootDir() + "/cachee"));
        // The disk cache is initialized before it is handed to the config.
        disk.init();
        config.setDiskCache(disk);
        MemoryCache memory = new MemoryCache(5 * 1024 * 1024);
        config.setMemoryCache(memory);
    }
}
