/*
 * Keeps bitmaps behind soft references, which the garbage collector may clear, in two maps: an
 * internal synchronized map keyed by id, and a caller-supplied map keyed by image URL. A network
 * load decodes the stream, records it in the URL map and writes it as a PNG to the app cache
 * directory. Lookups can then try the URL map and fall back to the file.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ralrator.live.db.CowboySharedPreferences;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
	
	/**
	 * Shared with whoever passed it in; here it is written by getBitmapFromUrl and read by
	 * getBitmapFromMemory, keyed by URL.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache;//下载的图片缓存
	
	public MemoryCache(Map<String, SoftReference<Bitmap>> imageCache){
		this.imageCache=imageCache;
	}
	
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(
	new HashMap<String, SoftReference<Bitmap>>());//加载队列图片
	
    public Bitmap get(String id){
    	SoftReference<Bitmap> ref = cache.get(id);
    	if(ref == null)
        	return null;
    	// Null both for an id never put and for a bitmap the collector has cleared, so callers
    	// must reload on null.
    	return ref.get();
    }
    
   public void put(String id, Bitmap bitmap){
    	cache.put(id, new SoftReference<Bitmap>(bitmap));
    }
    
    public void clear() {
        cache.clear();
    }
    
    public Bitmap getBitmapFromUrl(String imageName, String url,Context context)
	{
		Bitmap bitmap = null;
		InputStream in = null;
		FileOutputStream out = null;
		HttpURLConnection conn=null;
		try{
			URL imgUrl = new URL(url);
			conn=(HttpURLConnection) imgUrl.openConnection();
			in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			// Stored even when decoding failed; the reference then holds null, and
			// getBitmapFromMemory returns null for this URL.
			imageCache.put(url, new SoftReference<Bitmap>(bitmap));//缓存最新的图片
			// imageName is appended with no separator added; getBitmapFromFile builds the
			// identical path to read it back.
			final String savePath = context.getCacheDir().getPath() +imageName;
			// Opened before the null check, so a failed decode still leaves an empty file, which
			// later decodes to null.
			out = new FileOutputStream(savePath);
			if(bitmap!=null){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if(bitmap==null){
			CowboySharedPreferences.getInstance(context.getApplicationContext()).putString(imageName, "");
			}
			return bitmap;
		} catch(IOException   e){
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(out!=null) out.close();
			} catch(IOException e){
				e.printStackTrace();
			}
			try {
				if(in!=null) in.close();
			} catch(IOException e){
				e.printStackTrace();
			}
			if(conn!=null) conn.disconnect();
		}
	}
    
	public Bitmap getBitmapFromMemory(String imageName, String imageURL) {
		Bitmap bitmap = null;
		// 如果缓存过就从缓存中取出数据
		if (imageCache.containsKey(imageURL)) {
			synchronized (imageCache) {
				SoftReference<Bitmap> sBitmap = imageCache.get(imageURL);
				if (sBitmap != null) {
					bitmap = sBitmap.get();
				}
			}
		}
		return bitmap;
	}
   
    public Bitmap getBitmapFromFile(String imageName,Context context){
    	Bitmap bitmap = null;
		InputStream in = null;
		if (imageName == null) {
			return null;
		}
		// A missing file is caught and yields null.
		final String SD_PATH = context.getCacheDir().getPath() +imageName;
		try {
			in = new FileInputStream(SD_PATH);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
    }
}
