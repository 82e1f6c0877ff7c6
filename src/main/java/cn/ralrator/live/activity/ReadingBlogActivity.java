/*
 * Shows a list of blog entries fetched in the background and opens a chosen one in
 * WebViewActivity. onCreate binds the views and adapter, starts BlogAsycTask with the activity's
 * handler and shows a progress dialog. Results come back through handler, whose doMessage
 * dismisses the dialog and either refills blogList for the adapter or shows a toast. Page views
 * and item clicks are reported to both StatService and MobclickAgent. onDestroy drops pending
 * handler messages so a late result is not handled after the activity is gone.
 */
package cn.ralrator.live.activity;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.BlogAdapter;
import cn.ralrator.live.asyncTask.BlogAsycTask;
import cn.ralrator.live.customview.dialog.CustomProgressDialog;
import cn.ralrator.live.model.BlogModel;
import cn.ralrator.live.protocol.to.BlogResponse;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadingBlogActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener,DialogInterface.OnCancelListener {

	public static final String TAG = "ReadingBlogActivity";

	private TextView titleView;
	private ImageView backIv;
	private ListView blogListView;
	private BlogAdapter adapter;
	/**
	 * Owned by the activity and handed to the adapter; doMessage clears and refills this same list
	 * on each successful response rather than replacing the reference.
	 */
	private ArrayList<BlogModel> blogList = new ArrayList<BlogModel>();
	private CustomProgressDialog progressDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_blog_layout);
		
		backIv = (ImageView) findViewById(R.id.ic_back);
		backIv.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.reading_blog_title);
		
		blogListView = (ListView) findViewById(android.R.id.list);
		adapter = new BlogAdapter(this);
		setListAdapter(adapter);
		blogListView.setOnItemClickListener(this);
		
		// Messages sent to handler are processed on the main thread only after onCreate returns,
		// so the dialog created below is already showing when a result message is handled.
		requestBlogsevice();
		
		// 显示progressDialog
		progressDialog = new CustomProgressDialog(this);
		// Keeps a touch outside the dialog from closing it while the request is pending.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// Called right after finish so the slide-out animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.my_alpha_in_action, R.anim.push_right_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Page start and end are keyed by TAG, so each onPageStart here is paired with onPageEnd
		// under the same name in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Passing null removes every pending message and callback, so a response arriving after
		// destroy never reaches doMessage or the dismissed dialog.
		handler.removeCallbacksAndMessages(null);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
	}
	
	protected Handler handler = new Handler(){ 
		@Override 
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			doMessage(msg);
		}
	};
	
	/**
	 * Expects a bundle with "status", "statusInfo" and, for the blog key, a parcelable "blogList".
	 * Example: status "1200" with three blogs replaces blogList with those three and rebinds the
	 * adapter; a null status shows the connection-error toast; any other status shows statusInfo.
	 * A message with another what value, or with a null blogList, only dismisses the dialog.
	 */
	protected void doMessage(Message msg){
		Bundle b = msg.getData();
		String status = b.getString("status");
		String desc = b.getString("statusInfo");
		
		// Dismissed before any branch so the spinner goes away on success, on failure and on
		// unexpected messages alike.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if (null == status) {
			Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(msg.what == CowboyHandlerKey.BLOG_ACTIVITY_HANDLER_KEY) {
			BlogResponse blogResponse = b.getParcelable("blogList");
			if (blogResponse != null) {
				if ("1200".equals(status)) {
					List<BlogModel> responseBlogList = blogResponse.getBlogList();
					blogList.clear();
					if (null != responseBlogList && ! responseBlogList.isEmpty()) {
						int size = responseBlogList.size();
						for(int i = 0; i < size; i++) {
							blogList.add(responseBlogList.get(i));
						}
					}
					// An empty or missing response list still reaches the adapter, so the screen
					// ends up empty rather than keeping earlier entries.
					adapter.setBlogList(blogList);
					blogListView.setAdapter(adapter);
				} else {
					Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private void requestBlogsevice() {
		BlogAsycTask blogAsynTask = new BlogAsycTask();
		blogAsynTask.setHandler(handler);
		blogAsynTask.execute();
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows whose view carries a tag open a page; clicks on rows without one are ignored.
		if (view.getTag() != null) {
			BlogModel blogModel = (BlogModel) adapter.getItem(position);
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", blogModel.getUrl());
			intent.putExtra("title", blogModel.getTitle());
			intent.putExtra("content", blogModel.getIntroduction());
			intent.putExtra("share_img_url",blogModel.getHeadImg());
			intent.putExtra("share_able", "true");
			intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
			startActivity(intent);
			// The click is counted in both analytics services under the same enum id.
			StatService.onEvent(this, ClickEnum.index_blog_click.getId(), ClickEnum.index_blog_click.getCode());
			MobclickAgent.onEvent(this, ClickEnum.index_blog_click.getId());
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
