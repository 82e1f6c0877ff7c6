/*
 * Loads an image URL into an ImageView through Glide, each loader building a RequestOptions with
 * one transform (center crop, fit center or circle crop) and one drawable used as both placeholder
 * and error image. Every loader returns at once on a null view, and clearMemory empties Glide's
 * memory cache.
 */
package cn.welravio.library.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep
import cn.welravio.library.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@Keep
object GlideUtils {

    /**
     * Uses the library's bundled icon for placeholder and error; the overloads below take that
     * drawable from the caller instead.
     */
    fun setImage(context: Context, url: String?, imageView: ImageView?) {
        if (imageView == null) return
        val options = RequestOptions().centerCrop()
        options.placeholder(R.mipmap.icon_error).error(R.mipmap.icon_error)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun setImage(context: Context, url: String?, imageView: ImageView?, resourceId: Int) {
        if (imageView == null) return
        val options = RequestOptions().centerCrop()
        options.placeholder(resourceId).error(resourceId)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun setFitImage(context: Context, url: String?, imageView: ImageView?, resourceId: Int) {
        if (imageView == null) return
        val options = RequestOptions().fitCenter()
        options.placeholder(resourceId).error(resourceId)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun setCircleImage(context: Context, url: String?, imageView: ImageView?, resourceId: Int) {
        if (imageView == null) return
        val options = RequestOptions()
        // The returned options are not reassigned, so the later placeholder and error calls are
        // made on the same options object.
        options.circleCrop()
        options.placeholder(resourceId).error(resourceId)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun clearMemory(context: Context) {
        // Glide requires this call to be made on the main thread.
        Glide.get(context).clearMemory()
    }
}
