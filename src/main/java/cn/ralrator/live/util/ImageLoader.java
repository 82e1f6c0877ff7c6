/*
 * Wraps Glide to show network images with a default image used both as placeholder and error
 * image, and to save a remote image into the cache directory. request builds the shared options,
 * and display attaches a listener that drives a companion view. That view is either a loading
 * view, shown during the request and hidden when it ends, or a layout made visible once the image
 * arrives. saveImage downloads on a new thread by blocking on Glide's future, writes a PNG, and
 * then releases the Glide target.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载：网络图片显示到 ImageView（默认图、圆形头像、加载中视图），以及把图片下载保存到缓存目录
 */
public class ImageLoader {

    private Context context;
    private Handler handler;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private RequestBuilder<Drawable> request(String url, int defaultRes) {
        return Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes));
    }

    /**
     * 显示网络图片，加载中及失败时显示 defaultRes
     */
    public void DisplayImage(String url, ImageView imageView, int defaultRes) {
        displayImage(url, imageView, defaultRes);
    }

    public void displayImage(String url, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // An empty url shows the default image at once without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        request(url, defaultRes).into(imageView);
    }

    /**
     * 显示网络图片，图片加载成功后显示 layout（图片所在的布局）
     */
    public void displayImage(String url, ImageView imageView, int defaultRes, View layout) {
        // The layout is made visible only on success; a failed load or an empty url leaves its
        // visibility as it was.
        display(request(url, defaultRes), url, imageView, defaultRes, layout, false);
    }

    /**
     * 圆形图片（头像），加载成功后显示 layout
     */
    public void DisplayRoundImage(String url, ImageView imageView, int defaultRes, View layout) {
        // Builds its own options because the circle crop has to carry the same placeholder and
        // error image that request would otherwise add.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes));
        display(builder, url, imageView, defaultRes, layout, false);
    }

    /**
     * 头像：圆形显示，加载成功后显示 layout
     */
    public void displayHeadImage(String url, ImageView imageView, int defaultRes, View layout) {
        DisplayRoundImage(url, imageView, defaultRes, layout);
    }

    /**
     * 加载期间显示 loadingView，完成（成功或失败）后隐藏
     */
    public void displayImageWithLoading(String url, ImageView imageView, int defaultRes, View loadingView) {
        display(request(url, defaultRes), url, imageView, defaultRes, loadingView, true);
    }

    private void display(RequestBuilder<Drawable> builder, String url, ImageView imageView, int defaultRes,
                         final View view, final boolean isLoadingView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            // With no url, the loading view is hidden immediately, since no listener callback will
            // run.
            if (view != null && isLoadingView) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        if (view != null && isLoadingView) {
            view.setVisibility(View.VISIBLE);
        }
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                if (view != null && isLoadingView) {
                    view.setVisibility(View.GONE);
                }
                // Returning false lets Glide go on to show the error image.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (view != null) {
                    // The same flag decides what the view means: a loading view is hidden, while a
                    // layout is shown.
                    view.setVisibility(isLoadingView ? View.GONE : View.VISIBLE);
                }
                // Returning false lets Glide set the drawable on the ImageView as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * 后台下载 url 的图片，以 PNG 保存为缓存目录下的 imageName 文件
     */
    public void saveImage(final String imageName, final String url) {
        if (TextUtils.isEmpty(imageName) || TextUtils.isEmpty(url)) {
            return;
        }
        // With the application context, the thread holds no reference to the loader's context, and
        // the request follows the application's lifecycle rather than an activity's.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            FileOutputStream out = null;
            FutureTarget<Bitmap> future = null;
            try {
                future = Glide.with(appContext).asBitmap().load(url).submit();
                // get blocks this worker thread until Glide finishes. A failure arrives as an
                // exception and is only printed.
                Bitmap bitmap = future.get();
                File file = new File(appContext.getCacheDir(), imageName);
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (future != null) {
                    // Releases the bitmap back to Glide after compress has used it; this also runs
                    // when the load failed.
                    Glide.with(appContext).clear(future);
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
