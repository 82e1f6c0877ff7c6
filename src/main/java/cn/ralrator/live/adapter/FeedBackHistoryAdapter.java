/*
 * Lists the user's feedback history, followed by a footer row whose progress bar is shown while
 * more pages may exist. Positions 0 to size-1 are items and position size is the footer, and
 * hasMoreData, set when a page holds more than ITEM_LIST_SIZE entries, drives that progress bar.
 * Each item's new-content flag comes from ids stored in preferences under CowboySetting.VALID_ID.
 * Swiping a solved item opens a confirm dialog that records the position and starts
 * FeedBackDeleteAsyncTask with the given handler; removeItem is then called with the outcome.
 * Unsolved items cannot be deleted.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.FeedBackDeleteAsyncTask;
import cn.ralrator.live.customview.gestureimage.OnRecyclerItemTouchListener;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.FeedbackModel;

import java.util.ArrayList;

public class FeedBackHistoryAdapter extends RecyclerView.Adapter<FeedBackHistoryAdapter.FeedBackViewHolder> implements View.OnClickListener, OnRecyclerItemTouchListener {

	private final int TYPE_FOOT = 0;
	private final int TYPE_ITEM = 1;
	/**
	 * Page-size threshold: a page of 6 sets hasMoreData, a page of exactly 5 clears it.
	 */
	private final int ITEM_LIST_SIZE = 5;
	private OnItemClickListener onItemClickListener;
	private ArrayList<FeedbackModel> models = new ArrayList<>();
	/**
	 * Progress bar of the most recently inflated footer; until the footer is first created it is
	 * null and show/hide calls do nothing.
	 */
	private ProgressBar footerProgressBar;
	private Context mContext;
	private boolean hasMoreData = false;
	private boolean isLoadingMore = false;
	private boolean allSolve = true;
	private LoadingView loadingView;
	/**
	 * Set by popAlertDialog and read by deleteSelectedFeedBack and removeItem; a later swipe on a
	 * solved item overwrites it.
	 */
	private int positionDelete;
	private CowboySharedPreferences preferences;
	private Handler handler;

	public FeedBackHistoryAdapter(Context context, Handler handler) {
		mContext = context;
		this.handler = handler;
		preferences = CowboySharedPreferences.getInstance(mContext);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		if (null != listener)
			onItemClickListener = listener;
	}


	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {//上下滑，用不到
		return false;
	}

	@Override
	public void onSwipeDismiss(int position) {//删除
		// Swiping the footer, at position == size, is ignored.
		if (position >= models.size())
			return;
		FeedbackModel feedbackModel = models.get(position);
		if (null != feedbackModel && feedbackModel.getIsSolve()) {
			//已经解决，可以删除
			popAlertDialog(position);
		} else {
			//未解决，不能删除
			Toast.makeText(mContext, mContext.getString(R.string.fb_item_delete_cannot), Toast.LENGTH_SHORT).show();
			// A null or unsolved model ends here; rebinding every row puts the swiped-away row
			// back on screen.
			notifyDataSetChanged();
		}
	}

	public void setLoadingView(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	public void setModels(ArrayList<FeedbackModel> list) {
		// A null or empty list keeps the old models and hasMoreData; only the footer state is
		// reapplied, with no redraw of the rows.
		if (list != null && !list.isEmpty()) {
			models = list;
			hasMoreData = list.size() > ITEM_LIST_SIZE;
			invalidateHasNew();
		}
		setFooterView(hasMoreData);
	}

	//刷新每条反馈的新内容标记
	public void invalidateHasNew() {
		if (models.isEmpty())
			return;
		// With no stored ids every flag is cleared; otherwise each id is matched as a
		// "|"-delimited token, e.g. stored "12|34|" gives "|12|34|", which matches id 34 but not
		// id 3.
		String validId = preferences.getString(CowboySetting.VALID_ID);
		if (!TextUtils.isEmpty(validId)) {
			allSolve = true;
			for (FeedbackModel model : models) {
				// allSolve is reset to true on each call and set false when any
				// unsolved feedback is seen, so the stored ids are kept only while one remains.
				if (!model.getIsSolve())
					allSolve = false;
				// The stored ids each end with "|", so an id counts as new only when stored whole.
				model.setHasNew(("|" + validId).contains("|" + model.getFeedbackId() + "|"));
			}
			if (allSolve)//反馈都已经是已解决状态，清掉有新内容标记
				preferences.putString(CowboySetting.VALID_ID, "");
		} else {
			for (FeedbackModel model : models) {
				model.setHasNew(false);
			}
		}
		notifyDataSetChanged();
	}

	public void appendModels(ArrayList<FeedbackModel> list) {
		// A null, empty or already-contained batch is taken as the end of data, so the footer
		// spinner is hidden.
		if (list != null && !list.isEmpty() && !models.containsAll(list)) {
			models.addAll(list);
			hasMoreData = list.size() > ITEM_LIST_SIZE;
		} else
			hasMoreData = false;
		setFooterView(hasMoreData);
		notifyDataSetChanged();
	}

	public void removeItem(boolean isDeleteSuccess) {
		if (isDeleteSuccess) {
			// Removes the row recorded in positionDelete; a failed delete rebinds all rows so the
			// swiped row reappears.
			models.remove(positionDelete);
			notifyItemRemoved(positionDelete);
		} else
			notifyDataSetChanged();
	}

	/**
	 * 显示FooterView
	 */
	private void showFooterView() {
		if (null != footerProgressBar && footerProgressBar.getVisibility() != View.VISIBLE)
			footerProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏FooterView
	 */
	private void hideFooterView() {
		if (null != footerProgressBar && footerProgressBar.getVisibility() == View.VISIBLE)
			footerProgressBar.setVisibility(View.INVISIBLE);
	}

	public boolean isHasMoreData() {
		return hasMoreData;
	}

	public boolean isLoadingMore() {
		return isLoadingMore;
	}

	public void setLoadingMore(boolean isLoadingMore) {
		this.isLoadingMore = isLoadingMore;
	}

	@Override
	public int getItemViewType(int position) {
		// The one position past the last model is the footer.
		return position == models.size() ? TYPE_FOOT : TYPE_ITEM;
	}

	@NonNull
	@Override
	public FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = null;
		if (viewType == TYPE_ITEM) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_history, parent, false);
			view.setOnClickListener(this);
		} else if (viewType == TYPE_FOOT) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_foot_progress_view_layout, parent, false);
			footerProgressBar = view.findViewById(R.id.loading_progressbar);
			footerProgressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
			// Applies the current hasMoreData at once, since earlier setFooterView calls had no
			// progress bar to act on.
			setFooterView(hasMoreData);
		}
		return new FeedBackViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull FeedBackViewHolder holder, final int position) {
		int type = getItemViewType(position);
		if (type == TYPE_ITEM) {
			FeedbackModel model = models.get(position);
			// The tag carries the model to onClick, which forwards it to the listener.
			holder.itemView.setTag(model);
			if (null != model) {
				holder.tvTitle.setText(model.getContent());
				// The title's enabled state mirrors the new-content flag.
				holder.tvTitle.setEnabled(model.isHasNew());
				String stateTxt = String.format(model.getIsSolve() ? mContext.getResources().getString(R.string.fb_history_item_done) : mContext.getResources().getString(R.string.fb_history_item_active), "  " + model.getUpdateTime());
				int textColor = model.getIsSolve() ? ContextCompat.getColor(mContext, R.color.hot_stock_ask_answer) : ContextCompat.getColor(mContext, R.color.color02);
				SpannableString state = new SpannableString(stateTxt);
				// Only the first three characters of the formatted state text take the solved or
				// unsolved colour; the update time fills the format argument after two spaces.
				state.setSpan(new ForegroundColorSpan(textColor), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvSubTitle.setText(state);
			}
		}
	}

	@Override
	public int getItemCount() {
		// One more than the models to make room for the footer, so the count is 1 even with no
		// feedback.
		return models.size() + 1;
	}

	@Override
	public void onClick(View v) {
		onItemClickListener.OnItemClick(v, (FeedbackModel) v.getTag());
	}

	public interface OnItemClickListener {
		void OnItemClick(View view, FeedbackModel model);
	}

	class FeedBackViewHolder extends RecyclerView.ViewHolder {

		private TextView tvTitle;
		private TextView tvSubTitle;

		FeedBackViewHolder(View itemView, int viewType) {
			super(itemView);
			// Footer holders skip the lookups and leave both text views null; onBindViewHolder
			// uses them only for TYPE_ITEM rows.
			if (viewType == TYPE_FOOT)
				return;
			tvTitle = itemView.findViewById(R.id.tv_fb_history_title);
			tvSubTitle = itemView.findViewById(R.id.tv_fb_history_sub);
		}
	}

	/**
	 * 根据是否有更多数据显示或隐藏footview
	 */
	private void setFooterView(boolean hasMoreData) {
		if (hasMoreData)
			showFooterView();
		else
			hideFooterView();
	}

	private void popAlertDialog(final int position) {
		positionDelete = position;
		// Either button, or any other dismissal, reaches the dismiss listener, which rebinds all
		// rows to undo the swipe.
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setMessage("确定要删除该条反馈吗？").setNegativeButton("否", (dialog1, which) -> dialog1.dismiss())
				.setPositiveButton("是", (dialog12, which) -> {
					deleteSelectedFeedBack(positionDelete);
					dialog12.dismiss();
				}).create();
		dialog.setOnDismissListener(dialogInterface -> notifyDataSetChanged());
		dialog.show();
		// The dialog creates its buttons only when shown, so they are recoloured after show().
		Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		negativeButton.setTextColor(ContextCompat.getColor(mContext,R.color.black_color));
		positiveButton.setTextColor(ContextCompat.getColor(mContext,R.color.black_color));
	}

	private void deleteSelectedFeedBack(int position) {
		FeedbackModel deleteModel = models.get(position);
		// A null model or empty id starts no request and shows no loading view.
		if (null == deleteModel || TextUtils.isEmpty(deleteModel.getFeedbackId()))
			return;
		FeedBackDeleteAsyncTask task = new FeedBackDeleteAsyncTask(handler, deleteModel.getFeedbackId());
		task.execute();
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
	}
}
