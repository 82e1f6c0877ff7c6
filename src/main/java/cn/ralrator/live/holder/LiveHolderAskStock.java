/*
 * Binds a stock question-and-answer row in a recycler list. setData fills the time, an optional
 * stock label and the asker's question. It then shows either the answer or a prompt string whose
 * last six characters are colored and made clickable. Clicks on the stock label and on that
 * clickable tail are forwarded to the listeners registered through the two setters; a listener
 * that is still null at click time is simply skipped. Text sizes follow
 * CowboySetting.LIVE_ROOM_FONT, and the stock label is two units smaller.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.util.TextViewUtil;

public class LiveHolderAskStock extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;

    private ImageView ivTypeIcon;
    private TextView tvTime;
    private TextView tvStock;
    private TextView tvQuestion;
    private TextView tvAnswer;
    private OnConcernLiveTextClickListener onConcernLiveTextClickListener;
    private OnStockClickListener onStockClickListener;
    public interface OnConcernLiveTextClickListener {
        void onConcernLiveTextClick();
    }

    public interface OnStockClickListener {
        void onStockClickListener();
    }

    @Override
    public void onClick(View view) {
        // Only the stock label registers this holder as its click listener in the constructor, so
        // its id is the only case that needs handling here.
        switch (view.getId()) {
            case R.id.opinion_stock_view:
                if (onStockClickListener != null) {
                    onStockClickListener.onStockClickListener();
                }
                break;
        }
    }

    public LiveHolderAskStock(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ivTypeIcon = itemView.findViewById(R.id.opinion_icon);
        tvTime = itemView.findViewById(R.id.opinion_time);
        tvStock = itemView.findViewById(R.id.opinion_stock_view);
        tvQuestion = itemView.findViewById(R.id.opinion_question_text);
        tvAnswer = itemView.findViewById(R.id.opinion_answer_text);

        tvStock.setOnClickListener(this);
    }

    public void setData(LiveRoomListItem item, boolean isHasAnswer) {
        ivTypeIcon.setImageResource(R.drawable.ic_point10);

        tvTime.setText(item.getTime());

        String stockName = item.getStockName();
        String stockCode = item.getStockCode();
        boolean isStockEmpty = TextUtils.isEmpty(stockCode);
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // when there is no stock code. The text is rewritten only when a code exists, so with name
        // "Foo" and code "123" the label reads "Foo(123)".
        tvStock.setVisibility(isStockEmpty ? View.INVISIBLE : View.VISIBLE);
        if (!isStockEmpty) {
            String stockNameCode = stockName + "(" + stockCode + ")";
            tvStock.setText(stockNameCode);
            tvStock.setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);
        }

        String asker = item.getAsker();
        String question = item.getQuestion();
        String answer = item.getAnswer();
        boolean isQuestionEmpty = TextUtils.isEmpty(question);
        tvQuestion.setTextSize(CowboySetting.LIVE_ROOM_FONT);
        // Concatenating the Spanned from Html.fromHtml onto a String calls its toString, so only
        // the plain text of the question survives after the "asker: " prefix, without any styling.
        tvQuestion.setText(asker + ": " + Html.fromHtml(isQuestionEmpty ? "" : question));
        tvQuestion.setVisibility(isQuestionEmpty ? View.GONE : View.VISIBLE);
        // When an answer exists, its text is set as-is. Otherwise the prompt resource is shown
        // instead.
        if (isHasAnswer) {
            tvAnswer.setText(answer);
        } else {
            String otherWord = mContext.getString(R.string.ask_stock_content);
            int wordCount = otherWord.length();
            // The colored and clickable range is always the last six characters of the prompt; for
            // a 20-character prompt, startPosition is 14 and the span covers characters 14 to 19.
            int net = 6;
            int startPosition = wordCount - net;

            SpannableString ss = new SpannableString(otherWord);
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.treasure_red));
            ss.setSpan(textColorSpan, startPosition, wordCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvAnswer.setTextSize(CowboySetting.LIVE_ROOM_FONT);
            tvAnswer.setText(ss);

            // The click range matches the color span. The listener field is read only when the
            // text is tapped, so a listener registered after setData still receives the click.
            TextViewUtil.getInstance().setPartOnClickListener(tvAnswer, startPosition, wordCount, new TextViewUtil.PartOnClickListener() {
                @Override
                public void partOnClick(View view) {
                    if (onConcernLiveTextClickListener != null) {
                        onConcernLiveTextClickListener.onConcernLiveTextClick();
                    }
                }
            });
        }
    }

    public void setOnConcernLiveTextClickListener(OnConcernLiveTextClickListener onConcernLiveTextClickListener) {
        this.onConcernLiveTextClickListener = onConcernLiveTextClickListener;
    }

    public void setOnStockClickListener(OnStockClickListener onStockClickListener) {
        this.onStockClickListener = onStockClickListener;
    }
}
