/*
 * Feeds a ListView of live rooms that can switch between a full list grouped under first-letter
 * headers and a filtered list without headers. The full list is kept in roomListShow and copied
 * into roomList, which every row reads; a filter result replaces roomList until showRoomListShow
 * copies the full list back. Rows are not selectable as list items: taps on the row layout and on
 * the follow button both reach onClick, which tells them apart by view tags and forwards them to
 * the registered OnItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.LiveAllItemHolder;
import cn.ralrator.live.protocol.to.RoomDetailTo;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchItemAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	/**
	 * dataType picks how getView draws headers: DATA_TYPE_SHOW groups rows by first letter,
	 * DATA_TYPE_FILTER hides every header.
	 */
	private final String DATA_TYPE_SHOW = "0";//展示状态
	private final String DATA_TYPE_FILTER = "1";//过滤后状态
	private String dataType = DATA_TYPE_SHOW;
	private ArrayList<RoomDetailTo> roomList;
    private List<RoomDetailTo> roomListShow;
	private OnItemClickListener onItemClickListener;
	private RequestManager requestManager;
	
	public LiveSearchItemAdapter(Context context) {
		roomList= new ArrayList<RoomDetailTo>();
		roomListShow= new ArrayList<RoomDetailTo>();
		this.context = context;
        requestManager = Glide.with(context);
    }

    /**
     * A null or empty list is ignored, so the previous full list and display stay as they were;
     * otherwise the given list itself is kept and shown.
     */
    public void setRoomListShow(List<RoomDetailTo> list) {
        if (!Utils.isListEmpty(list)) {
            this.roomListShow = list;
            showRoomListShow();
        }
    }
	
	public void showRoomListShow() {
        roomList.clear();
        roomList.addAll(roomListShow);
        dataType = DATA_TYPE_SHOW;
        notifyDataSetChanged();
    }
	
	/**
	 * An empty filter result is ignored, so the rows shown before stay on screen instead of an
	 * empty list.
	 */
	public void showRoomListFilter(List<RoomDetailTo> list) {
		if (!Utils.isListEmpty(list)) {
			roomList.clear();
			roomList.addAll(list);
			dataType = DATA_TYPE_FILTER;
			notifyDataSetChanged();
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	@Override
	public int getCount() {
		return roomList.size();
	}
	@Override
	public RoomDetailTo getItem(int position) {
		return roomList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returning false for every row keeps the ListView from handling taps itself; the click
	 * listeners set in setCommonDataToView take them instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// The follow button carries the room id under the tv_add_concern key, while the row layout
		// carries only the RoomDetailTo as its plain tag, so a missing tv_add_concern tag means a
		// row tap.
		if (onItemClickListener != null) {
			//跳转直播间
			if (v.getTag(R.id.tv_add_concern) == null) {
				onItemClickListener.OnItemClick(v, (RoomDetailTo) v.getTag());
			}else {
				//关注解盘室
				onItemClickListener.OnConcernButtonClick(v, (String)v.getTag(R.id.tv_add_concern),((Integer)v.getTag(R.id.live_all_item_layout)).intValue());
			}
			
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LiveAllItemHolder liveAllItemHolder;
		if (view == null) {
			liveAllItemHolder= new LiveAllItemHolder(context);
			view = liveAllItemHolder.getContentView();
			// The holder is kept under a keyed tag so a recycled view can hand it back without
			// looking up its children again.
			view.setTag(R.id.first_letter_title, liveAllItemHolder);
		}else {
			liveAllItemHolder = (LiveAllItemHolder) view.getTag(R.id.first_letter_title);
		}
		RoomDetailTo roomDetailTo=getItem(position);
		setCommonDataToView(roomDetailTo, liveAllItemHolder,position);
		//展示状态
		if(DATA_TYPE_SHOW.equals(dataType)){
			// Visibility is reset first because a recycled view may still be GONE from an earlier
			// row. A header shows only where the first letter changes: for letters A, A, B the
			// rows get A, none, B.
			liveAllItemHolder.getLetterTv().setVisibility(View.VISIBLE);
			if (position == 0) {
				 liveAllItemHolder.getLetterTv().setText(roomDetailTo.getFirstLetter());
			}else {
				RoomDetailTo lastRoomDetailTo=getItem(position-1);
				if(roomDetailTo.getFirstLetter().equals(lastRoomDetailTo.getFirstLetter())){
					liveAllItemHolder.getLetterTv().setVisibility(View.GONE);
				}else {
					 liveAllItemHolder.getLetterTv().setText(roomDetailTo.getFirstLetter());
				}
			}
		}else if(DATA_TYPE_FILTER.equals(dataType)){//过滤后状态
			liveAllItemHolder.getLetterTv().setVisibility(View.GONE);
		}
		return view;
	}
	
	private void setCommonDataToView(RoomDetailTo commonRoomDetail, LiveAllItemHolder liveAllItemHolder,int position) {
		liveAllItemHolder.getItemLayout().setTag(commonRoomDetail);
		liveAllItemHolder.getItemLayout().setOnClickListener(this);
		
		requestManager
                .load(commonRoomDetail.getHeadImg())
                .apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform())
                .into(liveAllItemHolder.getRoomHeadImage());
        liveAllItemHolder.getRoomName().setText(commonRoomDetail.getName());
        String roomId = context.getString(R.string.live_room_id) + commonRoomDetail.getSequenceId();
        liveAllItemHolder.getRoomId().setText(roomId);
        String concernLabel = commonRoomDetail.isFollow() ? context.getString(R.string.concerned) : context.getString(R.string.add_concern);
        liveAllItemHolder.getTvAddConcern().setText(concernLabel);
        liveAllItemHolder.getTvAddConcern().setTag(R.id.live_all_item_layout, position);
        liveAllItemHolder.getTvAddConcern().setTag(R.id.tv_add_concern, commonRoomDetail.getRoomId());
        liveAllItemHolder.getTvAddConcern().setOnClickListener(this);
        // Followed rooms get a disabled button, so only rooms not yet followed can raise
        // OnConcernButtonClick; the position tag tells the listener which row to update.
        liveAllItemHolder.getTvAddConcern().setEnabled(!commonRoomDetail.isFollow());
	}
	
	public interface OnItemClickListener{
		void OnItemClick(View v, RoomDetailTo roomDetailTo);
		void OnConcernButtonClick(View v, String roomId, int pos);
	}
}
