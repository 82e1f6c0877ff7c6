/*
 * Static helpers that turn a Bitmap into data for sharing or into saved files: JPEG bytes at a
 * given quality, a thumbnail whose longer side is at most 150 px, size-capped bytes via
 * ImageUtils, a copy in the public Pictures gallery, or a JPEG in the cache directory. On Android
 * Q and later, the gallery copy goes through MediaStore. Earlier versions write to the public
 * Pictures folder and ask the media scanner to index the file. Null inputs and caught I/O errors
 * come back as null, false or an empty string.
 */
package cn.ralrator.live.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap 工具：分享用的压缩与缩略图、保存到相册或本地文件
 */
public class BitmapUtils {

    /**
     * 缩略图最长边(px)
     */
    private static final int THUMB_SIZE = 150;

    private BitmapUtils() {
    }

    /**
     * 按 quality 压缩为 JPEG 字节
     */
    public static byte[] createBitmapQuality(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no transparency, and quality runs from 0 to 100 as Bitmap.compress defines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * 等比缩放为最长边 150px 的缩略图；needRecycle 为 true 时回收原图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Never upscales: 600x300 gives scale 0.25 and a 150x75 thumbnail, while 100x80 keeps
        // scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        // Each side is at least 1 px; 3000x5 scales the height to 0.25, which rounds to 0 and is
        // raised to 1.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if (needRecycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    /**
     * 压缩为不超过 maxKb 的 JPEG 字节
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb) {
        return ImageUtils.bitmapToByteArray(bitmap, maxKb);
    }

    /**
     * 保存到系统相册，成功返回 true
     */
    public static boolean saveBitmapToExternalStorage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        // A millisecond timestamp gives each save its own name unless two saves fall in the same
        // millisecond.
        String fileName = "cowboy_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH places the entry under Pictures without needing a file path.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // The result is whether compress succeeded; a null stream counts as failure.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        if (!writeJpeg(bitmap, file)) {
            return false;
        }
        // Asks the media scanner to index the new file so it shows up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * 保存为应用外部缓存目录（无则内部缓存目录）下的 jpg，返回文件路径，失败返回空串
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        // getExternalCacheDir returns null when external storage is unavailable, in which case the
        // internal cache is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : "";
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
