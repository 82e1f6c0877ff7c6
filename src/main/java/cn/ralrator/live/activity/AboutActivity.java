/*
 * Shows the about screen: a toolbar with a back arrow that calls onBackPressed, and the installed
 * version number.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.R;
import cn.ralrator.live.util.MobileUtils;

/**
 * 关于我们：应用图标、名称和当前版本号。
 */
public class AboutActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView tvVersion = (TextView) findViewById(R.id.tv_version_about);
        // The version string from MobileUtils.getVersion() is placed into the about_version format
        // resource.
        tvVersion.setText(getStrFormat(R.string.about_version, MobileUtils.getVersion()));
    }
}
