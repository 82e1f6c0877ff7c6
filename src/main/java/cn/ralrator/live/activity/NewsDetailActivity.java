/*
 * Shows the detail of one company news item, research report or announcement. The "title" intent
 * extra is compared with the news_title, paper and placard strings, and the match picks the detail
 * endpoint. AnnDetailAyncTask fetches the record for the newsId extra and posts the result to the
 * handler, and doMessage then shows a no-network panel, a load-failed panel or the filled-in
 * detail. Only announcements show the "look" button, which opens the stored announcementLink in
 * WebViewActivity through a PDF viewer page.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AnnDetailAyncTask;
import cn.ralrator.live.model.AnnDetailModel;
import cn.ralrator.live.protocol.to.AnnDetailResponse;

/**
 * 资讯详情
 */
public class NewsDetailActivity extends BasicActivity implements View.OnClickListener {
	private TextView tv_loading_result;
	private LinearLayout ll_news_detail;
	private LinearLayout ll_loading_result;
	private ImageView iv_loading_result;
	/**
	 * Read from the "newsId" extra and defaults to 0 when the extra is absent. It is sent to the
	 * server as a decimal string.
	 */
	private long newsId;
	private TextView tv_news_detail_title;
	private TextView tv_news_detail_from;
	private TextView tv_news_detail_time;
	private TextView tv_news_detail_content;
	private TextView tv_news_detail_look;
	private String title;
	private String stockInfo;
	/**
	 * Set only from a successfully loaded detail. Until then, the look button does nothing.
	 */
	private String announcementLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		this.newsId = getIntent().getLongExtra("newsId", 0);
		this.title = getIntent().getStringExtra("title");
		this.stockInfo = getIntent().getStringExtra("stockInfo");
		initToolbar();
		initView();
	}

	private void initToolbar(){
		TextView view = (TextView) findViewById(R.id.tv_title);
		// The header reads as stockInfo, a hyphen and then the title, both taken from the intent.
		view.setText(this.stockInfo+"-"+this.title);

		((ImageView) findViewById(R.id.iv_backward)).setOnClickListener(this);
	}

	private void initView() {
		this.tv_news_detail_look = (TextView) findViewById(R.id.tv_news_detail_look);
		this.tv_news_detail_look.setOnClickListener(this);
		this.tv_news_detail_title = (TextView) findViewById(R.id.tv_news_detail_title);
		this.tv_news_detail_from = (TextView) findViewById(R.id.tv_news_detail_from);
		final View line = findViewById(R.id.tv_news_detail_line);
		this.tv_news_detail_time = (TextView) findViewById(R.id.tv_news_detail_time);
		this.tv_news_detail_content = (TextView) findViewById(R.id.tv_news_detail_content);
		this.ll_news_detail = (LinearLayout) findViewById(R.id.ll_news_detail);
		this.ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
		this.tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
		this.iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);
		// If the title matches none of the three strings, no request is made and the loading and
		// detail panels keep their layout state.
		if (getString(R.string.news_title).equals(this.title)) {
			this.tv_news_detail_look.setVisibility(View.GONE);
			getInfoData("https://f10.quotes.example/company/news/detail");
		} else if (getString(R.string.paper).equals(this.title)) {
			this.tv_news_detail_look.setVisibility(View.GONE);
			getInfoData("https://f10.quotes.example/company/report/detail");
		} else if (getString(R.string.placard).equals(this.title)) {
			this.tv_news_detail_look.setVisibility(View.VISIBLE);
			// Announcements hide the source line and its separator, and show the look button
			// instead.
			line.setVisibility(View.GONE);
			this.tv_news_detail_from.setVisibility(View.GONE);
			getInfoData("https://f10.quotes.example/company/announment/detail");
		}
	}

	private void getInfoData(String url) {
		AnnDetailAyncTask newsDetailTask = new AnnDetailAyncTask();
		newsDetailTask.setAnnounmentId(String.valueOf(this.newsId));
		newsDetailTask.setUrl(url);
		newsDetailTask.setHandler(this.handler);
		newsDetailTask.execute();
	}

	@Override
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		String status = bundle.getString("status");
		bundle.getString("statusInfo");
		// A null status means no response was received, so the no-network image and text are shown
		// and the message type is not checked.
		if (status == null) {
			this.ll_loading_result.setVisibility(View.VISIBLE);
			this.iv_loading_result.setImageResource(R.drawable.no_network);
			this.tv_loading_result.setText(NewsDetailActivity.this.getString(R.string.no_network));
			return;
		}

		if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_DETAIL_HANDLER_KEY) {
			AnnDetailResponse response = bundle.getParcelable("response");
			// A missing response leaves both panels as they were. Only status "10000" counts as
			// success and reveals the detail panel.
			if (response != null) {
				if ("10000".equals(status)) {
					this.ll_news_detail.setVisibility(View.VISIBLE);
					setInfoData(response);
				} else {
					this.ll_loading_result.setVisibility(View.VISIBLE);
					this.iv_loading_result.setImageResource(R.drawable.load_failed);
					this.tv_loading_result.setText(NewsDetailActivity.this.getString(R.string.load_failed));
				}
			}
		}
	}

	private void setInfoData(AnnDetailResponse response) {
		AnnDetailModel model = response.getDetail();
		// A response without a detail model leaves the panel with its layout defaults. Each null
		// or empty field is shown as an empty string.
		if (model != null) {
			final String title = model.getTitle();
			final String rptDate = model.getRptDate();
			final String media = model.getMedia();
			final String content = model.getContent();
			// The link is stored for the look button even when it is empty; onClick checks it
			// before use.
			this.announcementLink = model.getAnnouncementLink();
			this.tv_news_detail_title.setText(TextUtils.isEmpty(title) ? "" : title);
			this.tv_news_detail_from.setText(TextUtils.isEmpty(media) ? "" : media);
			this.tv_news_detail_time.setText(TextUtils.isEmpty(rptDate) ? "" : rptDate);
			this.tv_news_detail_content.setText(TextUtils.isEmpty(content) ? "" : content);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishActivity();
	}

	private void finishActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_backward:
			onBackPressed();
			break;

		case R.id.tv_news_detail_look:
			// The link is appended as-is after "file=" in the viewer URL, and sharing is switched
			// off by passing the string "false".
			if (!TextUtils.isEmpty(this.announcementLink)) {
				final Intent intent = new Intent();
				intent.setClass(NewsDetailActivity.this, WebViewActivity.class);
				intent.putExtra("shareAble", "false");
				intent.putExtra("url", "http://notice.quotes.example/PDFJS/pdfjs/web/viewer.html?file=" + this.announcementLink);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
