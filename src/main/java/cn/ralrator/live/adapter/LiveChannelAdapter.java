/*
 * Lists live channels in a RecyclerView from LiveChannelItemModel entries. setDataToTarget binds
 * each row: host name, optional brief and label, like count, an avatar loaded by Glide, a follow
 * button styled by the room-collection flag, and a rank marker that is an image for the first
 * three positions and a number after that. The row layout and the follow button both use this
 * adapter as click listener and carry the model as tag; onClick tells them apart by view id and
 * calls onItemClick or onConcernClick on the registered OnItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.LiveChannelItemModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.DailyViewHolder> implements View.OnClickListener {

	/**
	 * Value of getRoomCollection that marks a followed room; any other value, null included, shows
	 * the add-follow button.
	 */
	private static final String IS_COLLECTIONED = "1";
	private OnItemClickListener onItemClickListener;
	private ArrayList<LiveChannelItemModel> dailyModels = new ArrayList<>();
	private Context context;
	/**
	 * Built once and applied to every avatar load, showing the avatar drawable while loading and
	 * when loading fails.
	 */
	private RequestOptions optionsAvatar = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar);

	public LiveChannelAdapter(Context context) {
		this.context = context;
	}

	public void setDailyModels(ArrayList<LiveChannelItemModel> dailyModels) {
		// An empty list is ignored and the old data stays; a null argument throws on isEmpty.
		if (dailyModels.isEmpty())
			return;
		this.dailyModels = dailyModels;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public DailyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.live_channel_item, parent, false);
		return new DailyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull DailyViewHolder holder, int position) {
		setDataToTarget(holder, position);
	}

	@Override
	public int getItemCount() {
		return dailyModels.size();
	}

	@Override
	public void onClick(View view) {
		LiveChannelItemModel dailyModel = (LiveChannelItemModel) view.getTag();
		// Any tagged view other than the follow button counts as a row click. The listener is
		// called without a null check, so it must be set before rows are tapped.
		if (view.getId() != R.id.collectionView) {
			onItemClickListener.onItemClick(dailyModel);
		} else {
			onItemClickListener.onConcernClick(dailyModel);
		}
	}

	class DailyViewHolder extends RecyclerView.ViewHolder{
		private ConstraintLayout live_channel_layout;
		private TextView titleView;
		private TextView tvContent;
		private TextView likedView;
		private TextView labelOneView;
		private TextView tvLiveConcern;
		private TextView indexView;
		private ImageView indexImage;
		private CircleImageView masterImage;

		private DailyViewHolder(View view){
			super(view);
			live_channel_layout = view.findViewById(R.id.live_channel_layout);
			titleView = view.findViewById(R.id.room_title_view);
			tvContent = view.findViewById(R.id.room_content_view);
			likedView = view.findViewById(R.id.liked_view);
			labelOneView = view.findViewById(R.id.room_label_01);
			tvLiveConcern = view.findViewById(R.id.collectionView);
			indexView = view.findViewById(R.id.chart_text_view);
			indexImage = view.findViewById(R.id.chart_image_view);
			masterImage = view.findViewById(R.id.master_image_view);
		}
	}


	private void setDataToTarget(DailyViewHolder holder, int position){
		LiveChannelItemModel itemModel = dailyModels.get(position);
		// For a null entry the recycled holder keeps its previous contents, tags and listeners.
		if (itemModel == null) {
			return;
		}
		holder.live_channel_layout.setTag(itemModel);
		holder.live_channel_layout.setOnClickListener(this);
		holder.titleView.setText(itemModel.getMaster());
		// Clears every compound drawable from the title on each bind.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		if (TextUtils.isEmpty(itemModel.getBrief())) {
			holder.tvContent.setVisibility(View.GONE);
		} else {
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(itemModel.getBrief());
		}
		holder.likedView.setText(itemModel.getLikeNum());
		if (!TextUtils.isEmpty(itemModel.getLabelOne())) {
			holder.labelOneView.setVisibility(View.VISIBLE);
			holder.labelOneView.setText(itemModel.getLabelOne());
		} else {
			holder.labelOneView.setVisibility(View.GONE);
		}
		// The follow button carries the model as its plain tag, read by onClick, and the position
		// under the live_channel_layout key.
		holder.tvLiveConcern.setTag(itemModel);
		holder.tvLiveConcern.setTag(R.id.live_channel_layout, position);
		holder.tvLiveConcern.setOnClickListener(this);
		if (IS_COLLECTIONED.equals(itemModel.getRoomCollection())){
			holder.tvLiveConcern.setText(R.string.concerned);
			holder.tvLiveConcern.setTextColor(context.getResources().getColor(R.color.dark_recommed_color));
			// The followed state uses a fully transparent background, while the other branch sets
			// a drawable; each branch sets text, colour and background so no recycled state
			// survives.
			holder.tvLiveConcern.setBackgroundColor(Color.argb(0, 0, 0, 0));
		} else {
			holder.tvLiveConcern.setText(R.string.add_concern);
			holder.tvLiveConcern.setBackgroundResource(R.drawable.shape_live_concern_no);
			holder.tvLiveConcern.setTextColor(context.getResources().getColor(R.color.button_text_color));
		}

		// Glide ties the load to the context, and loading into a recycled image view replaces the
		// request made for its earlier row.
		Glide.with(context).load(itemModel.getAvatar()).apply(optionsAvatar).into(holder.masterImage);
		// Positions 0 to 2 show the rank images one, two and three with the number hidden; from
		// position 3 on the image is hidden and position + 1 is shown. Example: position 3 shows
		// "4".
		switch (position){
			case 0:
				holder.indexView.setVisibility(View.GONE);
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(R.drawable.one);
				break;
			case 1:
				holder.indexView.setVisibility(View.GONE);
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(R.drawable.two);
				break;
			case 2:
				holder.indexView.setVisibility(View.GONE);
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(R.drawable.three);
				break;
			default:
				holder.indexView.setVisibility(View.VISIBLE);
				holder.indexImage.setVisibility(View.GONE);
				holder.indexView.setText("" + (position + 1));
				break;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(LiveChannelItemModel model);

		void onConcernClick(LiveChannelItemModel model);
	}
}
