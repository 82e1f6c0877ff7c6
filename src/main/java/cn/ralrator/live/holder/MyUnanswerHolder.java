/*
 * Lazily inflates an unanswered-question list item and caches its three TextViews on first
 * request. Each getter calls getContentView, so the layout is inflated at most once per holder
 * whichever getter runs first.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class MyUnanswerHolder {

    private android.content.Context context = null;
    private View contentView = null;
    private TextView questionTime = null;
    private TextView stockInfo = null;
    private TextView question = null;

    public MyUnanswerHolder(Context context) {
        this.context = context;
    }

    public View getContentView() {
        if (contentView == null) {
            // Inflated without a parent. Attaching the view is left to the caller, and the root's
            // XML layout params are dropped.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.my_not_answer_item, null);
        }
        return contentView;
    }

    public TextView getQuestionTime() {
        if (questionTime == null) {
            // Cached after the first lookup, so later calls return the same view without searching
            // the tree again.
            questionTime = (TextView) getContentView().findViewById(
                    R.id.my_not_answer_stock_time);
        }
        return questionTime;
    }

    public TextView getStockInfo() {
        if (stockInfo == null) {
            stockInfo = (TextView) getContentView().findViewById(
                    R.id.my_not_answer_stock_view);
        }
        return stockInfo;
    }

    public TextView getQuestion() {
        if (question == null) {
            question = (TextView) getContentView().findViewById(R.id.my_not_answer_question_text);
        }
        return question;
    }
}
