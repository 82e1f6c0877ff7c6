/*
 * Linear layout manager that forces RecyclerView auto-measure on, so a wrap_content RecyclerView
 * is sized to fit its laid-out items.
 */
package cn.ralrator.live.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView / 列表条目里的 RecyclerView 用：高度（横向为宽度）为 wrap_content 时
 * 按全部条目测量（自动测量），列表完整展开，由外层负责滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
