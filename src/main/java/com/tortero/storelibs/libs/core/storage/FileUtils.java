/*
 * Android storage helpers for deleting the files in a tree, checking that external storage is
 * mounted and writable by the app, measuring free and total space with StatFs, and choosing a
 * cache directory. getDiskCacheDir ties these together: it combines the external free-space figure
 * with the mount and permission checks to pick between external storage and the app's cache
 * directory.
 */
package com.tortero.storelibs.libs.core.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtils {

    /**
     * 递归删除文件夹下的文件，文件夹本身保留.
     */
    public static boolean deleteRecursively(File file) {

        // Deletes only regular files at every depth, and keeps directories, including the one
        // passed in. It returns true on every path, even when nothing existed or a delete failed.
        if (file.exists()) {                    // 判断文件是否存在
            if (file.isDirectory()) {               // 判断是否是文件夹
                File[] files = file.listFiles();    // 声明目录下所有的文件 files[];
                if (null != files && files.length > 0) {                 // 遍历目录下所有的文件
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);        // 把每个文件用这个方法进行迭代
                    }
                    return true;
                }
            } else {
                file.delete();
            }
        }
        return true;
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean canUseExternalStorage(Context context) {
        // Writable here means the manifest requests the write permission, the permission is
        // granted, and the storage state reads MEDIA_MOUNTED.
        return hasWritePermission(context) && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 可使用的内部文件区域
     */
    public static long getDataAvailableSize() {
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Free space in bytes is available blocks times block size, e.g. 1000 blocks of 4096 bytes
        // give 4,096,000.
        return availCount * blockSize;
    }

    /**
     * 外部存储区域 总共
     */
    public static long getExternalTotalSize() {
        long totalSize = 0;
        // Reports 0 rather than failing when external storage isn't mounted.
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            totalSize = blockSize * blockCount;
        }
        return totalSize;
    }

    /**
     * 外部存储区域 可使用
     */
    public static long getExternalAvailableSize() {
        long availableSize = 0;
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            availableSize = availCount * blockSize;
        }
        return availableSize;
    }

    protected static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Whether you has the permission write external storage.
     */
    public static boolean hasWritePermission(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // The permission must be declared in the manifest and granted.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            // requestedPermissions is null when the manifest asks for none; the loop then throws
            // and the catch turns that into false, the same result as when the permission isn't in
            // the list.
            for (String ps : permissions) {
                if (ps.equals(PERMISSION_WRITE_EXTERNAL_STORAGE)) {
                    return ctx.checkCallingOrSelfPermission(ps) == PackageManager.PERMISSION_GRANTED;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 创建指定路径文件夹
     */
    public static File ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Picks external storage only with at least 100 MB free there, using integer division:
        // 150,000,000 bytes becomes 146484 KB, then 143 MB, which passes. Otherwise the app's
        // internal cache directory is used.
        if ((getExternalAvailableSize() / 1024) / 1024 >= 100 &&
                canUseExternalStorage(context)) {
            cachePath = Environment.getExternalStorageDirectory().getPath();

        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
}
