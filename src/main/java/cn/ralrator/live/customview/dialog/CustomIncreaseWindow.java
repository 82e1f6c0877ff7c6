/*
 * Shows a full-width list of IncreaseCoditionModel entries below an anchor, marks one as selected
 * with a check icon and reports the user's pick. setWindowData builds the PopupWindow and its
 * adapter and must come before showWindow. A tap makes that row the only selected one and redraws
 * the list. 250 ms later it sends the model and position, calls onDismiss and closes the window.
 * Closing from outside instead runs the popup's dismiss callback, which also calls onDismiss.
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
import cn.ralrator.live.model.IncreaseCoditionModel;
import cn.ralrator.live.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomIncreaseWindow {
    private Activity context;

    private PopupWindow mPopWindow;

    private OnDismissListener listener;


    public CustomIncreaseWindow(Activity activity, OnDismissListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    public void setWindowData(List<IncreaseCoditionModel> list, int index) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_stock_increase_pop, null);
        ListView alpha_lv = (ListView) mView.findViewById(R.id.aplha_lv);
        // The divider is the shape_line drawable at 1 dp, converted to pixels by Utils.dip2px.
        alpha_lv.setDivider(context.getResources().getDrawable(R.drawable.shape_line));
        alpha_lv.setDividerHeight(Utils.dip2px(1));
        AlphaAdapter mAdapter = new AlphaAdapter(context, list, index);
        alpha_lv.setAdapter(mAdapter);
        // Spans the full width, with the height wrapping the list.
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This callback does not clear mPopWindow, so after a popup is closed by an
                // outside touch, showWindow can show the same popup again.
                listener.onDismiss();
            }
        });
    }

    public void dismissWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    public void showWindow(View anchor) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            mPopWindow.showAsDropDown(anchor,0  ,0);
        }
    }


    public class AlphaAdapter extends BaseAdapter {
        private List<IncreaseCoditionModel> list;
        private LayoutInflater mInflater;

        private Context context;

        private int index;

        /**
         * Selection state keyed by position, with only the given index set to true at
         * construction.
         */
        private Map<Integer, Boolean> map = new HashMap<>();

        public AlphaAdapter(Context context, List<IncreaseCoditionModel> l, int index) {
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
            View mView = mInflater.inflate(R.layout.item_increase_pop_select, parent, false);
            final TextView tv_alpha_item_type = (TextView) mView.findViewById(R.id.tv_alpha_item_type);
            // The selected row shows icon_xuanzhong on its right edge; other rows get no compound
            // drawables.
            if (map.get(position)) {
                tv_alpha_item_type.setSelected(true);
                tv_alpha_item_type.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_xuanzhong,0);
            } else {
                tv_alpha_item_type.setSelected(false);
                tv_alpha_item_type.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
            // Captured as final, so the delayed callback sends this row's model.
            final IncreaseCoditionModel increaseCoditionModel = list.get(position);
            tv_alpha_item_type.setText(increaseCoditionModel.getCodeName());

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_alpha_item_type.getText().toString().trim();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            map.put(i, true);
                        } else {
                            map.put(i, false);
                        }
                    }
                    // Runs 250 ms later, after notifyDataSetChanged below has moved the check icon
                    // to the tapped row.
                    tv_alpha_item_type.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.sendResult(increaseCoditionModel,position);
                            // After this, dismissWindow closes the window with its own dismiss
                            // handler detached, so onDismiss runs only once.
                            listener.onDismiss();
                            if (mPopWindow != null && mPopWindow.isShowing()) {
                                mPopWindow.setOnDismissListener(null);
                            }
                            dismissWindow();
                        }
                    },250);
                    // Redraws at once, so the icon shows on the tapped row before the delayed
                    // close.
                    notifyDataSetChanged();
                }
            });
            return mView;
        }
    }

    /**
     * On a tap, sendResult comes before onDismiss.
     */
    public interface OnDismissListener {
        void onDismiss();
        void sendResult(IncreaseCoditionModel increaseCodition, int position);
    }


}
