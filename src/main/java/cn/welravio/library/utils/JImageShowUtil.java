/*
 * Downloads an image from a URL on a background thread, stores it as a JPEG in the device's shared
 * Pictures collection, and reports the result with a toast on the main thread. saveImage handles
 * threading and turns any exception into the failure message. saveToGallery does the storage work.
 * On Android 10 (Q) and later it inserts a MediaStore row and writes through its stream. On older
 * releases it writes a file into the public Pictures directory and broadcasts a media scan.
 */
package cn.welravio.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 大图预览：把网络图片保存到系统相册
 */
public class JImageShowUtil {

    /**
     * 后台下载 url 的图片存入相册，完成后提示结果
     */
    public static void saveImage(Context context, final String url) {
        // A null context or an empty URL returns at once, with no thread and no toast.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The application context is used because it outlives the caller, so neither the thread
        // nor the toast holds on to an Activity.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success;
            try {
                // submit().get() blocks until Glide has the bitmap, which is why this runs off the
                // main thread; a failed load throws into the catch below.
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                success = saveToGallery(appContext, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // The lambda posted below can only capture an effectively final copy of the result.
            final boolean result = success;
            mainHandler.post(() -> Toast.makeText(appContext, result ? "保存成功" : "保存失败",
                    Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static boolean saveToGallery(Context context, Bitmap bitmap) throws Exception {
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // A null stream counts as failure; otherwise the result is compress's own success
                // flag, and the stream is closed before it returns.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs is only tried when the directory is missing; if it cannot be created, the save
        // fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        }
        // The scan broadcast lets the gallery index the file on older releases, where the file is
        // written without going through MediaStore.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
