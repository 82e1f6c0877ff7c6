/*
 * Feeds a RecyclerView with stock comments in three row styles, followed by one trailing footer
 * row. A comment is shown as an opinion row when isView() is true. Otherwise it is shown as an
 * answered question, either in full or with the answer hidden, and the single existAskOrder flag
 * makes that choice for every such row. Rows arrive through setModels or appendModels. The holders
 * read stockCode, stockName, existAskOrder and the click listener from the adapter when they bind
 * or are clicked, so the host sets these beforehand. Picture, room and footer taps open other
 * activities, while the hidden-answer tap goes to the host listener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.StockSingleDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.StockComment;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.TextViewUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StockViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; any value other
     * than the first three falls through to the footer layout.
     */
    private final int TYPE_VIEW = 0;
    private final int TYPE_STOCK_DETAIL = 1;
    private final int TYPE_STOCK_HIDE = 2;
    private final int TYPE_FOOTER = 3;

    private Context mContext;
    private ArrayList<StockComment> models = new ArrayList<StockComment>();

    private String stockCode;
    private String stockName;

    /**
     * Shared by all question rows: 1 selects the full-answer row and any other value, including
     * the default 0, selects the hidden-answer row. Setting it does not notify, so rows already
     * bound keep their type until the data is refreshed.
     */
    private int existAskOrder;

    /**
     * One placeholder and error option set, reused for every cover load.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.iv_holder_square)
            .error(R.drawable.iv_holder_square);

    public StockViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index models.size(), one past the last comment, so the model lookup
        // below never sees that index; with 3 comments, positions 0 to 2 are comments and 3 is the
        // footer.
        if(position == models.size()) {
            return TYPE_FOOTER;
        }
        if (models.get(position).isView()) {
            return TYPE_VIEW;
        } else {
            if (existAskOrder == 1) {
                return TYPE_STOCK_DETAIL;
            } else {
                return TYPE_STOCK_HIDE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_stock_view, parent, false);
            StockViewHolder holder = new StockViewHolder(view);
            return holder;
        } else if(viewType == TYPE_STOCK_DETAIL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_stock_ask_detail, parent, false);
            return new AskStockDetailHolder(view);
        } else if(viewType == TYPE_STOCK_HIDE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_stock_ask_hide, parent, false);
            return new AskStockHideHolder(view);
        } else {
            // TYPE_FOOTER and any unrecognised type both inflate the see-more row.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_stock_view_more, parent, false);
            return new ViewMoreHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders take no model; the see-more button stays hidden while the list is empty.
        if(holder instanceof ViewMoreHolder) {
            ((ViewMoreHolder)holder).tvMore.setVisibility(models.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // Indexing is in range here because only the footer position equals models.size().
            StockComment stockComment = models.get(position);

            if(holder instanceof StockViewHolder) {
                ((StockViewHolder)holder).setData(stockComment);
            } else if(holder instanceof AskStockDetailHolder) {
                ((AskStockDetailHolder)holder).setData(stockComment);
            } else if(holder instanceof AskStockHideHolder) {
                ((AskStockHideHolder)holder).setData(stockComment);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still reports 1 item.
        return models.size() + 1;
    }

    /**
     * Gives the datatime of the last loaded comment, or null when nothing has been loaded.
     */
    public String getLastDataTime() {
        if(!models.isEmpty()) {
            return models.get(models.size() - 1).getDatatime();
        }
        return null;
    }

    /**
     * Returns the adapter's live list object, so changes made through it appear only after the
     * adapter is notified.
     */
    public ArrayList<StockComment> getModels() {
        return models;
    }

    /**
     * Null or empty input is ignored, so this cannot clear the rows. Otherwise the caller's list
     * object itself becomes the backing list, and later appendModels calls add into that same
     * object.
     */
    public void setModels(ArrayList<StockComment> models) {
        if(models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the current list and redraws every row; null or empty input does nothing.
     */
    public void appendModels(ArrayList<StockComment> mode) {
        if(mode == null || mode.isEmpty()) {
            return;
        }
        this.models.addAll(mode);
        notifyDataSetChanged();
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setExistAskOrder(int existAskOrder) {
        this.existAskOrder = existAskOrder;
    }

    /**
     * Opinion row showing an optional cover picture, the author-prefixed text and the view time.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivCover;

        public StockViewHolder(View itemView) {
            super(itemView);

            tvTime = (TextView)itemView.findViewById(R.id.tvTime);
            tvContent = (TextView)itemView.findViewById(R.id.tvContent);
            ivCover = (ImageView)itemView.findViewById(R.id.ivCover);
            // The tap handler reads the picture URL from the view's tag, which setData keeps in
            // step with the loaded image.
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickPic(v);
                }
            });
        }

        public void setData(StockComment content) {
            String imgUrl = content.getImg();
            if(TextUtils.isEmpty(imgUrl)) {
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                // The tag records which URL this recycled ImageView last loaded, so Glide is
                // called only when the row's URL differs and rebinding the same row does not
                // restart the load; clickPic reads the same tag.
                if(!imgUrl.equals(ivCover.getTag(R.id.ivCover))) {
                    Glide.with(mContext)
                            .load(imgUrl)
                            .apply(options)
                            .into(ivCover);
                    ivCover.setTag(R.id.ivCover, imgUrl);
                }
            }

            //内容
            String text = content.getMaster() + "："  + "\n" + (content.getView());
            tvContent.setText(text);

            new CowboyHttpRule(mContext).autoLink(tvContent);

            tvTime.setText(content.getViewTime());
        }
    }

    /**
     * Question row with the answer visible, used when existAskOrder is 1.
     */
    class AskStockDetailHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvQuestion;
        private TextView tvAnswer;
        private TextView tvFrom;

        public AskStockDetailHolder(View itemView) {
            super(itemView);
            tvTime = (TextView)itemView.findViewById(R.id.tvTime);
            tvQuestion = (TextView)itemView.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView)itemView.findViewById(R.id.tvAnswer);
            tvFrom = (TextView)itemView.findViewById(R.id.tvFrom);
            tvFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room id comes from the tag written in setData, so a recycled holder
                    // opens the room of the row it currently shows.
                    String roomId = (String)v.getTag();
                    goToLiveAct(roomId);
                }
            });
        }

        public void setData(StockComment bean) {
            tvTime.setText(DateUtil.getMdhmDate(bean.getAnswerTime()));
            String question = bean.getAsker() + "：" + bean.getQuestion();
            tvQuestion.setText(question);
            tvAnswer.setText(bean.getAnswer());

            String roomName = bean.getRoomName();
            if(TextUtils.isEmpty(roomName)) {
                tvFrom.setVisibility(View.GONE);
            } else {
                tvFrom.setVisibility(View.VISIBLE);
                String from = mContext.getString(R.string.question_from);
                String tmp = String.format(from, roomName) + bean.getCertificateDesc();
                SpannableString spannableString = new SpannableString(tmp);
                int length = roomName.length();
                // The coloured span runs from index 5 to 5 plus the room name length, so it lines
                // up only when question_from places the room name at index 5. For roomName "AB"
                // the span is 5 to 7, and the appended certificate text stays uncoloured.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.button_text_color)), 5, 5 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFrom.setText(spannableString);
                tvFrom.setTag(bean.getRoomId());
            }
        }
    }


    /**
     * Question row with the answer withheld, used whenever existAskOrder is not 1; the tail of its
     * prompt is tappable and is reported to the host listener.
     */
    class AskStockHideHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvQuestion;
        private TextView tvHide;
        private TextView tvFrom;

        public AskStockHideHolder(View itemView) {
            super(itemView);
            tvTime = (TextView)itemView.findViewById(R.id.tvTime);
            tvQuestion = (TextView)itemView.findViewById(R.id.tvQuestion);
            tvHide = (TextView)itemView.findViewById(R.id.tvHide);
            tvFrom = (TextView)itemView.findViewById(R.id.tvFrom);
            tvFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String roomId = (String)v.getTag();
                    goToLiveAct(roomId);
                }
            });
        }

        public void setData(StockComment bean) {

            tvTime.setText(DateUtil.getMdhmDate(bean.getAnswerTime()));
            String question = bean.getAsker() + "：" + bean.getQuestion();
            tvQuestion.setText(question);

            String askId = bean.getAskId();
            String roomId = bean.getRoomId();
            String masterId = bean.getAnswerUserName();
            // The three ids are written on every bind under separate string-resource keys, so the
            // tap reports the row currently shown and not the one the holder was first bound to.
            tvHide.setTag(R.string.tag_room_id, roomId);
            tvHide.setTag(R.string.tag_ask_id, askId);
            tvHide.setTag(R.string.tag_master_id, masterId);

            String text =mContext.getString(R.string.ask_stock_content);
            int leng = text.length();
            tvHide.setText(text);
            // Makes the last six characters of ask_stock_content tappable in treasure_red; for a
            // 20-character text that is range 14 to 20, so the text needs at least six characters.
            // A new listener is attached on every bind.
            TextViewUtil.getInstance().setPartOnClickListener(tvHide,leng - 6,leng, R.color.treasure_red, new TextViewUtil.PartOnClickListener() {
                @Override
                public void partOnClick(View v) {
                    // Taps are dropped when no listener has been set.
                    if(concernAndSeeBtnClickListener != null) {
                        concernAndSeeBtnClickListener.ConcernAndSeeBtnClick(v, (String)v.getTag(R.string.tag_room_id),
                                (String)v.getTag(R.string.tag_ask_id), (String)v.getTag(R.string.tag_master_id));
                    }
                }
            });

            String roomName = bean.getRoomName();
            if(TextUtils.isEmpty(roomName)) {
                tvFrom.setVisibility(View.GONE);
            } else {
                tvFrom.setVisibility(View.VISIBLE);
                String from = mContext.getString(R.string.question_from);
                String tmp = String.format(from, roomName) + bean.getCertificateDesc();
                SpannableString spannableString = new SpannableString(tmp);
                int length = roomName.length();
                // Same source-line build as the full-answer row, including the fixed start offset
                // 5 for the coloured room name.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.button_text_color)), 5, 5 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFrom.setText(spannableString);
                tvFrom.setTag(bean.getRoomId());
            }
        }
    }

    /**
     * Footer row whose see-more button opens the single-stock detail screen.
     */
    class ViewMoreHolder extends RecyclerView.ViewHolder {

        private TextView tvMore;

        public ViewMoreHolder(View itemView) {
            super(itemView);

            tvMore = (TextView)itemView.findViewById(R.id.btn_check_more);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the stockCode and stockName last set on the adapter, and null if they
                    // were never set; the Umeng click event is logged after the activity starts.
                    Intent intent = new Intent(mContext, StockSingleDetailActivity.class);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, ClickEnum.stock_view_see_more.getId());
                }
            });
        }
    }

    /**
     * Opens the live room for the given id; a null or empty id does nothing.
     */
    private void goToLiveAct(String roomId) {

        if (TextUtils.isEmpty(roomId)){
            return;
        }
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("roomId", roomId);
        mContext.startActivity(intent);
    }

    /**
     * Host callback for the hidden-answer tap, receiving the room, ask and master ids stored on
     * the tapped view.
     */
    public  interface ConcernAndSeeBtnClickListener{
        void ConcernAndSeeBtnClick(View v,String roomId,String askId,String masterId);
    }
    private ConcernAndSeeBtnClickListener concernAndSeeBtnClickListener;
    public  void setConcernAndSeeBtnClickListener(ConcernAndSeeBtnClickListener concernAndSeeBtnClickListener) {
        this.concernAndSeeBtnClickListener = concernAndSeeBtnClickListener;
    }

    /**
     * Previews the URL last loaded into the tapped cover, read from the same tag that setData
     * writes.
     */
    private void clickPic(View view) {
        String imgUrl = (String) view.getTag(R.id.ivCover);
        ImagePreviewActivity.Companion.start(mContext,imgUrl,null);
    }
}
