/*
 * Shows a pop-up picture ad in a window sized from intent extras, loading the image from the url
 * extra. onCreate reads the ids, close flag and redirect JSON first, then computes and applies the
 * window size. All extras are also turned into a JSON string, mParam, for the page statistics sent
 * on resume and pause. Tapping the picture reports a click, follows the redirect and closes;
 * tapping close records an event and closes.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JumpEnum;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮pop
 */
public class PopPicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Window size in pixels. It first holds the image width and height from the extras, then the
     * scaled result from adapterScreenSize.
     */
    private int activityHeight;
    private int activityWidth;
    private String bussinessId;
    private ImageView contentPic;
    private String mImgUrl;
    /**
     * JSON of all intent extras, or null when there are none. It is passed to pageEnter and
     * pageQuit.
     */
    private String mParam;
    private String redirect = "";
    private String showCloseBtn = "";


    /**
     * Passed to the click statistics request; its replies are not acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_pic_activity);

        getIntentData();
        initView();

        adapterScreenSize();
        // Applies the computed size to the window's layout params, after setContentView, so the
        // pop-up takes that size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = activityHeight;
        lp.width = activityWidth;
        getWindow().setAttributes(lp);

        Glide.with(this).load(mImgUrl).into(contentPic);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Map<String, Object> map = new HashMap<>();
            for (String k : bundle.keySet()) {
                map.put(k, bundle.get(k));
            }
            if (!map.isEmpty()) {
                mParam = new Gson().toJson(map);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("PICTURE_AD", "0", "", "1");
        CowboyAgent.pageEnter(getClass().getSimpleName(), mParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("PICTURE_AD", "0", "", "1");
        CowboyAgent.pageQuit(getClass().getSimpleName(), mParam);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        bussinessId = intent.getStringExtra(CowboyTransDocument.TAG_BUSSINESS_ID);
        mImgUrl = intent.getStringExtra("url");
        redirect = intent.getStringExtra(CowboyTransDocument.TAG_REDIRECT_INFO);

        showCloseBtn = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SHOW_CLOSE);
    }

    /**
     * The width follows the screen, because the ratio extra is a percent of DISPLAY_WIDTH. The
     * height keeps the image's aspect ratio, plus 38 times DISPLAY_METRICS_DENSITY. For example,
     * an image of 600x800, ratio 80, a 1080 px screen and density 3 give width 864 and height
     * 864/600*800 = 1152, plus 114, which is 1266.
     */
    private void adapterScreenSize() {
        String width = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_WIDTH);
        String height = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_HEIGHT);
        String scalingRatio = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SCALING_RATIO);
        float scalingRatioFlo = Float.parseFloat(scalingRatio) / 100;

        activityWidth = Integer.parseInt(width);
        activityHeight = Integer.parseInt(height);

        float activityWidthFlo = CowboySetting.DISPLAY_WIDTH * scalingRatioFlo;
        float activityHeightFlo = (activityWidthFlo / activityWidth) * activityHeight;
        activityHeightFlo = activityHeightFlo + 38 * CowboySetting.DISPLAY_METRICS_DENSITY;

        activityWidth = (int) activityWidthFlo;
        activityHeight = (int) activityHeightFlo;
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.ic_back);
        ivClose.setOnClickListener(this);

        // The close button is hidden only for "0"; any other value, or no extra, shows it.
        if ("0".equals(showCloseBtn)) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }

        contentPic = findViewById(R.id.content_pic);
        contentPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                MobclickAgent.onEvent(this, ClickEnum.index_pop_ad_close.getId());
                finish();
                break;
            case R.id.content_pic:
                // 活动运营统计调用
                if (!TextUtils.isEmpty(bussinessId))
                    AsyncUtils.INSTANCE.asyncPopADMineActClickStatistics(mhandler, "1", bussinessId);

                // redirect holds a RedirectInfo as JSON. JumpEnum opens its target before this
                // pop-up finishes.
                if (!TextUtils.isEmpty(redirect)) {
                    Gson gson = new Gson();
                    RedirectInfo redirectInfo = gson.fromJson(redirect, RedirectInfo.class);
                    JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
                }
                MobclickAgent.onEvent(this, ClickEnum.index_pop_ad.getId());
                finish();
                break;
            default:
                break;
        }
    }
}
