/*
 * Renders live-room chat messages as rows on the left or right, depending on whether the sender
 * matches the user name or nickname held in CowboySetting. getView builds each row from the
 * ChatItem at that position and the one before it, which decides whether a timestamp is shown. For
 * text (type "1") and reply (type "2") messages it fills the content and appends link markup.
 * While CowboySetting.VALID_ID is empty, it replaces content from user type "1" with a login-only
 * notice and a button that calls the registered onConcertClickListener. Newer items are appended
 * after dropping those whose ids are not greater than the last stored id, while older items are
 * prepended unfiltered.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welravio.library.utils.GlideUtils;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomChatActivity;
import cn.ralrator.live.holder.ChatViewHolder;
import cn.ralrator.live.model.ChatItem;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private Context context;
	private List<ChatItem> dataList = new ArrayList<ChatItem>();
	private onConcertClickListener mConcertClickListener;
	private BBCodeRule bbCodeRule;
	private LiveRoomChatActivity liveRoomChatActivity;
	/**
	 * Rows after the first show their timestamp only when the gap to the previous row, as DateUtil
	 * returns it, is at least this value; for example, a gap of 2 hides it and a gap of 3 shows
	 * it.
	 */
	private static final int CHAT_TIME_SHOW_DURATION = 3;

	private String roomCollection;
	private final String COLLECTED = "1";
	private final String IS_MASTER = "1";

	public void setRoomCollection(String roomCollection) {
		this.roomCollection = roomCollection;
	}

	/**
	 * When isFromHub is true the context must be a LiveRoomChatActivity or the cast throws;
	 * otherwise liveRoomChatActivity stays null and the bubble click handlers do nothing.
	 */
	public ChatAdapter(Context context,boolean isFromHub) {
		this.context = context;
		bbCodeRule = new BBCodeRule(context);
		if (isFromHub) {
			liveRoomChatActivity = (LiveRoomChatActivity) context;
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatItem item = (ChatItem) getItem(position);

		Boolean isLeft = true;
		String nickname = item.getNickName();
		String username = item.getUserName();

		// Null settings become empty strings and the rest are written back trimmed, so the equals
		// checks below cannot throw; this changes the shared static values for every other reader.
		CowboySetting.USER_NAME = CowboySetting.USER_NAME == null ? "" : CowboySetting.USER_NAME.trim();
		CowboySetting.NICK_NAME = CowboySetting.NICK_NAME == null ? "" : CowboySetting.NICK_NAME.trim();

		// A match on either the user name or the nickname is enough to put the message on the
		// right, as the current user's own.
		if (CowboySetting.USER_NAME.equals(username) || CowboySetting.NICK_NAME.equals(nickname)) {
			isLeft = false;
		}
		// A new holder is built on each call for the chosen side, and its content view is returned
		// in place of the convertView passed in.
		ChatViewHolder mViewHolder = new ChatViewHolder(context,isLeft);
		convertView = mViewHolder.getContentView();
		if (isLeft) {
			mViewHolder.getNickName().setText(item.getNickName()); // 昵称
			mViewHolder.getNickName().setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);
			// Tapping a bubble only clears the input hint in the hosting activity, when there is
			// one.
			mViewHolder.getLeftLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (liveRoomChatActivity != null) {
						liveRoomChatActivity.clearEditHint();
					}
				}
			});

			mViewHolder.getTvCity().setVisibility(TextUtils.isEmpty(item.getProvince())?View.INVISIBLE:View.VISIBLE);//省份
			mViewHolder.getTvCity().setText(item.getProvince());
		} else {
			mViewHolder.getRightLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (liveRoomChatActivity != null) {
						liveRoomChatActivity.clearEditHint();
					}
				}
			});
		}

		// Both login buttons forward to the same listener callback and are wired on every row,
		// whether or not they end up visible.
		mViewHolder.getConcertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mConcertClickListener != null) {
					mConcertClickListener.OnButtonClick();
				}
			}
		});
		mViewHolder.getConcertMasterView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mConcertClickListener != null) {
					mConcertClickListener.OnButtonClick();
				}
			}
		});

		// The first row is compared with itself and gets a zero gap, but position 0 always shows
		// its time anyway.
		String prevTime;
		String prevDate;
		if(position == 0){
			prevTime = item.getTime();
			prevDate = item.getDate();
		}else {
			prevTime = ((ChatItem) getItem(position-1)).getTime();
			prevDate = ((ChatItem) getItem(position-1)).getDate();
		}
		long subTime;
		String itemTime;
		// Without a date only the time strings are compared and shown; with a date, date and time
		// are joined for both rows and passed to minSubThree, and the joined string is what gets
		// displayed.
		if(TextUtils.isEmpty(item.getDate())){
			subTime = DateUtil.minSub(prevTime, item.getTime());
			itemTime = item.getTime();
		}else {
			subTime = DateUtil.minSubThree(prevDate + prevTime, item.getDate() + item.getTime());
			itemTime = item.getDate() + item.getTime();
		}
		if (position != 0 && subTime < CHAT_TIME_SHOW_DURATION) {
			mViewHolder.getChatTimeTv().setVisibility(View.GONE);
		} else {
			mViewHolder.getChatTimeTv().setVisibility(View.VISIBLE);
			mViewHolder.getChatTimeTv().setText(itemTime);
		}
		
		GlideUtils.INSTANCE.setCircleImage(
				context, item.getHeadImage(), mViewHolder.getHeadImg(),R.drawable.avatar);

		// Type "1" is a plain text message, so the reply area is hidden and only the main content
		// is filled.
		if ("1".equals(item.getType())) {
			
			// 文本消息
			mViewHolder.getReplayLayout().setVisibility(View.GONE);
			String content = item.getContent();

			// The link goes into the text in the <!29|label|url!> form only when both URL and
			// label are present, and the finished text is then passed through BBCodeMatcher.
			if (!TextUtils.isEmpty(item.getToUrl()) && !TextUtils.isEmpty(item.getToUrlContent())) {

				content += "<!29|" + item.getToUrlContent() + "|" + item.getToUrl() + "!>";

			}

			// Another user's message with user type "1" is replaced by the login-only notice, with
			// its button shown, while VALID_ID is empty; right-side rows are never masked here.
			if (isLeft && TextUtils.isEmpty(CowboySetting.VALID_ID) && "1".equals(item.getUserType())) {

				content = "本内容仅供网站登录用户查看";

				mViewHolder.getConcertView().setVisibility(View.VISIBLE);

			} else {
				mViewHolder.getConcertView().setVisibility(View.GONE);
			}

			mViewHolder.getChatContent().setText(content);
			mViewHolder.getChatContent().setTextSize(CowboySetting.LIVE_ROOM_FONT);
			bbCodeRule.setLinkColor(Color.RED);
			bbCodeRule.BBCodeMatcher(mViewHolder.getChatContent());
		} else if ("2".equals(item.getType())) {

			// 回复消息
			mViewHolder.getChatContent().setTextSize(CowboySetting.LIVE_ROOM_FONT);

			// Type "2" is a reply, so the main content and the quoted reply are masked separately.
			String content = item.getContent();// 聊天信息
			String replayNickName = item.getReplyNickName();// 回复话题人的nickname
			mViewHolder.getReplayContent().setTextSize(CowboySetting.LIVE_ROOM_FONT);
			String replayContent = item.getReplyContent();// 回复信息
			// As with text messages, the link is appended only when both the URL and its label are
			// present.
			if (!TextUtils.isEmpty(item.getToUrl()) && !TextUtils.isEmpty(item.getToUrlContent())) {

				replayContent += "<!29|" + item.getToUrlContent() + "|" + item.getToUrl() + "!>";

			}

			// Nothing is masked once VALID_ID is set, or when neither the sender nor the
			// replied-to user has user type "1"; unlike text messages, this check ignores the
			// row's side.
			if (!TextUtils.isEmpty(CowboySetting.VALID_ID) || (!"1".equals(item.getUserType())
					&& !"1".equals(item.getReplyUserType()))) {
				mViewHolder.getConcertMasterView().setVisibility(View.GONE);
				mViewHolder.getConcertView().setVisibility(View.GONE);
			} else {

				// At least one side has user type "1" here, and that side gets the notice and its
				// button while the other side becomes "******". For example, userType "1",
				// replyUserType "0" and no VALID_ID give the notice with a button for the content
				// and "******" without one for the reply.
				if ("1".equals(item.getUserType())) {

					content = "本内容仅供网站登录用户查看";

					mViewHolder.getConcertView().setVisibility(View.VISIBLE);

				} else {

					content = "******";

					mViewHolder.getConcertView().setVisibility(View.GONE);

				}

				if ("1".equals(item.getReplyUserType())) {

					replayContent = "本内容仅供网站登录用户查看";

					mViewHolder.getConcertMasterView().setVisibility(View.VISIBLE);

				} else {

					replayContent = "******";

					mViewHolder.getConcertMasterView().setVisibility(View.GONE);

				}

			}

			mViewHolder.getChatContent().setText(content);
			bbCodeRule.setLinkColor(Color.RED);
			bbCodeRule.BBCodeMatcher(mViewHolder.getChatContent());

			// The quoted reply is shown as nickname, a full-width colon, then the reply text, with
			// the same link handling as the main content.
			mViewHolder.getReplayContent().setText(replayNickName + "：" + replayContent);
			bbCodeRule.setLinkColor(Color.RED);
			bbCodeRule.BBCodeMatcher(mViewHolder.getReplayContent());
		
		}
		// Types other than "1" and "2" get no message content filled in.
		return convertView;
	}

	public List<ChatItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<ChatItem> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Gives an empty string for a null or empty list, otherwise the id of the last stored item.
	 */
	public String getLastItemId() {
		if (dataList == null || dataList.isEmpty()) {
			return "";
		}
		return dataList.get(getCount() - 1).getId();
	}

	/**
	 * Out-of-range positions, including any position on an empty list, give null instead of
	 * throwing.
	 */
	public ChatItem getModelByPosition(int position) {
		if (position < 0 || position > dataList.size() - 1) {
			return null;
		}
		return dataList.get(position);
	}

	/**
	 * compareModels drops items that are not newer than the last stored one, and it removes them
	 * from addList itself.
	 */
	public void appendModels(ArrayList<ChatItem> addList) {
		if (addList == null || addList.isEmpty()) {
			return;
		}
		ArrayList<ChatItem> compareList = compareModels(addList);
		dataList.addAll(compareList);
		notifyDataSetChanged();
	}

	/**
	 * Older items go to the front in their given order without id filtering, so duplicates are
	 * kept.
	 */
	public void insertModels(ArrayList<ChatItem> addList) {
		if (addList == null || addList.isEmpty()) {
			return;
		}
		dataList.addAll(0, addList);
		notifyDataSetChanged();
	}

	/**
	 * 移除id不大于当前最后一项id的新数据
	 */
	private ArrayList<ChatItem> compareModels(ArrayList<ChatItem> addList) {
		// With nothing stored yet, every incoming item is kept.
		if (!(dataList.isEmpty()) && addList != null && !(addList.isEmpty())) {
			int size = addList.size();
			int lastPosition = getLastPosition();
			String lastId = dataList.get(lastPosition).getId();

			// Walking backwards lets items be removed by index without shifting the ones still to
			// be checked.
			for (int i = size - 1; i >= 0; i--) {
				String nextId = addList.get(i).getId();
				if (compareIds(lastId, nextId) >= 0) {
					addList.remove(i);
				}
			}
		}

		return addList;
	}

	/**
	 * Digit-only ids of different lengths are ordered by length, so compareIds("99", "100") is -1
	 * and "100" counts as newer; any other pair uses plain String order, so "99" against "98" is
	 * positive and "98" is dropped.
	 */
	private static int compareIds(String a, String b) {
		if (TextUtils.isDigitsOnly(a) && TextUtils.isDigitsOnly(b) && a.length() != b.length()) {
			return a.length() - b.length();
		}
		return a.compareTo(b);
	}

	/**
	 * 获取数据列表最后一项的position
	 * 
	 */
	public int getLastPosition() {
		if (dataList == null || dataList.isEmpty()) {
			return -1;
		}
		int lastPosition = dataList.size() - 1;
		return lastPosition;
	}

	public interface onConcertClickListener {
		void OnButtonClick();
	}

	/**
	 * A null listener is ignored, so a listener already set cannot be cleared through this method.
	 */
	public void setBtnClickListener(onConcertClickListener mListener) {
		if (mListener != null) {
			this.mConcertClickListener = mListener;
		}
	}


}
