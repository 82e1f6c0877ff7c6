/*
 * Shows a GIF from the picture-URL extra by handing the address and the GifImageView to GifLoader.
 * A tap anywhere on the layout, or the back key, closes the screen with the same fade and
 * scale-out animation as the image viewer. Page-view analytics are sent on resume and pause.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.GifLoader;

import pl.droidsonroids.gif.GifImageView;

/**
 * GIF显示
 */

public class GifActivity  extends BasicActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_layout);

        LinearLayout gifLayout = findViewById(R.id.gif_layout);
        // The listener sits on the whole container, so a tap anywhere on the screen closes it.
        gifLayout.setOnClickListener(this);

        GifImageView gifImageView = findViewById(R.id.gif_view);

        String url = getIntent().getStringExtra(CowboyTransDocument.URL_PIC);
        new GifLoader(this).displayGif(url,gifImageView);

    }

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports with the same page key and arguments as the still-image viewer; pageOff in
        // onPause mirrors this call.
        CowboyAgent.pageOn("DRAG_IMAGE", "0", "", "1");

    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("DRAG_IMAGE", "0", "", "1");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.my_alpha_in_action, R.anim.drag_img_scale_close_action);
    }

    @Override
    public void onClick(View v) {
        this.finish();
        overridePendingTransition(R.anim.my_alpha_in_action, R.anim.drag_img_scale_close_action);
    }
}
