/*
 * A Glide transformation that centre-crops the bitmap to the requested size and then draws it
 * through a shader as a rounded rectangle. The radius, converted to pixels once, identifies the
 * transformation in equals, hashCode and the disk cache key, so each radius is cached separately.
 */
package cn.ralrator.live.transformer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片圆角变换：先居中裁剪，再按 dp 圆角绘制。
 */
public class GlideRoundTransform extends BitmapTransformation {

	private static final String ID = "cn.ralrator.live.transformer.GlideRoundTransform";

	private final float radius;

	/**
	 * @param dp 圆角半径(dp)
	 */
	public GlideRoundTransform(int dp) {
		// Uses the system display density. For example, 4dp at density 2.0 gives a radius of 8px.
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// After this step the source already has the output size, so the round rectangle covers
		// the whole result.
		Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader paints the source pixels, and drawRoundRect limits them to the rounded shape.
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		// For example, a radius of 8.0 adds 800. Equal radii always give equal hashes.
		return ID.hashCode() + (int) (radius * 100);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The radius is part of the key, so images rounded with different radii do not share cache
		// entries.
		messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
	}
}
