/*
 * Stores strings as UTF-8 files under a directory, one file per key, passing the bytes through an
 * optional transformer's encode on write and decode on read. The generic ObjectCache methods cast
 * to or return String and delegate to saveText, loadText and appendText. Appends take one of two
 * routes: with a transformer the whole file is decoded, extended and re-encoded; without one the
 * new text is written to the end of the file in place.
 */
package com.tortero.storelibs.libs.core.storage.impl;

import android.text.TextUtils;

import com.tortero.storelibs.libs.core.codec.ByteTransformer;
import com.tortero.storelibs.libs.core.storage.FileIo;
import com.tortero.storelibs.libs.core.storage.ObjectCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class TextCache implements ObjectCache {
    private String dir;
    private ByteTransformer transformer;

    public <V extends ByteTransformer> TextCache(String dir, V transformer) {
        // The directory isn't created here; saveText makes the parent directories on each write.
        this.dir = dir + File.separator;

        this.transformer = transformer;
    }

    public void saveText(String text, String key) { // 保存文字到文本中
        File df = new File(dir + key);
        try {
            byte[] datas = text.getBytes("UTF-8");
            if (transformer != null) {
                datas = transformer.encode(datas);
            }

            // 创建父文件夹
            File parentFile = df.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }

            // Opening by name truncates, so the file holds only the latest data.
            FileOutputStream fos = new FileOutputStream(dir + key);
            try {
                fos.write(datas);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String loadText(String key) {
        String text = null;
        byte[] bytes;
        bytes = FileIo.readBytes(dir + key);    // 读取缓存中的二进制文件
        try {
            if (transformer != null) {
                // Without a transformer, a missing file gives null bytes, which makes the String
                // constructor throw; the catch then returns null.
                bytes = transformer.decode(bytes);
            }
            text = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    @Override
    public Object load(String key) {
        return loadText(key);
    }

    @Override
    public void remove(String key) {
        FileIo.deleteFile(dir + key);
    }

    @Override
    public List<String> loadAll() {
        List<String> list = new ArrayList<String>();
        File df = new File(dir);
        File[] files = df.listFiles();
        if (files != null) {
            // Every entry is read, directories included, and a null result is still added, so the
            // list can hold nulls and its size matches the entry count.
            for (File f : files) {
                String text = loadText(f.getName());
                list.add(text);
            }
        }
        return list;
    }

    @Override
    public void save(Object obj, String key) {
        // A non-String obj throws ClassCastException here, outside saveText's catch.
        saveText((String) obj, key);
    }

    @Override
    public void append(Object obj, String key) {// 添加文字
        appendText((String) obj, key);
    }

    public void appendText(String text, String key) {
        PrintWriter pw = null;
        try {
            // Encoded text can't be appended to, so the whole text is saved again.
            if (transformer != null) {
                String old = loadText(key);
                String sep = System.getProperty("line.separator");
                // A missing file counts as empty text, so the result starts with a line separator
                // and the dashed divider before text.
                saveText((old == null ? "" : old) + sep
                        + "----------------------------------------------------------------------"
                        + sep + text, key);
                return;
            }

            // FileWriter's true flag opens the file for appending, so existing content stays and
            // the divider plus text follow it.
            pw = new PrintWriter(new FileWriter(dir + key, true));

            pw.append(System.getProperty("line.separator"));
            pw.append("----------------------------------------------------------------------");
            pw.append(System.getProperty("line.separator"));
            pw.append(text);
            pw.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                try {
                    pw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public File getFile(String key) {
        String kPath = dir + key;
        File f = null;
        if (!TextUtils.isEmpty(kPath))
            f = new File(kPath);
        return f;
    }

    @Override
    public void clear() {
        // Deletes the directory itself as well; saveText recreates it on the next write.
        FileIo.deleteRecursively(new File(dir));
    }
}
