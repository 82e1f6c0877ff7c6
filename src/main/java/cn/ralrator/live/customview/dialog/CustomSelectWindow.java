/*
 * Shows a WheelView picker over a list of strings in a popup at the bottom of the screen, dimming
 * the activity window while it is open. Confirm closes the popup and sends the type, the chosen
 * string and its index to OnSelectItemListener; cancel closes it without sending. The choice
 * starts at curr_index and follows the wheel's selection callback. Because dismissWindow clears
 * the popup, setWindowData must run before each showWindow.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.WheelView;
import cn.ralrator.live.listener.OnSelectItemListener;

import java.util.List;

public class CustomSelectWindow {
    private int index;
    private Activity context;
    private PopupWindow mPopwindow;
    private OnSelectItemListener selectItemListener;
    private String result;

    public CustomSelectWindow(Activity activity, OnSelectItemListener selectItemListener) {
        this.context = activity;
        this.selectItemListener = selectItemListener;
    }


    public void setWindowData(List<String> data, int curr_index, int type) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_item, null, false);
        mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopwindow.setAnimationStyle(R.style.pop_select_anim);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setFocusable(true);
        mPopwindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.5f);
        // A touch handled by the root view closes the popup. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener((view1, motionEvent) -> {
            dismissWindow();
            return false;
        });

        // Restores opacity for dismissals that bypass dismissWindow, such as outside touches or
        // the back key.
        mPopwindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(view12 -> dismissWindow());

        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(view1 -> {
            // The popup closes first, but result and index stay in fields, so the values sent are
            // still the last selection.
            dismissWindow();
            selectItemListener.sendSelect(type, result,index);
        });

        WheelView wv = view.findViewById(R.id.wheel);
        // The wheel reports indices that include these 2 offset rows, which is why the selection
        // listener subtracts 2.
        wv.setOffset(2);
        wv.setItems(data);
        wv.setSeletion(curr_index);
        // Seeds the result so confirming without scrolling returns the initial item. A curr_index
        // outside the data makes data.get throw.
        result = data.get(curr_index);
        index = curr_index;
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.e("selectedIndex", "selectedIndex=" + selectedIndex);
                result = item;
                // Turns the wheel's index into a data index, for example selectedIndex 5 gives
                // index 3.
                index = selectedIndex - 2;
            }
        });
    }

    public void dismissWindow() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
            mPopwindow = null;
            setBackgroundAlpha(1f);
        }
    }

    public void showWindow(View parentView) {
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            setBackgroundAlpha(0.5f);
            mPopwindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity window as a whole. FLAG_DIM_BEHIND is added on every
        // call and never cleared.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
