/*
 * Shows a blog's comments in one RecyclerView fed by a SmartRefreshLayout: refresh rebuilds the
 * list, and load-more appends older comments using the last row's id as a cursor. Requests go
 * through AsyncUtils, and their answers come back to doMessage, keyed by handler code. Two
 * position fields tie asynchronous replies to rows: pendingPosition for a like request and
 * detailPosition for an opened detail screen. Each is reset to -1 once its reply is handled. Like
 * taps need a login and allow only one request at a time.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.BlogCommentListAdapter;
import cn.ralrator.live.model.BlogCommentModel;
import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;
import cn.ralrator.live.protocol.to.BlogCommentListResponse;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JumpEnum;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 博文评论列表：热门评论在前，全部评论在后。下拉重新加载，上拉按最后一条评论的id加载更早的评论；
 * 点击评论进入评论详情，点赞、看大图与详情页相同。
 */
public class BlogCommentListActivity extends BasicActivity implements BlogCommentListAdapter.OnItemClickListener {

    /**
     * Sent with every list and refresh request; it comes from the intent.
     */
    private String blogCommentId;
    private SmartRefreshLayout smartRefreshLayout;
    private BlogCommentListAdapter adapter;
    /** Row whose like request is pending. */
    private int pendingPosition = -1;
    /** Row whose detail screen is open. */
    private int detailPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_comment_list);
        blogCommentId = getIntent().getStringExtra("blogCommentId");
        initToolbar();
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.blog_comment_list_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_blog_comment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogCommentListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.srl_blog_comment_list);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ArrayList<BlogCommentModel> models = adapter.getModels();
                // The cursor is the last row's id, or "0" for an empty list, the same value a
                // refresh sends.
                String oldestId = models.isEmpty() ? "0" : models.get(models.size() - 1).getCommentId();
                AsyncUtils.INSTANCE.asyncBlogCommentList(handler, blogCommentId, "0", oldestId, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AsyncUtils.INSTANCE.asyncBlogCommentList(handler, blogCommentId, "0", "0", true);
                // Enabled again because an earlier empty answer may have turned paging off.
                smartRefreshLayout.setEnableLoadmore(true);
            }
        });
        // Triggers onRefresh, so the first load goes through the same path as a pull-down.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.BLOG_COMMENTS_NORMAL_HANDLER_KEY) {
            // Stopped before the status check so the spinner ends on failure too.
            smartRefreshLayout.finishRefresh();
            dealWithRefreshResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.BLOG_COMMENTS_UP_HANDLER_KEY) {
            smartRefreshLayout.finishLoadmore();
            dealWithLoadMoreResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.BLOG_COMMENT_ADD_SUPPORT) {
            dealWithAddSupportResponse(bundle);
        }
    }

    private void dealWithRefreshResponse(Bundle bundle) {
        BlogCommentListResponse response = bundle.getParcelable("blogCommentList");
        // List replies succeed with "10000", while the like reply at dealWithAddSupportResponse
        // uses "1200".
        if (!"10000".equals(bundle.getString("status")) || response == null) {
            showToast(bundle.getString("statusInfo"));
            return;
        }
        // The whole list is rebuilt: hot comments first, each section titled on its first row.
        ArrayList<BlogCommentModel> models = new ArrayList<>();
        ArrayList<BlogCommentModel> hot = response.getHotComments();
        int sizeHot = 0;
        if (hot != null && !hot.isEmpty()) {
            // For example, 3 hot and 5 other comments give titles on rows 0 and 3 only.
            hot.get(0).setListTitle(TextUtils.isEmpty(response.getHotCommentTitle())
                    ? getStr(R.string.blog_comment_hot) : response.getHotCommentTitle());
            models.addAll(hot);
            sizeHot = hot.size();
        }
        ArrayList<BlogCommentModel> all = response.getAllComments();
        if (all != null && !all.isEmpty()) {
            all.get(0).setListTitle(TextUtils.isEmpty(response.getAllCommentTitle())
                    ? getStr(R.string.blog_comment_all) : response.getAllCommentTitle());
            models.addAll(all);
        } else {
            // With no regular comments there is no id to page from, so load-more is turned off.
            smartRefreshLayout.setEnableLoadmore(false);
        }
        adapter.clearModels();
        // Tells the adapter where the hot section ends; 0 when there are no hot comments.
        adapter.setSizeHotModels(sizeHot);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
        // The empty view shows only when both sections came back empty.
        findViewById(R.id.tv_empty_blog_comment_list).setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void dealWithLoadMoreResponse(Bundle bundle) {
        BlogCommentListResponse response = bundle.getParcelable("blogCommentList");
        if (!"10000".equals(bundle.getString("status")) || response == null) {
            showToast(bundle.getString("statusInfo"));
            return;
        }
        ArrayList<BlogCommentModel> all = response.getAllComments();
        // An empty page means no older comments remain, so paging ends.
        if (all == null || all.isEmpty()) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            adapter.appendModels(all);
        }
    }

    private void dealWithAddSupportResponse(Bundle bundle) {
        BlogCommentAddSupportResponse response = bundle.getParcelable("blog_comment_add_support");
        if ("1200".equals(bundle.getString("status")) && response != null) {
            // The position is checked against the current list, which may have been rebuilt while
            // the request was pending.
            if (!TextUtils.isEmpty(response.getSupportNum()) && pendingPosition >= 0
                    && pendingPosition < adapter.getItemCount()) {
                BlogCommentModel model = adapter.getModels().get(pendingPosition);
                model.setSupportNum(response.getSupportNum());
                // The row is marked liked, so a later tap only shows the thank-you toast.
                model.changeIsSupport(true);
                adapter.setModelByPosition(model, pendingPosition);
            }
        } else {
            showToast(bundle.getString("statusInfo"));
        }
        // Cleared on success and failure alike, so the next like can be sent.
        pendingPosition = -1;
    }

    @Override
    public void OnItemClick(View view, BlogCommentModel model, int position) {
        // Remembered so onActivityResult knows which row to replace.
        detailPosition = position;
        Intent intent = new Intent(this, BlogCommentDetailActivity.class);
        intent.putExtra(BlogCommentDetailActivity.INTENT_MODEL, model);
        intent.putExtra(BlogCommentDetailActivity.PIC_WIDTH, model.getPicWidth());
        intent.putExtra(BlogCommentDetailActivity.PIC_HEIGHT, model.getPicHeight());
        startActivityForResult(intent, CowboyHandlerKey.BLOG_COMMENT_DETAIL_REQUEST_CODE);
    }

    @Override
    public void OnLikeButtonClick(TextView view, int position, View viewAnim) {
        // Guests are sent to login with a refer tag, and no request is made.
        if (!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.BLOG_COMMENTS_SUPPORT);
            return;
        }
        BlogCommentModel model = adapter.getModels().get(position);
        if (model.getIsSupport()) {
            showToast(R.string.blog_comment_like_thank);
        } else if (pendingPosition < 0) {
            pendingPosition = position;
            AsyncUtils.INSTANCE.asyncBlogCommentAddSupport(handler, model.getCommentId());
        }
    }

    @Override
    public void OnImageViewClick(View view, String picImgUrl) {
        JumpEnum.INSTANCE.goenlargePicture(picImgUrl);
    }

    @Override
    public void OnReplayPicClick(String imgUrl) {
        JumpEnum.INSTANCE.goenlargePicture(imgUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns its model when a like or a reply changed it.
        if (requestCode == CowboyHandlerKey.BLOG_COMMENT_DETAIL_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && detailPosition >= 0 && detailPosition < adapter.getItemCount()) {
                BlogCommentModel model = data.getParcelableExtra(BlogCommentDetailActivity.INTENT_MODEL);
                if (model != null) {
                    // The section title is copied from the replaced row, so a first row keeps its
                    // header.
                    model.setListTitle(adapter.getModels().get(detailPosition).getListTitle());
                    adapter.setModelByPosition(model, detailPosition);
                }
            }
            // Reset whatever the result code, so a stale index is never reused.
            detailPosition = -1;
        }
    }
}
