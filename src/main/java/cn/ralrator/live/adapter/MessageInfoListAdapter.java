/*
 * Shows a list of messages in one fixed layout, each row with avatar, title, time and content, and
 * passes row clicks with the bound item to an optional listener. The typeList given to the
 * constructor decides, when rows are created, whether content wraps in full (type "4") or is cut
 * to one line with an ellipsis. setDataToTarget fills each row and runs face formatting on the
 * content. Data arrives through setModels, insertModels or appendModels, which ignore null or
 * empty input.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.MessageDetailItem;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MessageInfoListAdapter extends RecyclerView.Adapter<MessageInfoListAdapter.MyMessageViewHolder> implements View.OnClickListener{

    private ArrayList<MessageDetailItem> models = new ArrayList<MessageDetailItem>();
    /**
     * Avatar drawable serves as placeholder both while loading and on failure; dontTransform skips
     * Glide's transformations.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.avatar)//加载占位符
            .error(R.drawable.avatar).dontTransform();//加载错误占位符
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private CowboyHttpRule cowboyHttpRule;
    /**
     * List type code fixed at construction; only "4" changes behaviour, in onCreateViewHolder.
     */
    private String mTypeList;

    /**
     * 单击事件接口
     */
    public interface OnItemClickListener{
        /**
         * 单击元素触发事件
         * @param view
         * @param messageDetailItem
         */
        void OnItemClick(View view , MessageDetailItem messageDetailItem);
    }

    public MessageInfoListAdapter(Context context,String typeList){
        mContext = context;
        cowboyHttpRule = new CowboyHttpRule(mContext);
        mTypeList = typeList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Every row is tagged in setDataToTarget, so the cast finds that row's item; with no
        // listener set the click is dropped.
        if(onItemClickListener != null){
            onItemClickListener.OnItemClick(v,(MessageDetailItem)v.getTag());
        }
    }

    @Override
    public MyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_info, parent, false);
        TextView tv_content_my_message = inflate.findViewById(R.id.tv_content_my_message);
        //类型4显示全部内容，其余类型只显示一行
        if ("4".equals(mTypeList)) {
            // Applied only when the view is created, so a recycled holder keeps this setting,
            // which matches because the type never changes for the adapter.
            tv_content_my_message.setMaxLines(Integer.MAX_VALUE);
            tv_content_my_message.setEllipsize(null);
        } else {
            tv_content_my_message.setMaxLines(1);
            tv_content_my_message.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The whole row is clickable, not just a child view.
        inflate.setOnClickListener(this);
        MyMessageViewHolder viewHolder = new MyMessageViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyMessageViewHolder holder, int position) {
        setDataToTarget(holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * 设置数据到目标控件上
     * @param holder
     * @param position
     */
    private void setDataToTarget(MyMessageViewHolder holder, int position) {

        MessageDetailItem item = models.get(position);
        // The tag is refreshed on each bind so a recycled row reports its current item when
        // clicked.
        holder.itemView.setTag(item);

        Glide.with(mContext).load(item.getAvatar()).apply(options).into(holder.civHead);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(DateUtil.getLevelThreeTime(item.getCreateTime()));
        holder.tvContent.setText(item.getContent());
        // Runs after setText, on the TextView that now holds this row's content.
        cowboyHttpRule.formatTextViewForFace(holder.tvContent);

    }

    public ArrayList<MessageDetailItem> getModels() {
        return models;
    }

    /**
     * Keeps the caller's list object itself; null or empty input leaves the current data in place.
     */
    public void setModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            this.models = models;
            this.notifyDataSetChanged();
        }
    }

    public void insertModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            // Skips when every incoming item is already present by equals; otherwise the whole
            // batch goes in at the front, repeats included.
            if (this.models.containsAll(models)) {
                return;
            }
            this.models.addAll(0, models);
            this.notifyDataSetChanged();
        }
    }

    public void appendModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            // Same check as insertModels; the batch goes at the end.
            if (this.models.containsAll(models)) {
                return;
            }
            this.models.addAll(models);
            this.notifyDataSetChanged();
        }
    }

    class MyMessageViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civHead;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;

        MyMessageViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head_my_message);
            tvTitle = itemView.findViewById(R.id.tv_title_my_message);
            tvTime = itemView.findViewById(R.id.tv_time_my_message);
            tvContent = itemView.findViewById(R.id.tv_content_my_message);
        }
    }
}
