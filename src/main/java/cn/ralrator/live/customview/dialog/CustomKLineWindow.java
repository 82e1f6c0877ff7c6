/*
 * Shows a list of TabModel entries as a dropdown PopupWindow below an anchor view, with one row
 * marked as selected. setWindowData builds the popup and must run before showWindow, which does
 * nothing while the popup is null. AlphaAdapter keeps a selected flag per position. Tapping a row
 * selects it, then 250 ms later closes the popup and passes the row's text, position and model to
 * the listener's sendResult. Any dismissal, including a touch outside, reaches the listener's
 * onDismiss through the popup's dismiss callback.
 */
package cn.ralrator.live.customview.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welravio.library.kline.bean.TabModel;
import cn.ralrator.live.R;
import cn.ralrator.live.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomKLineWindow {
    private PopupWindow mPopWindow;
    private View view;
    private Context context;
    private OnDismissListener listener;
    private int width;
    private int[] location;

    public CustomKLineWindow(Context context, OnDismissListener listener) {
        this.context = context;
        this.listener = listener;
        // The popup width is fixed at 68dp, whatever the text length of the rows.
        width = Utils.dip2px(68f);
    }

    /**
     * 设置dialog数据
     */
    public void setWindowData(List<TabModel> list, int pos) {

        // The list shows at most five 32dp rows; past five it gets five rows plus 16dp and
        // scrolls. For example, 3 items give 96dp and 8 items give 5*32+16 = 176dp, while an empty
        // list gives a height of 0.
        int height = list.size() > 5 ? Utils.dip2px(32f) * 5 + Utils.dip2px(16f) : Utils.dip2px(32f) * (list.size());
        view = LayoutInflater.from(context).inflate(R.layout.item_stock_pop, null);
        LinearLayout back = (LinearLayout) view.findViewById(R.id.llContainer);
        back.setBackgroundResource(R.drawable.icon_index_pop_bg);
        ListView lv = (ListView) view.findViewById(R.id.aplha_lv);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height);
        lv.setLayoutParams(params);
        lv.setAdapter(new AlphaAdapter(context, list, pos));

        mPopWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable lets outside touches dismiss the popup on older platform
        // versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // Runs the listener's onDismiss first. The following dismissWindow call does nothing here,
        // because the popup is no longer showing, so it does not loop back into this callback.
        mPopWindow.setOnDismissListener(()-> {
            listener.onDismiss();
            dismissWindow();
        });
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        location = new int[2];
    }

    public void dismissWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Offsets the popup 8dp left of the anchor's lower-left corner; a second call while the popup
     * is showing is ignored.
     */
    public void showWindow(View view) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            view.getLocationOnScreen(location);
            mPopWindow.showAsDropDown(view,-Utils.dip2px(8f),0);
        }
    }

    public interface OnDismissListener {
        void onDismiss();

        void sendResult(String content, int pos,TabModel tabModel);
    }

    public class AlphaAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Maps position to its selected flag. When pos is in range, exactly one entry is true;
         * when it is out of range, every entry is false and no row is highlighted.
         */
        private Map<Integer, Boolean> map = new HashMap<>();
        private List<TabModel> list;

        /**
         * Seeds the map with one entry per row so that getView's map.get(pos) always finds a value
         * to unbox.
         */
        public AlphaAdapter(Context context, List<TabModel> list, int pos) {
            this.list = list;
            mInflater = LayoutInflater.from(context);
            for (int i = 0; i < list.size(); i++) {
                if (i == pos) {
                    map.put(i, true);
                } else {
                    map.put(i, false);
                }
            }
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int pos, View arg1, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (arg1 == null) {
                arg1 = mInflater.inflate(R.layout.item_stock_index, arg2, false);
                viewHolder = new ViewHolder(arg1);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }
            if (map.get(pos)) {
                viewHolder.tv_alpha_item_type.setSelected(true);
            } else {
                viewHolder.tv_alpha_item_type.setSelected(false);
            }
            // Hides the divider under the last row only, so no separator shows at the bottom of
            // the list.
            viewHolder.divider.setVisibility(pos == list.size() - 1 ? View.GONE : View.VISIBLE);
            TabModel model = list.get(pos);
            viewHolder.tv_alpha_item_type.setText(model.getTypeName());
            // The lambda needs an effectively final copy of the holder.
            ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on every bind, so a recycled row view always captures its
            // current position and model, not the ones it was first built for.
            arg1.setOnClickListener(v -> {
                // Uses the text as displayed, trimmed, rather than reading the model again.
                final String content = finalViewHolder.tv_alpha_item_type.getText().toString().trim();
                for (int i = 0; i < list.size(); i++) {
                    if (i == pos) {
                        map.put(i, true);
                    } else {
                        map.put(i, false);
                    }
                }
                // The 250ms delay lets the new selected state draw before the popup closes.
                // onDismiss is reached through the popup's own dismiss listener.
                finalViewHolder.tv_alpha_item_type.postDelayed(() -> {
                    dismissWindow();
                    listener.sendResult(content, pos,model);
                }, 250);
                // Redraws the rows right away, so the new selection shows during the 250 ms before
                // the popup closes.
                notifyDataSetChanged();
            });

            return arg1;
        }


        class ViewHolder {
            TextView tv_alpha_item_type;
            View divider;

            public ViewHolder(View view) {
                tv_alpha_item_type = view.findViewById(R.id.tv_alpha_item_type);
                divider = view.findViewById(R.id.divider);
            }
        }
    }
}
