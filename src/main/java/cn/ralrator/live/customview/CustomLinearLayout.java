/*
 * Builds a vertical list of financial-statement rows from plain strings, choosing one of four row
 * plans by the table type passed to onCreateView. Each plan inflates item_financial_text once per
 * string. A fixed set of positions is styled as section headers (32dp, header colours, zero
 * margins) and the rest as body rows (40dp, body colours). The cash plan differs: body-row heights
 * are settled only after a post, in specialData. specialData can grow a row to 53dp and report
 * this to the caller's Handler.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class CustomLinearLayout extends LinearLayout{
    /**
     * Table types accepted by onCreateView. Any other value leaves the layout empty, because
     * removeAllViews runs before the switch.
     */
    public static final int INDEX = 0;

    public static final int PROFIT = 1;
    public static final int ASSETS = 2;
    public static final int CASH = 3;

    private LayoutInflater mInflater;

    public CustomLinearLayout(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds all children on each call. The handler is passed on only for CASH and is ignored by
     * the other types, so null is acceptable for them. datas must not be null, because every plan
     * calls datas.size().
     */
    public void onCreateView(int type, Handler handler, List<String> datas) {
        removeAllViews();
        switch (type){
            case INDEX:
                setIndexData(datas);
                break;
            case PROFIT:
                setProfitData(datas);
                break;

            case ASSETS:
                setAssetsData(datas);
                break;

            case CASH:
                setCashData(datas,handler);
                break;
        }
    }

    /**
     * 依据不同的表type，设置项目
     * */
    private void setIndexData(List<String> datas) {
        // Index table: positions 1, 5, 11, 16 and 18 are headers, and every other position,
        // including 0, is a body row. A shorter list never reaches the later positions, so it
        // simply has fewer headers.
        for(int i=0;i<datas.size();i++) {
            View view = mInflater.inflate(R.layout.item_financial_text,null);
            TextView textView = view.findViewById(R.id.tv_financial_text);
            LinearLayout ll_financial_text = view.findViewById(R.id.ll_financial_text);

            textView.setText(datas.get(i));
            // Example: with 20 strings, row 5 gets 32dp and the header colours, while row 6 gets
            // 40dp and the body colours.
            if(i == 1 || i == 5 || i == 11 || i == 16 || i == 18) {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                // The LinearLayout.LayoutParams just set is a MarginLayoutParams, so setMargins
                // applies the zero margins and requests a layout.
                setMargins(textView,0,0,0,0);
                textView.setTextColor(getResources().getColor(R.color.color0B205B));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorEBEBEB));
            }else {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
                textView.setTextColor(getResources().getColor(R.color.color1666666));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorF8F8F8));
            }
            addView(view);
        }
    }

    /**
     * Same styling as the index table, with headers at 1, 3, 13, 16, 18, 21, 24 and 25. Positions
     * 24 and 25 are adjacent, so two header rows stack.
     */
    private void setProfitData(List<String> datas) {
        for(int i=0;i<datas.size();i++) {
            View view = mInflater.inflate(R.layout.item_financial_text,null);
            TextView textView = view.findViewById(R.id.tv_financial_text);
            LinearLayout ll_financial_text = view.findViewById(R.id.ll_financial_text);

            textView.setText(datas.get(i));
            if(i == 1 || i == 3 || i == 13 || i == 16 || i == 18 || i == 21 || i == 24 || i == 25) {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                setMargins(textView,0,0,0,0);
                textView.setTextColor(getResources().getColor(R.color.color0B205B));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorEBEBEB));
            }else {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
                textView.setTextColor(getResources().getColor(R.color.color1666666));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorF8F8F8));
            }
            addView(view);
        }
    }

    /**
     * Assets table: headers at 1, 13, 28, 41 and 50. A list of 50 or fewer strings has no position
     * 50 and shows only four headers.
     */
    private void setAssetsData(List<String> datas) {
        for(int i=0;i<datas.size();i++) {
            View view = mInflater.inflate(R.layout.item_financial_text,null);
            TextView textView = view.findViewById(R.id.tv_financial_text);
            LinearLayout ll_financial_text = view.findViewById(R.id.ll_financial_text);

            textView.setText(datas.get(i));
            if(i == 1 || i == 13 || i == 28 || i == 41 || i == 50) {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                setMargins(textView,0,0,0,0);
                textView.setTextColor(getResources().getColor(R.color.color0B205B));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorEBEBEB));
            }else {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
                textView.setTextColor(getResources().getColor(R.color.color1666666));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorF8F8F8));
            }
            addView(view);
        }
    }

    /**
     * Cash table: headers at 1, 12, 25 and 38 are sized and coloured at once. Body rows are
     * coloured at once, but their height is decided later by specialData.
     */
    private void setCashData(List<String> datas, final Handler handler) {

        for (int i = 0; i < datas.size(); i++) {

            View view = mInflater.inflate(R.layout.item_financial_text, null);
            final TextView tv_financial_text = view.findViewById(R.id.tv_financial_text);
            LinearLayout ll_financial_text = view.findViewById(R.id.ll_financial_text);

            tv_financial_text.setText(datas.get(i));
            if (i == 1 ||i == 12 || i == 25 || i == 38) {
                tv_financial_text.setLayoutParams(new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                setMargins(tv_financial_text, 0, 0, 0, 0);
                tv_financial_text.setTextColor(getResources().getColor(R.color.color0B205B));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorEBEBEB));
            } else {
                // Copied into a final local so the anonymous Runnable can capture this row's
                // position; the loop variable i changes and cannot be captured.
                final int index = i;
                // Deferred through post because getLineCount counts wrapped lines only once the
                // TextView has a layout; read right after setText on a freshly inflated view it
                // would be 0. Until the runnable runs, the row keeps the layout params it got from
                // inflation.
                tv_financial_text.post(new Runnable() {
                    @Override
                    public void run() {
                        specialData(index,handler,tv_financial_text);
                    }
                });
                tv_financial_text.setTextColor(getResources().getColor(R.color.color1666666));
                ll_financial_text.setBackgroundColor(getResources().getColor(R.color.colorF8F8F8));
            }
            addView(view);
        }
    }

    /**
     * 根据行数设置高度
     * */
    private void specialData(int index, Handler handler,TextView tv_financial_text) {
        int position = 0;
        int lineCount = 0;

        // Example: position 19 wrapping to 3 lines gets 53dp and sends what=4486, obj=3. At 2
        // lines it gets 40dp and sends nothing.
        if (index == 15) {
            position = 4484;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else if (index == 16) {
            position = 4485;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else if (index == 19) {
            position = 4486;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else if (index == 21) {
            position = 4487;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else if (index == 41) {
            position = 4488;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else if (index == 44) {
            position = 4489;
            lineCount = tv_financial_text.getLineCount();
            if (lineCount > 2) {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                handler.sendMessage(handler.obtainMessage(position, Integer.valueOf(lineCount)));
            } else {
                tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
            }

        } else {
            // Unmeasured positions always get 40dp, however many lines their text wraps to.
            tv_financial_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
        }
    }

    /**
     * Changes the margins in place. The instanceof check is also false for null params, so a view
     * without MarginLayoutParams is left unchanged. requestLayout is needed because editing the
     * params object alone does not re-measure the view.
     */
    public static  void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}
