/*
 * Full-screen image viewer. The picture-URL extra holds either an image address, loaded through
 * Glide behind a progress dialog, or, when the "stream" extra is true, Base64 image data decoded
 * straight to a Bitmap. Tapping the image or pressing back closes the screen with a fade and
 * scale-out animation, and Glide requests are paused and resumed with the activity.
 */
package cn.ralrator.live.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.CustomProgressDialog;
import cn.ralrator.live.customview.GestureImageView;
import cn.ralrator.live.statistics.CowboyAgent;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayInputStream;

public class DragImageActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Intent extra key; true means the URL_PIC extra carries Base64 image data rather than an
     * address.
     */
    public static final String STREAM_IS = "stream";
    private GestureImageView dragImageView;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drag_image_activity);

        String url = getIntent().getStringExtra(CowboyTransDocument.URL_PIC);
        boolean isStream = getIntent().getBooleanExtra(STREAM_IS, false);

        dragImageView = (GestureImageView) findViewById(R.id.image);
        dragImageView.setOnClickListener(this);
        // An empty or missing URL leaves the view blank and shows no dialog.
        if (!TextUtils.isEmpty(url)) {
            if (isStream) {
                String imgBase64 = url;
                // Base64.decode throws IllegalArgumentException on malformed text; if the bytes
                // are not a decodable image, decodeStream returns null and the view shows nothing.
                ByteArrayInputStream byteInput = new ByteArrayInputStream(Base64.decode(imgBase64, Base64.DEFAULT));
                Bitmap bitmap = BitmapFactory.decodeStream(byteInput);
                dragImageView.setImageBitmap(bitmap);
            } else {
                // Created only on this path, so progressDialog stays null when the image comes
                // from Base64.
                progressDialog = new CustomProgressDialog(this);
                // Outside taps cannot close the dialog; only the Glide callbacks dismiss it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                Glide.with(this)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressDialog.dismiss();
                                // Sent through runOnUiThread so the toast is shown from the main
                                // thread; returning false lets Glide carry on with its usual
                                // failure handling.
                                runOnUiThread(() -> showToast("图片加载失败！"));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                dragImageView.post(() -> dragImageView.setImageDrawable(resource));
                                progressDialog.dismiss();
                                // The drawable is posted to the view above; returning false still passes
                                // it to the target.
                                return false;
                            }
                        })
                        .submit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the closing uses the custom exit animation instead of the default
        // one.
        overridePendingTransition(R.anim.my_alpha_in_action, R.anim.drag_img_scale_close_action);
    }

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        this.finish();
        overridePendingTransition(R.anim.my_alpha_in_action, R.anim.drag_img_scale_close_action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("DRAG_IMAGE", "0", "", "1");
        Glide.with(this).resumeRequests();//恢复请求，回到当前activity时加载图片

    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("DRAG_IMAGE", "0", "", "1");
        Glide.with(this).pauseRequests();//暂停请求

    }
}
