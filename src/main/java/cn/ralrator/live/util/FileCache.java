/*
 * Reports and clears the combined contents of the app's internal and external cache directories.
 * getSize walks both trees recursively and formats the byte total. clear deletes every child of
 * each directory but leaves the directories themselves. The external entry may be null, and both
 * paths then treat it as empty.
 */
package cn.ralrator.live.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录（内部与外部缓存，含图片缓存）：统计大小与清空
 */
public class FileCache {

    private File[] cacheDirs;

    public FileCache(Context context) {
        // Fixed at construction. If external storage was unavailable then, the null entry stays
        // and is skipped later.
        cacheDirs = new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /**
     * 缓存总大小，如 "0B"、"512.00KB"、"1.25MB"
     */
    public String getSize() {
        long size = 0;
        for (File dir : cacheDirs) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /**
     * 删除缓存目录下的所有文件（保留目录本身）
     */
    public void clear() {
        for (File dir : cacheDirs) {
            if (dir == null) {
                continue;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // The unit switches at each power of 1024: 1023 gives "1023B" and 1536 gives "1.50KB".
            // The decimal separator follows the default locale.
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024.0 / 1024.0 / 1024.0);
    }
}
