/*
 * Stores objects as JSON files under a fixed directory, one file per key, with optional byte
 * transformation. save serializes with Gson to UTF-8, passes the bytes through the transformer's
 * encode and writes them with FileIo. loadAs reverses this with decode and Gson parsing into a
 * caller-supplied class, and loadAllAs applies loadAs to each plain file in the top-level
 * directory.
 */
package com.tortero.storelibs.libs.core.storage.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortero.storelibs.libs.core.codec.ByteTransformer;
import com.tortero.storelibs.libs.core.storage.FileIo;
import com.tortero.storelibs.libs.core.storage.ObjectCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GsonCache implements ObjectCache<Object> {
    private String dir;
    private ByteTransformer transformer;

    public <V extends ByteTransformer> GsonCache(String dir, V transformer) {
        // The trailing separator lets every method build a path as dir + key.
        this.dir = dir + File.separator;

        File df = new File(this.dir);
        if (!df.exists()) {
            df.mkdirs();
        }

        this.transformer = transformer;
    }

    @Override
    public void save(Object obj, String key) {
        Gson g = new Gson();
        String json = g.toJson(obj);

        try {
            File df = new File(dir + key);
            File pf = df.getParentFile();
            // Keys containing separators place files in subdirectories, which are created here.
            if (pf != null && !pf.exists()) {
                pf.mkdirs();
            }

            byte[] data = json.getBytes("UTF-8");

            // 写入前对二进制数据进行转换
            if (transformer != null) {
                data = transformer.encode(data);
            }

            FileIo.writeBytes(dir + key, data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public Object load(String key) {
        return null;
    }

    public <T> T loadAs(Class<T> cls, String key) {
        T obj = null;
        // Without a transformer, a missing file gives null bytes, the String constructor throws,
        // and the catch leaves obj null.
        byte[] data = FileIo.readBytes(dir + key);
        try {
            if (transformer != null) {
                data = transformer.decode(data);
            }
            String json = null;
            json = new String(data, "UTF-8");
            Gson g = new Gson();
            obj = g.fromJson(json, cls);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return obj;
    }

    @Override
    public void remove(String key) {
        FileIo.deleteFile(dir + key);
    }

    @Override
    public List<Object> loadAll() {
        return null;
    }

    public <T> List<T> loadAllAs(Class<T> cls) {
        List<T> list = new ArrayList<T>();

        File df = new File(dir);
        File[] files = df.listFiles();
        if (files != null) {
            for (File f : files) {
                // Files in subdirectories aren't read, and files that fail to load are left out
                // rather than added as null.
                if (f.isDirectory()) {
                    continue;
                }

                T t = loadAs(cls, f.getName());
                if (t != null) {
                    list.add(t);
                }
            }
        }

        return list;
    }

    @Override
    public void append(Object obj, String key) {
        // Appending overwrites, so the key's file ends up holding only obj.
        save(obj, key);
    }

    @Override
    public File getFile(String key) {
        String kPath = dir + key;
        File f = null;
        // dir always ends with a separator, so kPath is never empty and a File is always returned,
        // whether or not it exists.
        if (!TextUtils.isEmpty(kPath))
            f = new File(kPath);
        return f;
    }

    @Override
    public void clear() {
        // Removes the directory itself too; later saves still work because save recreates missing
        // parent directories.
        FileIo.deleteRecursively(new File(dir));
    }
}
