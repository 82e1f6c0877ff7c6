/*
 * Stores string values as one UTF-8 file per key under an ACache folder inside the app cache
 * directory. get hands out one shared instance per absolute folder path from a static map guarded
 * by its own lock, so every caller for that folder goes through the same object. put and
 * getAsString are synchronized on that object. A null value deletes the key's file, and reads
 * return null when the file is absent or an I/O error occurs.
 */
package cn.ralrator.live.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，存放在缓存目录的 ACache 子目录
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * Keyed by absolute directory path; entries are added but never removed.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key, so key "a" becomes file "97". A null
        // key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串；value 为 null 时删除该 key
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        // Recreates the folder in case it was deleted after construction, for example by
        // FileCache.clear, which deletes everything under the cache directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取字符串，没有时为 null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop repeats because one read may
            // return fewer bytes. If the file ends early, only the bytes actually read are
            // decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
