/*
 * Fills a ListView of replies to one comment, rendering each reply as a single styled line. The
 * line holds a gray nickname, then the content with faces, then an icon-and-link suffix when the
 * reply has an image. Rows are inflated fresh on every getView call and convertView is not reused.
 * A row click hands the reply's image URL to the registered listener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.model.BlogCommentModel;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.VerticalImageSpan;

import java.util.ArrayList;

public class BlogCommentReplayAdapter extends ArrayAdapter implements View.OnClickListener {

    private Context mContext;
    private int layoutId;
    /**
     * getCount and getView read this field, which setModels may replace with a different list
     * object.
     */
    private ArrayList<BlogCommentModel> list;
    private CowboyHttpRule mHttpRule;
    private OnItemClickListener mOnItemClickListener;

    public BlogCommentReplayAdapter(@NonNull Context context, @LayoutRes int resource, ArrayList<BlogCommentModel> list) {
        super(context, resource, list);
        this.mContext = context;
        mHttpRule = new CowboyHttpRule(context);
        this.layoutId = resource;
        this.list = list;
    }

    /**
     * A null or empty list keeps the current list, but the adapter still notifies.
     */
    public void setModels(ArrayList<BlogCommentModel> models) {
        if (models != null && !models.isEmpty()) {
            this.list = models;
        }
        notifyDataSetChanged();
    }

    /**
     * New replies are prepended; a batch whose items are all present already is ignored.
     */
    public void insertModels(ArrayList<BlogCommentModel> models) {
        if (models == null || models.isEmpty() || this.list.containsAll(models)) {
            return ;
        }
        this.list.addAll(0, models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        TextView textView = itemView.findViewById(R.id.tv_comment_replay_list_item);
        BlogCommentModel model = list.get(position);
        textView.setText(formatReplayContent(model));
        // The image URL rides on the tag so onClick can forward it; replies with no image give a
        // null tag and their clicks are ignored.
        textView.setTag(model.getReplyImage());
        textView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment_replay_list_item && mOnItemClickListener != null) {
            if (v.getTag() != null) {
                String replayImg = (String) v.getTag();
                mOnItemClickListener.OnItemClick(replayImg);
            }
        }
    }

    /**
     * A null model yields null text; otherwise the same five-character suffix is added for images,
     * with the icon over its first character and blue over the last four.
     */
    private Spannable formatReplayContent(BlogCommentModel model) {
        if (model != null) {
            String n = model.getNickName();
            String c = model.getContent();
            SpannableStringBuilder ss = new SpannableStringBuilder(n + ":");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(c)) {
                ss.append(mHttpRule.getSmiledText(c));
            }
            if (!TextUtils.isEmpty(model.getReplyImage())) {
                SpannableString spannableString = new SpannableString("-查看图片");
                spannableString.setSpan(new VerticalImageSpan(mContext, R.mipmap.icon_blog_comment_replay_img), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3172cb")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.append(spannableString);
            }
            return ss;
        }
        return null;
    }

    public interface OnItemClickListener {
        void OnItemClick(String imageUrl);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
