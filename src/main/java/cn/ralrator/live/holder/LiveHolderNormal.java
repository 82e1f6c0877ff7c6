/*
 * Binds a general live-room post row. setData maps the item's type string to an icon, then fills
 * an optional stock label, the time, an optional service-point label and the post text, which is
 * passed to CowboyHttpRule.autoLink. Last, it loads an optional cover image through GlideUtils.
 * The stock label, cover and service-point label all send clicks to onClick, which dispatches by
 * view id to the matching optional listener. The service-point id is set as a tag during binding
 * and read back on click.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welravio.library.utils.GlideUtils;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.util.CowboyHttpRule;

public class LiveHolderNormal extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;

    private ImageView ivTypeIcon;
    private TextView tvServicePoint;
    private ImageView ivCover;
    private TextView tvTime;
    private TextView tvStock;
    private TextView tvContent;

    private OnIvCoverClickListener onIvCoverClickListener;
    private OnStockClickListener onStockClickListener;
    private OnServicePointClickListener mOnServicePointClickListener;

    public interface OnServicePointClickListener{
        void onServicePointClick(String servicePointId);
    }

    public interface OnIvCoverClickListener {
        void onIvCoverClick();
    }

    public interface OnStockClickListener {
        void onStockClickListener();
    }

    public void setOnIvCoverClickListener(OnIvCoverClickListener l) {
        this.onIvCoverClickListener = l;
    }

    public void setOnStockClickListener(OnStockClickListener l) {
        this.onStockClickListener = l;
    }

    public void setmOnServicePointClickListener(OnServicePointClickListener mOnServicePointClickListener) {
        this.mOnServicePointClickListener = mOnServicePointClickListener;
    }

    public LiveHolderNormal(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ivTypeIcon = itemView.findViewById(R.id.opinion_icon);
        ivCover = itemView.findViewById(R.id.opinion_thumb);
        tvTime = itemView.findViewById(R.id.opinion_time);
        tvServicePoint = itemView.findViewById(R.id.tvServicePointMasterLiveNormal);
        tvStock = itemView.findViewById(R.id.opinion_stock_view);
        tvTime = itemView.findViewById(R.id.opinion_time);
        tvContent = itemView.findViewById(R.id.opinion_text);

        // All three clickable views share this holder as their listener, so onClick has to tell
        // them apart by view id.
        tvStock.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        tvServicePoint.setOnClickListener(this);
    }

    public void setData(LiveRoomListItem item) {
        setTypeIcon(item.getType());

        String stockName = item.getStockName();
        String stockCode = item.getStockCode();
        boolean isStockEmpty = TextUtils.isEmpty(stockCode);
        // INVISIBLE keeps the label's space in the row, and its text is rewritten only when a
        // stock code is present, so with name "Foo" and code "123" it shows "Foo(123)".
        tvStock.setVisibility(isStockEmpty ? View.INVISIBLE : View.VISIBLE);
        if (!isStockEmpty) {
            String stockNameCode = stockName + "(" + stockCode + ")";
            tvStock.setText(stockNameCode);
            tvStock.setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);
        }

        tvTime.setText(item.getTime());

        tvServicePoint.setVisibility(TextUtils.isEmpty(item.getServicePointName()) ? View.GONE : View.VISIBLE);
        tvServicePoint.setText(item.getServicePointName());
        // The id is stored under the label's own view id and is overwritten on every bind, so a
        // recycled row never carries over the previous item's id.
        tvServicePoint.setTag(R.id.tvServicePointMasterLiveNormal, item.getServicePointId());

        String textContent = item.getText();
        tvContent.setVisibility(TextUtils.isEmpty(textContent) ? View.GONE : View.VISIBLE);
        tvContent.setText(textContent);
        tvContent.setTextSize(CowboySetting.LIVE_ROOM_FONT);
        // autoLink receives the view only after this item's text and size are set, and a new
        // CowboyHttpRule is built on every bind.
        new CowboyHttpRule(mContext).autoLink(tvContent, null);

        String imgUrl = item.getImgUrl();
        boolean isImgUrlEmpty = TextUtils.isEmpty(imgUrl);
        // Unlike the stock label, the cover uses GONE and gives up its space. No load is started
        // for an empty URL, so the hidden view may still hold an earlier image.
        ivCover.setVisibility(isImgUrlEmpty ? View.GONE : View.VISIBLE);
        if (!isImgUrlEmpty) {
            GlideUtils.INSTANCE.setImage(mContext,imgUrl,ivCover,R.drawable.discover);
        }
    }

    /**
     * Picks the icon from the type string: an empty type, codes 1, 2 and 7, and any code not
     * listed give ic_point10; 3, 6, 8 and 18 give ic_point12; 10 gives livechest; 50 and 51 give
     * ic_point11. For example "18" maps to ic_point12, while "4" falls to the default. A non-empty
     * type must parse as a decimal int.
     */
    private void setTypeIcon(String type) {
        if (TextUtils.isEmpty(type)) {
            ivTypeIcon.setImageResource(R.drawable.ic_point10);
        } else {
            switch (Integer.parseInt(type)) {
                case 1:
                case 2:
                case 7:
                    ivTypeIcon.setImageResource(R.drawable.ic_point10);
                    break;
                case 3:
                case 6:
                case 8:
                case 18:
                    ivTypeIcon.setImageResource(R.drawable.ic_point12);
                    break;
                case 10:
                    //宝藏
                    ivTypeIcon.setImageResource(R.drawable.livechest);
                    break;
                case 50:
                case 51:
                    ivTypeIcon.setImageResource(R.drawable.ic_point11);
                    break;
                default:
                    ivTypeIcon.setImageResource(R.drawable.ic_point10);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.opinion_stock_view:
                if (onStockClickListener != null) {
                    onStockClickListener.onStockClickListener();
                }
                break;
            case R.id.opinion_thumb:
                if (onIvCoverClickListener != null) {
                    onIvCoverClickListener.onIvCoverClick();
                }
                break;
            case R.id.tvServicePointMasterLiveNormal:
                // The tag check matters because binding stores a null id when the item has no
                // service point; in that case no callback is made.
                if (mOnServicePointClickListener != null && view.getTag(R.id.tvServicePointMasterLiveNormal) != null) {
                    String servicePointId = (String) view.getTag(R.id.tvServicePointMasterLiveNormal);
                    mOnServicePointClickListener.onServicePointClick(servicePointId);
                }
                break;
        }
    }
}
