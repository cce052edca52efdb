/*
 * Static helpers that move whole files to and from byte arrays and Java-serialized objects, and
 * remove files or directory trees. The stream-based and recursive-delete methods catch every
 * Throwable and only print it, so a caller learns of a failure only from a null return or an
 * absent file. Each opened stream is closed in a finally block. For the object streams only the
 * outer wrapper is closed, since closing it also closes the file stream beneath.
 */
package com.tortero.storelibs.libs.core.storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileIo {
    /**
     * 将二进制数据保存到本地.
     */
    public static void writeBytes(String path, byte[] bytes) {
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(path);
            fo.write(bytes);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.flush();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // Close sits in an inner finally so the file handle is released even when
                    // flush throws.
                    try {
                        fo.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Copies the file into memory in 10 KB chunks until read reports end of stream with -1. bytes
     * is assigned only after the full copy, so a missing file or a read error returns null, while
     * an empty file returns a zero-length array.
     */
    public static byte[] readBytes(String path) {
        byte[] bytes = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 10];
            int length = -1;
            while ((length = fi.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            bytes = bos.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 递归删除文件夹.
     */
    public static void deleteRecursively(File dir) {
        try {
            // Children are removed first because File.delete fails on a non-empty directory;
            // unlike FileUtils.deleteRecursively, the directory passed in is deleted too.
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++)
                        deleteRecursively(files[i]);
                }
            }
            dir.delete();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 序列化对象到本地.
     */
    public static void writeObject(Object obj, String objPath) {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(objPath);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closing the ObjectOutputStream also closes fos; the else branch covers a failure in
            // the ObjectOutputStream constructor, when only fos was opened.
            if (oos != null) {
                try {
                    oos.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (IOException t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * 从本地加载对象.
     *
     * @param <T>     ，继承Serializable.
     * @return 对象.
     */
    public static <T extends Serializable> T readObject(String objPath) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        Serializable obj = null;
        try {
            fis = new FileInputStream(objPath);
            ois = new ObjectInputStream(fis);
            obj = (Serializable) ois.readObject();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException t) {
                    t.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException t) {
                    t.printStackTrace();
                }
            }
        }
        // Returns null on any read or class-resolution failure; the cast to T is unchecked, so a
        // type mismatch surfaces only where the caller assigns the result.
        return (T) obj;
    }


    public static void createParentDirs(String path) {
        File file = new File(path);
        // Parent directories are created only when the target itself doesn't exist yet.
        if(!file.exists()) {
            File parent = file.getParentFile();
            parent.mkdirs();
        }
    }

    /**
     * 删除指定文件.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
