/*
 * Binds a blog-style row: setData shows the time, an optional service-point label, and the item's
 * text rendered as HTML with a local image appended to its end. The service-point id is stored as
 * a tag on the label while binding. onClick reads it back and passes it to the registered
 * listener, if any. Both newline forms in the text are turned into HTML breaks before parsing, so
 * the line layout survives HTML rendering.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;

public class LiveHolderBlog extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;

    private ImageView ivTypeIcon;
    private TextView tvTime;
    private TextView tvServicePoint;
    private TextView tvStock;
    private TextView tvContent;
    private OnServicePointClickListener mOnServicePointClickListener;

    public interface OnServicePointClickListener{
        void OnServicePointClick(String servicePointId);
    }

    public LiveHolderBlog(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ivTypeIcon = itemView.findViewById(R.id.opinion_icon);
        tvTime = itemView.findViewById(R.id.opinion_time);
        tvServicePoint = itemView.findViewById(R.id.tvServicePointMasterLiveBlog);
        tvServicePoint.setOnClickListener(this);
        tvStock = itemView.findViewById(R.id.opinion_stock_view);
        tvContent = itemView.findViewById(R.id.opinion_text);
    }

    public void setData(LiveRoomListItem item) {
        ivTypeIcon.setImageResource(R.drawable.ic_point12);

        tvTime.setText(item.getTime());

        tvServicePoint.setVisibility(TextUtils.isEmpty(item.getServicePointName()) ? View.GONE : View.VISIBLE);
        tvServicePoint.setText(item.getServicePointName());
        // The tag is keyed by the label's own id and stays on the view across recycling. Each bind
        // overwrites it, so a null id here makes onClick skip the callback.
        tvServicePoint.setTag(R.id.tvServicePointMasterLiveBlog, item.getServicePointId());


        String textContent = item.getText();
        tvContent.setVisibility(TextUtils.isEmpty(textContent) ? View.GONE : View.VISIBLE);
        tvContent.setTextSize(CowboySetting.LIVE_ROOM_FONT);
        if (!TextUtils.isEmpty(textContent)) {
            // HTML parsing collapses line breaks into spaces, so real newline characters and the
            // two-character backslash-n sequence both become br tags first.
            textContent = textContent.replace("\n", "<br>").replace("\\n", "<br>");
            // 图片本地资源
            StringBuilder imageString = new StringBuilder();
            // The src value reaches the image getter below unchanged and is looked up there with
            // getIdentifier.
            imageString.append("<img src='2131231225'/>");
            //增加图片
            textContent += imageString.toString();
            // The image getter resolves the src as a drawable name in this package. getIdentifier
            // returns 0 when not found, and no drawable is returned then.
            Spanned spanned = Html.fromHtml(textContent, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int src = mContext.getResources().getIdentifier(source, "drawable", mContext.getPackageName());
                    if (src == 0) {
                        return null;
                    }
                    Drawable drawable = ContextCompat.getDrawable(mContext,src);
                    // Bounds run from x 5 to the intrinsic width and from 0 to four past the
                    // intrinsic height, so a 40 by 40 drawable is drawn into a 35 by 44 box.
                    drawable.setBounds(5, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()+4);
                    return drawable;
                }
            }, null);
            // The text is set only when content exists; otherwise the view is GONE and keeps
            // whatever text an earlier binding gave it.
            tvContent.setText(spanned);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvServicePointMasterLiveBlog:
                // Both checks are needed: the listener may not be registered yet, and the tag is
                // null when the bound item had no service-point id.
                if (mOnServicePointClickListener != null && view.getTag(R.id.tvServicePointMasterLiveBlog) != null) {
                    String servicePointId = (String) view.getTag(R.id.tvServicePointMasterLiveBlog);
                    mOnServicePointClickListener.OnServicePointClick(servicePointId);
                }
                break;
        }
    }

    public void setmOnServicePointClickListener(OnServicePointClickListener mOnServicePointClickListener) {
        this.mOnServicePointClickListener = mOnServicePointClickListener;
    }
}
