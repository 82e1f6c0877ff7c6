/*
 * Turns image Uris into file paths, builds a file Uri for a new photo, and prepares pictures for
 * upload. The methods chain: parsePicturePath gives a path, readPictureDegree reads the Exif angle
 * from that path, rotateImageView applies the angle, and bitmapToByteArray or bitmapToBase64
 * shrinks and encodes the result. All methods are static and share no state, and null or empty
 * inputs give null (or 0 for the angle) rather than an exception.
 */
package cn.ralrator.live.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片工具：Uri 转文件路径、拍照输出 Uri、旋转角度读取与纠正、压缩为字节或 Base64
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 由图片 Uri（file://、content://、相册文档 Uri）得到文件路径，取不到时为 null
     */
    public static String parsePicturePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from the system picker are resolved by authority; any authority or id form
        // not matched below ends at the return null after this block.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External-storage ids look like volume:relative path, and only the primary volume
                // is mapped, e.g. primary:DCIM/a.jpg becomes the external storage root plus
                // /DCIM/a.jpg.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download ids are expected to be numeric; a non-numeric id makes parseLong throw
                // and the method gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like type:row id, e.g. image:42 queries the images table for _id
                // 42; any other type leaves contentUri null and ends with null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            return null;
        }
        // Other content Uris are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the data column of the first row; no cursor, no rows, no such column or any exception
     * during the query all give null, and try-with-resources closes the cursor.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拍照输出文件的 Uri（外部存储 Pictures 目录下按时间命名的 jpg）
     */
    public static Uri createImgUri() {
        // Only the Pictures directory is made here; the jpg itself is not created, so the Uri
        // names a file still to be written, named from the current time in milliseconds.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }

    /**
     * 读取图片 Exif 中的旋转角度（0/90/180/270）
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            // Any orientation other than the three plain rotations, including flips and a missing
            // tag, is reported as 0, and an unreadable file also gives 0.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把图片旋转 angle 度
     */
    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        // Multiples of 360, including 0 and -360, return the same bitmap instance; any other angle
        // builds a new filtered bitmap and leaves the input as it is.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * JPEG 压缩，逐步降低质量直到不超过 maxKb（质量降到 10 仍超出时按 10 输出）
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 from 100, so at most ten compressions run; e.g. maxKb 200
        // allows 204800 bytes, and if quality 60 is the first to fit, those bytes are returned. A
        // maxKb of 0 or less always ends at quality 10.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // reset clears the previous attempt so the size check measures only the latest
            // compression.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 图片转 Base64（JPEG，质量 100）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片压缩到不超过 maxKb 后转 Base64
     */
    public static String bitmapToBase64(Bitmap bitmap, int maxKb) {
        // A null bitmap gives null bytes, which is passed on as a null string.
        byte[] bytes = bitmapToByteArray(bitmap, maxKb);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
