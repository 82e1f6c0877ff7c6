/*
 * Presents a window docked to the bottom of the screen with a three-step seek bar for picking a
 * text size, in one of two modes chosen by the boolean NEWS extra. News mode maps positions 0, 1
 * and 2 to 12, 14 and 18 and starts from the FONT_SIZE extra. Live mode maps them to 14, 18 and 22
 * and starts from the global CowboySetting.LIVE_ROOM_FONT. The three labels move the bar, the
 * bar's listener updates fontSize, and finish hands the choice back as the activity result. The
 * launch extras are also serialized to JSON and reported with each page enter and quit.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.statistics.CowboyAgent;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReSizeTextActivity extends Activity implements View.OnClickListener {

    public static final String TAG_FONT_SIZE = "FONT_SIZE";
    public static final String TAG_INTENT_NEWS = "NEWS";
    public static final String TAG_INTENT_LIVE = "LIVE";
    private SeekBar seekBar;
    /**
     * Overwritten in getIntentInfo; this is the value setResultIntent reports when the activity
     * finishes.
     */
    private int fontSize = 14;
    private boolean isNewsEnter = false;
    private String mParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_size_text_layout);
        this.initWindow();
        // getIntentInfo must run before initView, since initSeekBar and initTextView both branch
        // on isNewsEnter and read fontSize.
        this.getIntentInfo();
        this.initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every extra is copied into a map so Gson can turn the whole set into one JSON
            // string; with no extras or an empty Bundle, mParam stays null.
            Map map = new HashMap<String, String>();
            Set<String> set = extras.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                map.put(key, extras.get(key));
            }
            if (!map.isEmpty()) {
                mParam = new Gson().toJson(map);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        CowboyAgent.pageOn("RESIZE_TEXT", "0", "", "1");
        // mParam, possibly null, tags both the enter and the quit event with the launch extras.
        CowboyAgent.pageEnter(this.getClass().getSimpleName(), mParam);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        CowboyAgent.pageOff("RESIZE_TEXT", "0", "", "1");
        CowboyAgent.pageQuit(this.getClass().getSimpleName(), mParam);
    }


    @Override
    public void finish() {
        // Overriding finish lets every path that calls it set the result first; setting it after
        // super.finish would be too late to reach the caller.
        this.setResultIntent();
        super.finish();
    }

    private void initWindow() {

        this.getWindow().setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Stretches the window to the full display width; together with BOTTOM gravity it spans
        // the lower edge of the screen.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

    private void getIntentInfo() {
        Intent intent = this.getIntent();
        isNewsEnter = intent.getBooleanExtra(TAG_INTENT_NEWS, false);
        if (isNewsEnter) {
            // News mode takes the caller's size, defaulting to 14; live mode ignores FONT_SIZE and
            // uses the shared setting.
            fontSize = intent.getIntExtra(TAG_FONT_SIZE, 14);
        } else {
            fontSize = CowboySetting.LIVE_ROOM_FONT;
        }
    }

    private void initView() {

        this.initSeekBar();
        this.initTextView();
    }

    private void initSeekBar() {
        seekBar = (SeekBar) this.findViewById(R.id.seekBarReSize);
        seekBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        int tempPos = 0;

        if (isNewsEnter) {

            // A size not in the table, such as 16, selects the middle position but leaves fontSize
            // at 16 until the bar actually changes.
            switch (fontSize) {
                case 12:
                    tempPos = 0;
                    break;
                case 14:
                    tempPos = 1;
                    break;
                case 18:
                    tempPos = 2;
                    break;
                default:
                    tempPos = 1;
                    break;
            }

            // The animated setProgress overload exists only from API 24 (N), so older devices jump
            // to the position without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(tempPos, true);
            } else {
                seekBar.setProgress(tempPos);
            }

        } else {

            switch (fontSize) {
                case 14:
                    tempPos = 0;
                    break;
                case 18:
                    tempPos = 1;
                    break;
                case 22:
                    tempPos = 2;
                    break;
                default:
                    tempPos = 1;
                    break;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(tempPos, true);
            } else {
                seekBar.setProgress(tempPos);
            }
        }

        // The listener is attached only after the starting position is set, so the initial
        // setProgress does not rewrite fontSize.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This fires for label clicks as well as drags, because onClick changes the
                // progress too; it reads the bar's progress instead of the argument.
                ReSizeTextActivity.this.setSelectedFontSize();
            }
        });
    }

    private void initTextView() {

        TextView tvSmallResize = (TextView) this.findViewById(R.id.tvSmallResize);
        tvSmallResize.setOnClickListener(this);
        TextView tvNormalResize = (TextView) this.findViewById(R.id.tvNormalResize);
        tvNormalResize.setOnClickListener(this);
        TextView tvBigResize = (TextView) this.findViewById(R.id.tvBigResize);
        tvBigResize.setOnClickListener(this);

        // Only news mode resizes the labels to preview 12, 14 and 18; live mode keeps the sizes
        // from the layout.
        if (isNewsEnter) {
            tvSmallResize.setTextSize(12.0F);
            tvNormalResize.setTextSize(14.0F);
            tvBigResize.setTextSize(18.0F);
        }
    }

    private void setResultIntent() {

        if (isNewsEnter) {
            Intent intent = new Intent(ReSizeTextActivity.this, NewsFlashActivity.class);
            // News mode always returns RESULT_OK, and the chosen size is stored as an int under
            // the NEWS key, not under FONT_SIZE.
            intent.putExtra(TAG_INTENT_NEWS, fontSize);
            setResult(RESULT_OK, intent);

        } else {

            // Live mode sets a result only when the size changed. For example, starting at 18 and
            // tapping the big label gives 22, which is written to the shared setting, saved to
            // preferences and returned with RESULT_OK; leaving the bar at 18 sets no result.
            if (CowboySetting.LIVE_ROOM_FONT != fontSize) {

                CowboySetting.LIVE_ROOM_FONT = fontSize;
                CowboySharedPreferences.getPreferences().putInt("live_room_font_preferences", CowboySetting.LIVE_ROOM_FONT);

                Intent intent = new Intent(ReSizeTextActivity.this, LiveActivity.class);
                setResult(RESULT_OK, intent);

            }

        }
    }

    private void setSelectedFontSize() {

        if (isNewsEnter) {
            switch (seekBar.getProgress()) {
                case 0:
                    fontSize = 12;
                    break;
                case 1:
                    fontSize = 14;
                    break;
                case 2:
                    fontSize = 18;
                    break;
                // Progress outside 0 to 2 leaves fontSize as it was.
                default:
                    break;
            }
        } else {
            switch (seekBar.getProgress()) {
                case 0:
                    fontSize = 14;
                    break;
                case 1:
                    fontSize = 18;
                    break;
                case 2:
                    fontSize = 22;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvSmallResize:

                seekBar.setProgress(0);

                break;
            case R.id.tvNormalResize:

                seekBar.setProgress(1);

                break;
            case R.id.tvBigResize:

                seekBar.setProgress(2);

                break;
            default:
                break;
        }
    }

}
