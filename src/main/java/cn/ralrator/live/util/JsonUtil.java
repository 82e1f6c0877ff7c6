/*
 * Converts between JSON text and objects with one shared Gson instance, and stores JSON text as
 * files named after a key under the app's files/json_cache directory. Every read path, direct or
 * from the cache, goes through parse, so empty text and JSON that does not fit the type both give
 * null. cacheFile needs CowboyApplication.getContext() to return a context; without one, caching
 * does nothing and cache reads give null.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.codehaus.jackson.type.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import cn.ralrator.live.CowboyApplication;

/**
 * Json 与对象互转，以及把接口返回的 json 按 key 缓存到应用私有目录、再读回来。
 * 解析失败时返回 null（调用处都判空）。
 */
public class JsonUtil {

	private static final String TAG = "JsonUtil";
	/** 缓存文件所在目录（files/ 下） */
	private static final String CACHE_DIR = "json_cache";

	/**
	 * Gson instances are thread-safe, so one static instance serves every call.
	 */
	private static final Gson gson = new Gson();

	public static <T> T Json2Object(String json, Class<T> cls) {
		return parse(json, cls);
	}

	/**
	 * 泛型集合用 TypeReference 传类型，例如 new TypeReference&lt;ArrayList&lt;X&gt;&gt;(){}。
	 */
	public static <T> T Json2Object(String json, TypeReference<T> typeReference) {
		// Only the generic Type is taken from the Jackson TypeReference; Gson does the parsing, so
		// element types such as those of ArrayList<X> are kept.
		return parse(json, typeReference.getType());
	}

	public static String Object2Json(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return parse(json, cls);
	}

	public static <T> T fromJson(String json, TypeReference<T> typeReference) {
		return parse(json, typeReference.getType());
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * 把 json 文本存到以 key 命名的缓存文件；空内容或应用未初始化时不存。
	 */
	public static void cacheData(String json, String key) {
		// An existing file for the key is overwritten whole.
		File file = cacheFile(key);
		if (file == null || json == null) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(json.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e(TAG, "cacheData " + key, e);
		} finally {
			close(out);
		}
	}

	/**
	 * 读出 key 的缓存并解析成 cls；没有缓存或解析失败时返回 null。
	 */
	public static <T> T readCacheData(String key, Class<T> cls) {
		return parse(readCache(key), cls);
	}

	public static <T> T readCacheDataGson(String key, Class<T> cls) {
		return parse(readCache(key), cls);
	}

	private static String readCache(String key) {
		File file = cacheFile(key);
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length and filled until full or end of stream; a
			// shorter read decodes only the bytes actually read.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, "readCache " + key, e);
			return null;
		} finally {
			close(in);
		}
	}

	private static File cacheFile(String key) {
		Context context = CowboyApplication.getContext();
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		File dir = new File(context.getFilesDir(), CACHE_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		// Characters other than letters, digits, dot, underscore and hyphen become underscores,
		// e.g. key user/list?1 becomes file user_list_1, so keys differing only in such characters
		// share one file.
		return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	@SuppressWarnings("unchecked")
	private static <T> T parse(String json, Type type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			// Text that is malformed or does not fit the type is logged and gives null instead of
			// throwing to the caller.
			return (T) gson.fromJson(json, type);
		} catch (JsonParseException | IllegalStateException | ClassCastException e) {
			Log.e(TAG, "parse " + type, e);
			return null;
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
