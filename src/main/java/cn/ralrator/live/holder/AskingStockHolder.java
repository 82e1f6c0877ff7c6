/*
 * Lazily inflates the liveroom_stock layout and caches four TextViews from it: time, question,
 * stock info and answer. Each getter goes through getContentView, so whichever getter is called
 * first triggers the inflation, and all lookups share one root.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class AskingStockHolder {
	private View contentView;
	private Context context;
	private TextView updateTime;
	private TextView questionView;
	private TextView stockInfo;
	private TextView answerText;

	public AskingStockHolder(Context context){
		this.context=context;
	}
	
	public View getContentView() {
		if( contentView==null ){
			contentView=LayoutInflater.from(context).inflate(R.layout.liveroom_stock, null);
		}
		return contentView;
	}
	
	public TextView getUpdateTime() {
		if( updateTime==null ){
			// A null from findViewById, as when the id is missing, is not cached, so the lookup
			// repeats on the next call.
			updateTime=(TextView)getContentView().findViewById(R.id.aksing_stock_time);
		}
		return updateTime;
	}
	public TextView getQuestionView() {
		if( questionView==null ){
			questionView=(TextView)getContentView().findViewById(R.id.question_text);
		}
		return questionView;
	}
	public TextView getStockInfo() {
		if( stockInfo==null ){
			stockInfo=(TextView)getContentView().findViewById(R.id.asking_stock_view);
		}
		return stockInfo;
	}
	public TextView getAnswerText() {
		if( answerText==null ){
			answerText=(TextView)getContentView().findViewById(R.id.respone_text);
		}
		return answerText;
	}

}
