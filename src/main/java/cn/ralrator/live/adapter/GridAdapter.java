/*
 * Backs a grid of CheckBoxes, each one a filter condition from ConditionQueryModel. Checking a box
 * opens a bottom PopupWindow with a WheelView of that condition's options and dims the activity
 * window. Confirm appends a SelectResultModel to the shared selects list, relabels the box as
 * name, newline, then option, and sends the whole list through callBcack. Cancel, a touch on the
 * popup's root view, or any dismissal unchecks the box. Unchecking a confirmed box removes its
 * matching entry, restores the plain name and sends the list again. Both the selects list and the
 * callback must be set before a confirm or uncheck happens, and only one popup and one selectValue
 * exist at a time.
 */
package cn.ralrator.live.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.WheelView;
import cn.ralrator.live.listener.CallBcack;
import cn.ralrator.live.model.ConditionQueryModel;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private String TAG = getClass().getSimpleName();

	private List<ConditionQueryModel> list;
	private Activity context;
	private LayoutInflater mInflater;
	/**
	 * Holds the wheel's current item for the open popup. It is reset whenever a popup is built and
	 * seeded with the first option.
	 */
	private String selectValue = "";
	
	private PopupWindow mPopwindow;
	
	//多个选项集合
	private List<SelectResultModel> selects;
	//回调，返回多个筛选条件数据集合
	private CallBcack callBcack;

	
	public GridAdapter(Activity context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<ConditionQueryModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void setSelectList(List<SelectResultModel> selects){
		this.selects = selects;
	}
	
	public void setCallBcack(CallBcack callBcack){
		this.callBcack = callBcack;
	}


	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		//重用convertView
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_select_checkbox, parent, false);
			viewHolder = new GridViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}

		// After a confirm this name may already hold "name\noption", because the confirm handler
		// stores that in the model, so the label can span two lines.
		String fieldName = list.get(position).getFieldName();
		
		viewHolder.cb.setText(fieldName);
		viewHolder.cb.setChecked(list.get(position).isChecked());

        // Sets a first-guess size from length alone. The posted block below refines it once layout
        // has produced a line count.
        if (fieldName.length() <= 6) {
            viewHolder.cb.setTextSize(14);
        } else {
            viewHolder.cb.setTextSize(10);
        }
		viewHolder.cb.post(() -> {
            int lineCount = viewHolder.cb.getLineCount();
            if (TextUtils.isEmpty(fieldName)) {
                return;
            }
            // The recycled view may have been rebound to another position before this runs, so it
            // stops when the label no longer matches this bind's name.
            if (!fieldName.contentEquals(viewHolder.cb.getText())) {
                return;
            }
            if (fieldName.length() <= 6 && lineCount == 1) {
                viewHolder.cb.setTextSize(14);
            } else if (fieldName.length() > 6 && lineCount == 1) {
                viewHolder.cb.setTextSize(10);
            } else if (fieldName.length() > 6 && lineCount > 1) {
                // Only a label with exactly one newline gets styled. Example: a 3-character prefix
                // and a 10-character option becomes 7 characters plus "...", so the span runs from
                // 3 to 3 + 10 + 1 = 14, covering the newline and the suffix.
                String[] split = fieldName.split("\n");
                if (split.length == 2) {
                    String perfix = split[0];
                    String suffix = split[1];
                    if (perfix.length() <= 6) {
                        viewHolder.cb.setTextSize(14);
                    } else {
                        viewHolder.cb.setTextSize(10);
                    }
                    if (suffix.length() > 7) {
                        suffix = suffix.substring(0, 7) + "...";
                        viewHolder.cb.setText(perfix + "\n" + suffix);
                    }
                    setTextStyle(perfix.length(), perfix.length() + suffix.length() + 1, viewHolder.cb);
                }
            } else if (fieldName.length() <= 6 && lineCount > 1) {
                // Handles a short two-line label with the same prefix sizing, suffix truncation
                // and span as the longer case.
                String[] split = fieldName.split("\n");
                if (split.length == 2) {
                    String perfix = split[0];
                    String suffix = split[1];
                    if (perfix.length() <= 6) {
                        viewHolder.cb.setTextSize(14);
                    } else {
                        viewHolder.cb.setTextSize(10);
                    }
                    if (suffix.length() > 7) {
                        suffix = suffix.substring(0, 7) + "...";
                        viewHolder.cb.setText(perfix + "\n" + suffix);
                    }
                    setTextStyle(perfix.length(), perfix.length() + suffix.length() + 1, viewHolder.cb);
                }
            }
        });

		// A new listener is attached on each bind so the click sees this bind's holder and
		// position, not a stale one from a reused view.
		viewHolder.cb.setOnClickListener(new MyListener(viewHolder, position));
		
		return convertView;
	}

	/**
	 * 初始化弹框；
	 */
	private void initPopwindow(GridViewHolder viewHolder, int position) {

        // The label as it reads when the popup opens. It becomes the field name stored in the
        // SelectResultModel on confirm.
        String fieldName = viewHolder.cb.getText().toString();

		selectValue = "";
		Rect r = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_select_item, null, false);
		mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopwindow.setAnimationStyle(R.style.pop_select_anim);
		mPopwindow.setOutsideTouchable(false);
		mPopwindow.setFocusable(true);

		// A fully transparent background (colour 0).
		mPopwindow.setBackgroundDrawable(new ColorDrawable(0));
		//当PopupWindow显示出来的时候， 设置背景为灰色；
		setBackgroundAlpha(0.5f);
		// Any touch that reaches the popup's root view acts as cancel. Returning false leaves the
		// event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dismssWindow();
				list.get(position).setChecked(false);
				viewHolder.cb.setChecked(false);
				notifyDataSetChanged();

				return false;
			}
		});

		// 监听popupwindow的消失事件
		mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
				list.get(position).setChecked(false);
				viewHolder.cb.setChecked(false);
				notifyDataSetChanged();
			}
		});

		TextView btn_cancel = view.findViewById(R.id.btn_cancel);// 取消
		TextView btn_confirm = view.findViewById(R.id.btn_confirm);// 确认
		
		btn_cancel.setOnClickListener((v) -> {
			// 销毁弹出框
			dismssWindow();
			list.get(position).setChecked(false);
			viewHolder.cb.setChecked(false);
			notifyDataSetChanged();
		});

		// The popup is dismissed first because dismissal runs the listener that unchecks the item.
		// Setting checked after that keeps the confirmed state.
		btn_confirm.setOnClickListener((v) -> {
			// 销毁弹出框
			dismssWindow();
			list.get(position).setChecked(true);
			viewHolder.cb.setChecked(true);
			//多选
			SelectResultModel select = new SelectResultModel();
			select.setField(list.get(position).getField());
			select.setOption(selectValue);
			select.setFieldName(fieldName);
			// Entries are only appended here. The uncheck path in MyListener is what removes them.
			selects.add(select);

            int perfixLength = select.getFieldName().length();
			int option = select.getOption().length();
            String suffix = select.getOption();
            // Uses the same cut to 7 characters plus "..." as getView, so the uncheck path can
            // find the option text in the displayed label.
            if (option > 7) {
                suffix = selectValue.substring(0, 7) + "...";
            }

			viewHolder.cb.setText(select.getFieldName() + "\n" + suffix);
            setTextStyle(perfixLength, suffix.length()+perfixLength + 1, viewHolder.cb);
			// The model keeps the full option, and getView truncates it again on every rebind.
			list.get(position).setFieldName(select.getFieldName() + "\n" + select.getOption());
			
			Log.d("GridAdapter", "btn_confirm " + select.getFieldName() + "\n" + select.getOption());
			sendResult(selects);
			notifyDataSetChanged();
		});

		
		List<String> options = list.get(position).getOptions();
		WheelView wv = (WheelView)view.findViewById(R.id.wheel);
		wv.setOffset(2);
		wv.setItems(options);
		wv.setSeletion(0);
		// Seeded so that confirming without scrolling selects the first option, which means the
		// options list must not be empty.
		selectValue = options.get(0);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("GridAdapter", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + fieldName + item);
				selectValue = item;
			}
		});
		

	}

	public class MyListener implements View.OnClickListener{  
		  
	    private GridViewHolder viewHolder;
	    private int position;
	      
	    public MyListener(GridViewHolder viewHolder, int position) { 
	        this.viewHolder = viewHolder;   
	        this.position = position;  
	    }  
	  
	    @Override  
	    public void onClick(View v) {  
	    	// A CheckBox toggles before its click listener runs, so checked here means the user
	    	// has just ticked it.
	    	if(viewHolder.cb.isChecked()){
				initPopwindow(viewHolder, position);

				// Shows the popup at the bottom of the window that v belongs to. initPopwindow
				// must run first because it creates mPopwindow.
				mPopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

	    	} else{  
	    		list.get(position).setChecked(false);
	    		viewHolder.cb.setChecked(false);
	            // For a confirmed box this is "name\ntruncated option", which the loop below tests
	            // against each stored entry.
	            String fieldName = viewHolder.cb.getText().toString();
	        	
	        	if(selects == null || selects.size() == 0){
	        		return;
	        	}
				for(int i=0; i<selects.size(); i++){
					SelectResultModel model = selects.get(i);
					// This matches by substring on the label, so a field name that is contained in
					// another field's label can match the wrong entry. The loop stops at the first
					// entry whose name and option both match, once it is removed.
					if(fieldName.contains(model.getFieldName())){
                        String option = model.getOption();
                        if (option.length() > 7) {
                            option = option.substring(0, 7) + "...";
                        }
						if (fieldName.contains(option)) {
                            selects.remove(model);
                            Log.e(TAG, "selects=" + selects.size());
                            viewHolder.cb.setText(model.getFieldName());
                            list.get(position).setFieldName(model.getFieldName());
                            break;
                        }
					}
				}
				
				// The callback receives the list even when no entry matched and nothing was
				// removed.
				sendResult(selects);
				notifyDataSetChanged();
	    	} 
	    }  
	}

	/**
	 * 销毁弹出框
	 */
	public void dismssWindow(){
		// Does nothing unless a popup is showing. Clearing the field afterwards means the next
		// check builds a fresh popup.
		if(mPopwindow != null
				&& mPopwindow.isShowing()){
			mPopwindow.dismiss();
			mPopwindow = null;
			setBackgroundAlpha(1f);
		}
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Changes the alpha of the host activity's own window: 1 is opaque and 0.5 is the dimmed
		// state used while the popup is open.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;// 0.0-1.0
		context.getWindow().setAttributes(lp);
	}
	
	//返回多个筛选条件数据集合
	private void sendResult(List<SelectResultModel> list){
		// Passes the live selects list, not a copy, and callBcack must be non-null.
		callBcack.sendResult(list);
	}

    /**
     * 设置SpannableString的字体样式
     *
     * @param start 开始位置
     * @param end   结束位置
     * @param cb    CheckBox
     */
    private void setTextStyle(int start, int end, CheckBox cb) {
        // Wraps whatever text the box shows now. start and end must lie within that text, and the
        // range gets a fixed size from Utils.dip2px(12).
        SpannableString spannableString = new SpannableString(cb.getText());
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dip2px(12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb.setText(spannableString);
    }

	/**
	 * Cached in the convertView tag so a recycled row skips findViewById.
	 */
	public static class GridViewHolder {
		private CheckBox cb;

		public GridViewHolder(View v) {
			cb = v.findViewById(R.id.cb);
		}
	}

}
