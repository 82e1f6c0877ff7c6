/*
 * Shows a titled list of InstitutionList entries in a full-width popup, 427dp tall, centered over
 * the activity. It dims the activity window while the popup is in use. setWindowData builds a new
 * popup each time and showWindow displays it. Because dismissWindow clears the popup,
 * setWindowData must be called again before each show. The window alpha goes to 0.5 when the popup
 * is built or shown, and back to 1 when it is closed or dismissed.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.StockBaseRatingAdapter;
import cn.ralrator.live.model.InstitutionList;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class CustomRatingWindow {

    private PopupWindow mPopwindow;
    private Activity context;

    public CustomRatingWindow(Activity context) {
        this.context = context;
    }

    /**
     * 设置dialog数据
     */
    public void setWindowData(String title, List<InstitutionList> mList) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_rating_pop, null, false);
        mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(427));
        mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setFocusable(true);
        mPopwindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity as soon as the data is set, before showWindow. The alpha goes back to
        // 1 only through dismissWindow or the popup's dismiss listener.
        setBackgroundAlpha(0.5f);
        // Restores full opacity on every kind of dismissal, including outside touches and the back
        // key, which do not go through dismissWindow.
        mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_stock_base_rating_name);
        tv_title.setText(title);

        // The close icon goes through dismissWindow, which also clears the popup reference.
        ImageView tv_close = view.findViewById(R.id.tv_stock_base_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWindow();
            }
        });

        RecyclerView mRecyclerView = view.findViewById(R.id.recyleView_base_pop);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The list's own size does not depend on its content, which lets RecyclerView skip
        // relayout of the list itself when items change.
        mRecyclerView.setHasFixedSize(true);
        StockBaseRatingAdapter mAdapter = new StockBaseRatingAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is new on each call, so the list always shows only mList.
        mAdapter.setList(mList, true);
    }

    public void dismissWindow() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            setBackgroundAlpha(1f);
            mPopwindow.dismiss();
            // Clearing the reference makes later showWindow calls do nothing until setWindowData
            // builds a new popup.
            mPopwindow = null;
        }
    }

    public void showWindow(View parentView) {
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            setBackgroundAlpha(0.5f);
            mPopwindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup's. FLAG_DIM_BEHIND is
        // added on every call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
