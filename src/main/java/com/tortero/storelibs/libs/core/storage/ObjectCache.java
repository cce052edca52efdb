/*
 * Key-addressed cache contract for loading, saving, appending, removing and clearing stored
 * objects, with each key mapping to a file.
 */
package com.tortero.storelibs.libs.core.storage;

import java.io.File;
import java.util.List;

public interface ObjectCache<T> {
    T load(String key);

    List<T> loadAll();

    void save(T obj, String key);

    void append(T obj, String key);

    void remove(String key);

    void clear();

    File getFile(String key);
}
