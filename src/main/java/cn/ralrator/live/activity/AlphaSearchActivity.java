/*
 * Shows the diagnosis start page: a coloured status bar, a fixed title and two images turning in
 * opposite directions, with gotoSearch opening the stock search screen. The title and product type
 * it receives are not displayed here; they are forwarded unchanged to that screen. The animation
 * set starts in onCreate, is paused and resumed with the activity on API 19 and up, and is ended
 * on destroy.
 */
package cn.ralrator.live.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.CowboyAgent;

/**
 * Alpha产品查询界面
 */

public class AlphaSearchActivity extends BasicActivity{

    //title
    private String alphaTitle;
    //产品类型
    private int proType;
    //发光动画
    private AnimatorSet    animSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, which is called later in this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and up, the layout extends under the status and navigation bars and the
            // status bar is painted in the alpha_blue_dark colour. The stable flag keeps the
            // reported insets steady when the bars change.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.alpha_blue_dark));
        }

        setContentView(R.layout.alpha_search_layout);
        initToolbar();
        initTitle();
        initRotationImageView();

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        toolbar.setNavigationOnClickListener((View view) -> {
            onBackPressed();
         });
    }

    private void initTitle() {
        // The received title is only stored for gotoSearch; the visible title is a fixed string
        // resource.
        alphaTitle = getIntent().getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        proType = getIntent().getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE,1);
        ((TextView) findViewById(R.id.tv_title_alpha_search)).setText(getResources().getString(R.string.alpha_diagnose_title));
    }

    /**
     * 初始化产品定位灯
     */
    private void initRotationImageView(){

       ImageView imageCm = (ImageView)findViewById(R.id.iv_rotation_cm);
       // The first image turns clockwise once every 56 s and the second turns counter-clockwise
       // once every 24 s, both without end.
       ObjectAnimator objectAnimator =  doRotationAnimation(imageCm,true,56000);

       ImageView imageCcm = (ImageView)findViewById(R.id.iv_rotation_ccm);
       ObjectAnimator objectAnimator1 =  doRotationAnimation(imageCcm,false,24000);

       animSet = new AnimatorSet();
       animSet.playTogether(objectAnimator, objectAnimator1);
       // The set's 400 ms delay comes before each animator's own 400 ms delay, so turning starts
       // about 800 ms after start().
       animSet.setStartDelay(400);
       // An interpolator set on an AnimatorSet is applied to its children, giving a constant
       // rotation speed with no easing at the ends of each turn.
       animSet.setInterpolator(new LinearInterpolator());

       animSet.start();

    }

    private ObjectAnimator doRotationAnimation(View view, boolean isCm, int duration){
        ObjectAnimator animator = null ;
        if(isCm){
            // Clockwise runs from 0 to 360 degrees and counter-clockwise from 360 to 0. RESTART
            // jumps back to the start value, which is the same visual angle, so the loop shows no
            // jump.
            animator = ObjectAnimator.ofFloat(view, "rotation",0.0f, 360f);
        }
        else{
            animator = ObjectAnimator.ofFloat(view, "rotation",360f, 0f);
        }
        animator.setStartDelay(400);
        animator.setDuration(duration);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);

        return animator;
    }

    /**
     * Forwards the title and product type read in initTitle to the stock search screen.
     */
    public void gotoSearch(View view){
        Intent intent = new Intent();
        intent.setClass(this, AlphaSearchStockActivity.class);
        intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, alphaTitle);
        intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE,proType);
        startActivity(intent);
    }

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ALPHA_DIAGNOSE_HOMEPAGE","2","","1");
        // Animator pause and resume exist only from API 19, so on older devices the rotation keeps
        // running while the screen is paused.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animSet.isPaused()){
            animSet.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_DIAGNOSE_HOMEPAGE","2","","1");
        if(animSet.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            animSet.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the set stops the endlessly repeating animators when the screen is destroyed.
        animSet.end();
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes this screen; when CowboySetting.isActive is false,
        // MainActivity is then started.
        super.onBackPressed();
        if(!CowboySetting.isActive){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
