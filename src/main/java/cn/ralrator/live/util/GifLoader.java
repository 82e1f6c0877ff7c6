/*
 * Loads network GIFs into ImageViews through Glide as animated GIF resources. It uses the RESOURCE
 * disk cache strategy, which stores the transformed result rather than the downloaded data. The
 * two-argument displayGif fits the whole frame inside the view, while the thumbnail variant
 * center-crops to fill it. displayImage only forwards to displayGif.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载并播放网络 GIF（直播室、观点中的动图）
 */
public class GifLoader {

    private Context context;

    public GifLoader(Context context) {
        this.context = context;
    }

    /**
     * 以原比例完整显示并播放 GIF（大图页）
     */
    public void displayGif(String url, ImageView imageView) {
        // Null views and empty urls are ignored, so the view keeps whatever it showed before.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * 播放 GIF；isThumb 为 true 时按列表缩略图裁剪填满控件
     */
    public void displayGif(String url, ImageView imageView, boolean isThumb) {
        if (!isThumb) {
            displayGif(url, imageView);
            return;
        }
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * 同 displayGif(url, imageView, isThumb)
     */
    public void displayImage(String url, ImageView imageView, boolean isThumb) {
        displayGif(url, imageView, isThumb);
    }
}
