/*
 * Compresses a caller-supplied Bitmap in the background into two byte arrays, a quality-reduced
 * copy and a thumbnail, and sends them to a Handler under SHARE_BITMAP_HANDLER_KEY. The bitmap and
 * handler fields must be set before execute, and a null handler means no message is sent.
 */
package cn.ralrator.live.asyncTask

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.util.BitmapUtils
import cn.ralrator.live.CowboyHandlerKey

class BitmapAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {
    var bitmap: Bitmap? = null
    var handler: Handler? = null
    protected override fun doInBackground(vararg params: Void): Bundle {
        val result = Bundle()
        val quality = 50
        val sizeScale = 32
        val quality_data = BitmapUtils.createBitmapQuality(bitmap, quality)
        val thumbBitmap = BitmapUtils.createBitmapThumbnail(bitmap, false)
        val thumbData = BitmapUtils.bitmap2Bytes(thumbBitmap, sizeScale)
        // The receiving Handler finds the two arrays under the keys "bitmapQuality" and
        // "thumbData".
        result.putByteArray("bitmapQuality", quality_data)
        result.putByteArray("thumbData", thumbData)
        return result
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        if (!isCancelled) {
            var m: Message? = null
            if (handler != null) {
                m = handler!!.obtainMessage()
            }
            m?.what = CowboyHandlerKey.SHARE_BITMAP_HANDLER_KEY
            if (m != null) {
                m.data = result
            }
            m?.sendToTarget()
        }
    }
}
