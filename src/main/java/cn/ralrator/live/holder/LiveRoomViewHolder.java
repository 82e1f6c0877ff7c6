/*
 * Holds the views of one live-room message row. The constructor stores a context and a message
 * type, getContentView inflates the row's layout on its first call and keeps it, and every other
 * getter looks up its child view inside that same row and caches it in a field. The type is fixed
 * at construction, so a holder serves one layout for its whole life, and a row of another type
 * needs a new holder.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;

public class LiveRoomViewHolder {
    private View contentView;
    private TextView time;
    private TextView stockInfo;
    private TextView opinionText;
    private ImageView iconImageView;
    private ImageView ivImageView;
    private View opinionLineTop;
    private View headerLayout;
    private TextView opinionAnswerText;
    private TextView opinionQuestionText;
    private Context context;
    /**
     * Message type given by the caller; only getContentView reads it, to pick one of three
     * layouts.
     */
    private int type;

    public LiveRoomViewHolder(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    public View getContentView() {
        // Inflated at most once per holder. Every child getter goes through here, so whichever
        // getter is called first also inflates the row. With a null root, the row gets no parent
        // layout params until a container adds it.
        if (contentView == null) {
            // the item layout depends on the message type
            if (type == 2) {
                contentView = LayoutInflater.from(context).inflate(R.layout.opinion_item_type02, null);
            } else if (type == 8 || type == 10) {
                contentView = LayoutInflater.from(context).inflate(R.layout.opinion_item_type03, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.opinion_item_type01, null);
            }
        }
        return contentView;
    }

    public View getOpinionLineTop() {
        // findViewById returns null when the inflated layout has no view with this id. The null is
        // not cached, so each later call searches the row again.
        if (opinionLineTop == null) {
            opinionLineTop = getContentView().findViewById(R.id.opinion_line_top);
        }
        return opinionLineTop;
    }

    public  ImageView getIconImageView() {
        if (iconImageView == null) {
            iconImageView = (ImageView) getContentView().findViewById(R.id.opinion_icon);
        }
        return iconImageView;
    }

    public  TextView getStockInfo() {
        // The result is cached in the field named time; getOpinionTime is the method that fills
        // the field named stockInfo.
        if (time == null) {
            time = (TextView) getContentView().findViewById(R.id.opinion_stock_view);
        }
        return time;
    }

    public  TextView getOpinionTextView() {
        if (opinionText == null) {
            opinionText = (TextView) getContentView().findViewById(R.id.opinion_text);
        }
        return opinionText;
    }
    public  ImageView getIvImageView() {
        if (ivImageView == null) {
            ivImageView = (ImageView) getContentView().findViewById(R.id.opinion_thumb);
        }
        return ivImageView;
    }
    public  TextView getOpinionTime() {
        if (stockInfo == null) {
            stockInfo = (TextView) getContentView().findViewById(R.id.opinion_time);
        }
        return stockInfo;
    }

    public  TextView getOpinionAnswerText() {
        if (opinionAnswerText == null) {
            opinionAnswerText = (TextView) getContentView().findViewById(R.id.opinion_answer_text);
        }
        return opinionAnswerText;
    }

    public TextView getOpinionQuestionText() {
        if (opinionQuestionText == null) {
            opinionQuestionText = (TextView) getContentView().findViewById(R.id.opinion_question_text);
        }
        return opinionQuestionText;
    }

    /**
     * The row's header (marker icon and time); its height follows the room's font size.
     */
    public View getHeaderLayout() {
        // Looked up once per holder, like the other children, and reused on every later call.
        if (headerLayout == null) {
            headerLayout = getContentView().findViewById(R.id.opinion_header_layout);
        }
        return headerLayout;
    }

}
