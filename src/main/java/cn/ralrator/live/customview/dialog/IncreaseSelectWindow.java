/*
 * Shows a drop-down popup listing filter conditions, each as a titled grid of options where one
 * option is chosen per condition. setWindowData builds the popup and an AlphaAdapter, which fills
 * the shared selectModels list with one field/option pair per condition and keeps indexs, the
 * chosen grid position of each row. Grid taps update both; reset rebuilds them with every
 * condition's first option; confirm hands selectModels to the listener and dismisses. The listener
 * gets selectDismiss whenever the popup closes, and setWindowData must run before showWindow and
 * again after each dismissal.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IncreaseItemAdapter;
import cn.ralrator.live.customview.MyGridView;
import cn.ralrator.live.model.ConditionOptionModel;
import cn.ralrator.live.model.IncreaseSelectModel;
import cn.ralrator.live.model.SelectConditionModel;

import java.util.ArrayList;
import java.util.List;

public class IncreaseSelectWindow implements View.OnClickListener {
	
	private OnDismissListener listener;
	private PopupWindow mPopWindow;
	/**
	 * Holds one IncreaseSelectModel per condition, in the same order as the condition list; the
	 * adapter edits entries in place and confirm passes this very list out.
	 */
	private List<IncreaseSelectModel> selectModels = new ArrayList<>();
	private AlphaAdapter mAdapter;
	
	private Activity context;
	
	public IncreaseSelectWindow(Activity context, OnDismissListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	public void setWindowData(List<SelectConditionModel> ls, List<IncreaseSelectModel> outSelected) {
		
		// The caller's list is kept rather than copied, so edits reach it directly; if it is null
		// or empty the adapter puts a new list in this field, and the caller's list is then left
		// untouched.
		this.selectModels = outSelected;
		
		LayoutInflater inflater = LayoutInflater.from(context);
        View popView = inflater.inflate(R.layout.item_increase_select_pop, null);
        
        ListView lv = (ListView) popView.findViewById(R.id.lv_item_increase);
		
		mAdapter = new AlphaAdapter(context, ls);
		lv.setAdapter(mAdapter);
		
		TextView resetText = (TextView) popView.findViewById(R.id.tv_stock_increase_reset);
		resetText.setOnClickListener(this);
		TextView selectedCompleteText = (TextView) popView.findViewById(R.id.tv_stock_increase_confirm);
		selectedCompleteText.setOnClickListener(this);
		
		// Full width and content height; the background drawable, focus and outside touch together
		// let a tap outside or the back key close it, which fires OnDismissListener2.
		mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setOnDismissListener(new OnDismissListener2());
		
	}
	
	/**
	 * The reference is cleared only when the popup was showing, so after a dismissal showWindow
	 * does nothing until setWindowData builds a new window.
	 */
	public void dismissWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
		}
	}
	
	public void showWindow(View clickedView) {
		if (mPopWindow != null) {
			if (!mPopWindow.isShowing()) {
				mPopWindow.showAsDropDown(clickedView, 0, 0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_stock_increase_reset:
			mAdapter.resetData();
			break;
		case R.id.tv_stock_increase_confirm:
			// selectResult receives the same list instance the adapter keeps editing;
			// selectDismiss runs from the dismiss callback.
			listener.selectResult(selectModels);
			dismissWindow();
			break;
		default:
			break;
		}
	}
	
	public class AlphaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private List<SelectConditionModel> list;
		/**
		 * Chosen grid position for each row, parallel to list; getView reads it to mark the
		 * selected option.
		 */
		private List<Integer> indexs = new ArrayList<>();

		public AlphaAdapter(Context context, List<SelectConditionModel> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
			
			// With no prior selection every condition starts on its first option, so each
			// condition must have at least one option.
			if (selectModels == null || selectModels.size() == 0) {
				selectModels = new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					
					IncreaseSelectModel model = new IncreaseSelectModel();
					model.setField(list.get(i).getField());
					model.setOptionId(list.get(i).getOptions().get(0).getOptionId());
					selectModels.add(model);

					indexs.add(0);
				}
				
			} else {
				// Here outSelected must hold at least as many entries as list, in the same order,
				// since entry i is checked only against condition i. Example: if condition 1 has
				// options a, b, c and entry 1 has the same field and stores c, indexs gets 2 for
				// that row.
				for (int i = 0; i < list.size(); i++) {
					
					SelectConditionModel selectModel = list.get(i);
					IncreaseSelectModel selectOutModel = selectModels.get(i);
					ArrayList<ConditionOptionModel> options = selectModel.getOptions();
					for (int j = 0; j < options.size(); j++) {
						String optionId = options.get(j).getOptionId();
						if (selectOutModel.getField().equals(selectModel.getField()) && selectOutModel.getOptionId().equals(optionId)) {
							selectOutModel.setOptionId(optionId);
							// A row whose stored option is not found gets the first position
							// below, so indexs stays parallel to list.
							indexs.add(j);
						}
					}
					if (indexs.size() == i) {
						indexs.add(0);
					}
					
				}
			}
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) {
			
			// A new row is inflated on every call, so each row gets a fresh grid adapter seeded
			// from indexs.
			convertView = mInflater.inflate(R.layout.item_increase_select_list, arg2, false);
			
			TextView itemLetterTextView = (TextView) convertView.findViewById(R.id.tv_increase_item_title);
			MyGridView mGrideView = (MyGridView) convertView.findViewById(R.id.gv_increase_item);
			
			SelectConditionModel selectModel = list.get(pos);
			final String field = selectModel.getField();
			String title = selectModel.getFieldName();
			ArrayList<ConditionOptionModel> options = selectModel.getOptions();
			final int selectIndex = indexs.get(pos);
			
			itemLetterTextView.setText(TextUtils.isEmpty(title) ? "" : title);
			
			// The grid adapter receives the row's field and current index; its sendResult callback
			// carries the tapped option and its position.
			IncreaseItemAdapter mAdapter = new IncreaseItemAdapter(context, field, options, selectIndex);
			mGrideView.setAdapter(mAdapter);
			mAdapter.setOnListener(new IncreaseItemAdapter.OnIncreaseListener() {
				
				@Override
				public void sendResult(IncreaseSelectModel selectModel, int selectIndex) {
					
					// The entry whose field matches this row is updated, and indexs keeps the chosen
					// position, so a later redraw highlights the option that will be submitted.
					indexs.set(pos, selectIndex);
					if (selectModels.size() != 0) {
						for (int i = 0; i < selectModels.size(); i++) {
							IncreaseSelectModel model = selectModels.get(i);
							if (model.getField().equals(field)) {
								model.setOptionId(selectModel.getOptionId());
							}
						}
					}
				}
			});
			
			return convertView;
		}
		
		/**
		 * Clears indexs and selectModels in place instead of replacing them, so the list the
		 * listener may hold sees the reset; notifyDataSetChanged then redraws every row with
		 * position 0 selected.
		 */
		public void resetData() {
			
			indexs.clear();
			
			selectModels.clear();
			for (int i = 0; i < list.size(); i++) {
				
				IncreaseSelectModel model = new IncreaseSelectModel();
				model.setField(list.get(i).getField());
				model.setOptionId(list.get(i).getOptions().get(0).getOptionId());
				selectModels.add(model);
				
				indexs.add(0);
			}
			
			notifyDataSetChanged();
		}
	}
	
	public interface OnDismissListener {
		void selectDismiss();
		void selectResult(List<IncreaseSelectModel> resultSelectList);
	}
	
	/**
	 * Forwards every dismissal, whether from confirm, an outside tap or the back key, as
	 * selectDismiss.
	 */
	private class OnDismissListener2 implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			listener.selectDismiss();
		}

	}
	
	
}
