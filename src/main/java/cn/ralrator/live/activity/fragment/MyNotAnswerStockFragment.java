/*
 * Shows the user's unanswered stock questions in a list and opens the answer screen for a tapped
 * entry. The fragment starts no request itself. Results arrive as Messages in doMessage through
 * the handler that getHandler and setHandler expose, and only
 * INDEX_MY_NOT_ANSWER_STOCK_ACTIVITY_HANDLER_KEY is acted on. A successful reply is copied into
 * notAnswerStockList, handed to the adapter and redrawn, while an empty or failed reply swaps the
 * list for the empty-tips layout. The adapter is built in onCreate and bound to the ListView in
 * onCreateView, and doMessage uses both.
 */
package cn.ralrator.live.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.MyUnanswerAdapter;
import cn.ralrator.live.askStock.AskStockNewActivity;
import cn.ralrator.live.askStock.AskStockNewResultActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.UnanswerScript;
import cn.ralrator.live.protocol.to.MyNotAnswerStockResponse;

import java.util.ArrayList;
import java.util.List;

public class MyNotAnswerStockFragment extends BaseFragment implements DialogInterface.OnCancelListener, View.OnClickListener{

	/**
	 * Backing list for the adapter; it is cleared and refilled in place on each successful reply,
	 * then given to the adapter.
	 */
	private ArrayList<UnanswerScript> notAnswerStockList = new ArrayList<UnanswerScript>();
	private ListView listview;
	private MyUnanswerAdapter adapter;
	private RelativeLayout emptyLayout;
	
	public ListView getListview() {
		return listview;
	}

	public void setListview(ListView listview) {
		this.listview = listview;
	}

	/**
	 * The index is stored in the arguments Bundle under "index"; nothing in this class reads it
	 * back.
	 */
	public static MyNotAnswerStockFragment newInstance(int index) {
		MyNotAnswerStockFragment mUnanwserFragment = new MyNotAnswerStockFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		mUnanwserFragment.setArguments(args);
		return mUnanwserFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment instance, before any view exists; onCreateView attaches this
		// same adapter to each new ListView.
		adapter = new MyUnanswerAdapter(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_not_answer_stock_fragment, null);
		listview = (ListView) view.findViewById(R.id.my_not_answer_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Reads the item from the adapter field, so a setAdapter call changes which data
				// taps resolve to; a null item is ignored.
				UnanswerScript unanswerScript = (UnanswerScript) adapter.getItem(position);
				if(null != unanswerScript){
					String code = unanswerScript.getStockCode();
					String askId = unanswerScript.getAskId();
					Intent intent = new Intent(mActivity, AskStockNewResultActivity.class);
					intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, code);
					// The result screen receives both the stock code and the ask id of the tapped
					// entry.
					intent.putExtra(CowboyTransDocument.KEY_ASK_STOCK_ID, askId);
					startActivity(intent);
				}
			}
		});
		listview.setAdapter(adapter);
		// Kept for showNoItemsLayout, which fills and shows this layout when there is nothing to
		// list.
		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_tips_layout_id);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Empty: dialog cancellation needs no handling here.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * Returns notAnswerStockList, the list that doMessage fills.
	 */
	public ArrayList<UnanswerScript> getOpinionList() {
		return notAnswerStockList;
	}

	public void setOpinionList(ArrayList<UnanswerScript> notAnswerStockList) {
		this.notAnswerStockList = notAnswerStockList;
	}

	public MyUnanswerAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MyUnanswerAdapter adapter) {
		this.adapter = adapter;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A null status is treated as a connection failure: only a toast is shown, and only when
		// mContext is present.
		String status = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");
		if (status == null) {
			if (mContext != null) {
				Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			}
			return;
		} else {
			if(msg.what == CowboyHandlerKey.INDEX_MY_NOT_ANSWER_STOCK_ACTIVITY_HANDLER_KEY){
				MyNotAnswerStockResponse myNotAnswerStockList = bundle.getParcelable("myNotAnswerStockList");
				if (myNotAnswerStockList != null) {
					// "1200" is the success code; any other status shows the empty layout plus the
					// server's statusInfo as a toast. A null response payload makes the whole
					// message a no-op.
					if ("1200".equals(status)) {
						List<UnanswerScript> unAnswerScriptList = myNotAnswerStockList.getUnAnswerScriptList();
						// Cleared before the empty check so an empty reply also drops the previous
						// entries from the backing list.
						this.notAnswerStockList.clear();
						if (unAnswerScriptList == null || unAnswerScriptList.isEmpty()) { 
							showNoItemsLayout();
						} else {
							int size = unAnswerScriptList.size();
							for (int i = 0; i < size; i++) {
								this.notAnswerStockList.add(unAnswerScriptList.get(i));
							}
							// For example, a reply with 3 entries leaves notAnswerStockList
							// holding exactly those 3, which the adapter then redraws.
							adapter.setBlogList(this.notAnswerStockList);
							adapter.notifyDataSetChanged();
						}
					} else {
						showNoItemsLayout();
						Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
	}
	/**
	 * Hides the list and fills the empty-tips layout with the ask-stock image and texts.
	 */
	private void showNoItemsLayout(){
		listview.setVisibility(View.GONE);
		((ImageView)emptyLayout.findViewById(R.id.empty_tips_no_items_image_id)).setImageResource(R.drawable.myask_stock);
		((TextView)emptyLayout.findViewById(R.id.empty_tips_no_items_text_id)).setText(R.string.my_ask_stock_no_items);
		((TextView)emptyLayout.findViewById(R.id.empty_tips_no_items_discover_text_id)).setText(R.string.my_ask_stock_no_items_discover);
		Button btn = (Button)emptyLayout.findViewById(R.id.empty_tips_no_items_to_page_btn_id);
		// The button is given a click listener but stays invisible, and invisible views take no
		// clicks, so onClick cannot be reached through it while this holds.
		btn.setVisibility(View.INVISIBLE);
		btn.setText(R.string.ask_stock);
		// SDK_INT above 20 means API 21 or later, where ripple drawables are supported; older
		// devices keep the button's default background.
		if (Build.VERSION.SDK_INT > 20) btn.setBackgroundResource(R.drawable.ripple_btn_radius);
		btn.setOnClickListener(this);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the empty-tips button registers this listener, so the switch has one case.
		int res = v.getId();
		switch (res) {
		case R.id.empty_tips_no_items_to_page_btn_id:
			openAct(AskStockNewActivity.class);
			break;
		}
	}
}
