/*
 * Shows a strip of images loaded with Picasso from one of two sources. The first is
 * AlphaChannelModel items, whose image URL is loaded and whose model is kept as the row tag for
 * clicks. The second is plain URL strings. The model list wins whenever it is non-empty, and
 * getItemCount and onBindViewHolder make that same choice, so the count matches the list being
 * read. A tap anywhere on a row goes to onClick, which passes the row's tag to
 * OnItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AlphaChannelModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlphaLeafletAdapter extends RecyclerView.Adapter<AlphaLeafletAdapter.AlphaLeafletItemViewHolder>
        implements View.OnClickListener{

    private OnItemClickListener onItemClickListener;

    private ArrayList<AlphaChannelModel> imgUrlList = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();

    public interface OnItemClickListener {
        void OnItemClick(View v, AlphaChannelModel item);
    }

    private Picasso picasso;
    private Context mContext;

    public AlphaLeafletAdapter(Context mContext) {
        this.mContext = mContext;
        picasso = Picasso.with(this.mContext);
    }

    public AlphaLeafletAdapter(Context mContext, ArrayList<String> imgs) {
        this.mContext = mContext;
        // The given list is kept by reference, so setImgList later clears and refills the caller's
        // own list.
        this.imgList = imgs;
        picasso = Picasso.with(mContext);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (AlphaChannelModel) v.getTag());
        }
    }

    public void setImgUrlList(List<AlphaChannelModel> list) {
        if (list == null) {
            return;
        }
        // The list is emptied and refilled in place rather than replaced, so this field stays the
        // same object for the adapter's lifetime.
        this.imgUrlList.clear();
        this.imgUrlList.addAll(list);
        notifyDataSetChanged();
    }

    public void setImgList(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        this.imgList.clear();
        this.imgList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AlphaLeafletItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alpha_leaflet_item_layout, parent, false);
        // The whole row is the click target, and the adapter itself is the listener for every row.
        view.setOnClickListener(this);
        return new AlphaLeafletItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlphaLeafletItemViewHolder holder, int position) {
        if (imgUrlList != null && imgUrlList.size() > 0) {
            AlphaChannelModel item = imgUrlList.get(position);
            if (item != null) {
                holder.itemView.setTag(item);
                // Only model-backed rows set the tag that onClick reads. RGB_565 stores two bytes
                // per pixel instead of four, with no alpha channel, and the placeholder drawable
                // shows until the image arrives.
                picasso.load(item.getImgUrl()).placeholder(R.drawable.treasure_technical)
                        .config(Bitmap.Config.RGB_565).into(holder.imageView);
            }
        } else if (imgList != null && imgList.size() > 0) {
            // String rows get no row tag. The request is tagged with the context so that Picasso's
            // pauseTag or cancelTag can act on every request made here.
            picasso.load(imgList.get(position)).tag(mContext).placeholder(R.drawable.treasure_technical)
                    .config(Bitmap.Config.RGB_565).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return imgUrlList != null && imgUrlList.size() > 0 ? imgUrlList.size() : imgList.size();
    }

    class AlphaLeafletItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public AlphaLeafletItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.alpha_leaflet_item_view);
        }
    }
}
