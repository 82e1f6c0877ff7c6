/*
 * Shows a list of strings in a popup below an anchor view, marks one entry as selected and reports
 * the user's pick. setWindowData must run before showWindow, because it builds the PopupWindow
 * that showWindow and dismissWindow check for null. The inner adapter keeps a map from position to
 * selected state. A tap updates the map and redraws the list, and 250 ms later sends the text and
 * position to the listener and closes the window. The popup's own dismiss callback forwards to the
 * same listener's onDismiss.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAlphaWindow {
    private Activity context;

    private PopupWindow mPopWindow;

    private OnDismissListener listener;

    /**
     * Popup width in pixels: the default display width divided by the constructor's type, so 1080
     * with type 3 gives 360.
     */
    private int width = 0 ;


    public CustomAlphaWindow(Activity activity, OnDismissListener listener, int type) {
        this.context = activity;
        this.listener = listener;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        width = width / type ;
    }

    public void setWindowData(List<String> list, int index) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_stock_alpha_pop, null);
        ListView alpha_lv = mView.findViewById(R.id.aplha_lv);
        AlphaAdapter mAdapter = new AlphaAdapter(context, list, index);
        alpha_lv.setAdapter(mAdapter);
        // Height wraps the list content, and width is the value worked out in the constructor.
        mPopWindow = new PopupWindow(mView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchability lets a touch outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
                dismissWindow();
            }
        });
    }

    public void dismissWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            // Clearing the reference makes showWindow do nothing until setWindowData builds a new
            // popup.
            mPopWindow = null;
        }
    }

    public void showWindow(View anchor) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {

            // Drops down from the anchor's bottom-left corner with no offset.
            mPopWindow.showAsDropDown(anchor,0,0);
        }
    }


    public class AlphaAdapter extends BaseAdapter {
        private List<String> list;
        private LayoutInflater mInflater;

        private Context context;

        private int index;

        /**
         * Selection state keyed by position. It is filled for every index with only the given
         * index set to true, so an index outside the list leaves no row selected.
         */
        private Map<Integer, Boolean> map = new HashMap<>();

        public AlphaAdapter(Context context, List<String> l, int index) {
            this.context = context;
            this.list = l;
            this.index = index;
            mInflater = LayoutInflater.from(context);
            for (int i = 0; i < l.size(); i++) {
                if (i == index) {
                    map.put(i, true);
                } else {
                    map.put(i, false);
                }
            }

        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position; convertView is not reused.
            View mView = mInflater.inflate(R.layout.item_alpha_select, parent, false);
            final TextView tv_alpha_item_type = mView.findViewById(R.id.tv_alpha_item_type);
            // setSelected toggles the view's selected state, and drawables or colors from the
            // layout can react to it.
            if (map.get(position)) {
                tv_alpha_item_type.setSelected(true);
            } else {
                tv_alpha_item_type.setSelected(false);
            }
            String str = list.get(position);
            tv_alpha_item_type.setText(str);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read before the delay, so the callback sends the row's shown
                    // text, trimmed.
                    final String text = tv_alpha_item_type.getText().toString().trim();
                    // Only the tapped position becomes true, so the choice is exclusive.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            map.put(i, true);
                        } else {
                            map.put(i, false);
                        }
                    }
                    // The close waits 250 ms, so the selection redrawn by notifyDataSetChanged
                    // below is visible before the window goes.
                    tv_alpha_item_type.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.sendResult(text,position);
                            // dismissWindow closes the pop-up, whose dismiss listener calls onDismiss.
                            dismissWindow();
                        }
                    },250);
                    notifyDataSetChanged();
                }
            });
            return mView;
        }
    }

    /**
     * On a tap, sendResult runs before the window is closed and onDismiss is called.
     */
    public interface OnDismissListener {
        void onDismiss();
        void sendResult(String str,int pisition);
    }


}
