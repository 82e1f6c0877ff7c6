/*
 * Shows comments on one stock in two row layouts, chosen by the comment's type string. Type "0"
 * gives a question-and-answer row; type "1" gives an opinion row with optional text and an
 * optional picture. A recycled view is reused only when its tag holds the holder for the needed
 * layout; otherwise a new holder and view replace it. Each text is passed through CowboyHttpRule
 * after it is set, and tapping an opinion picture opens DragImageActivity with the image URL.
 * isEnabled always returns false, so whole rows cannot be selected.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.holder.StockSingleAskStockHolder;
import cn.ralrator.live.holder.StockSingleOpinionHolder;
import cn.ralrator.live.model.StockComment;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.HttpCallback;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.StringUtils;
import cn.ralrator.live.util.TimeFormatUtil;

import java.util.List;

public class StockSingleAdaper extends BaseAdapter {
	
	/**
	 * Set by the caller; a null list counts as zero rows.
	 */
	private List<StockComment> stcokComents;
	
	Context context;
	
	/**图片下载器*/
	private ImageLoader imageLoader;
	
	private CowboyHttpRule cowboyHttpRule;
	
	public StockSingleAdaper(Context context){
		this.context = context;
		this.imageLoader = new ImageLoader(context) ;
		this.cowboyHttpRule = new CowboyHttpRule(context);
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	
	public List<StockComment> getStcokComents() {
		return stcokComents;
	}

	public void setStcokComents(List<StockComment> stcokComents) {
		this.stcokComents = stcokComents;
	}

	@Override
	public int getCount() {
		return stcokComents == null ? 0 : stcokComents.size();
	}

	@Override
	public StockComment getItem(int position) {
		return stcokComents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockSingleAskStockHolder commentAnswerHolder = null;
		StockSingleOpinionHolder commentViewHolder = null;
		// The item is read before any view is chosen, because its type decides the layout.
		final StockComment stcokComent = (StockComment)getItem(position);
		if(convertView == null){
			// A type other than "0" or "1" gets an empty view, so getView does not return null.
			if("0".equals(stcokComent.getType())){
				commentAnswerHolder = new StockSingleAskStockHolder(context);
                convertView = commentAnswerHolder.getContentView();
               convertView.setTag(commentAnswerHolder);
			} else if("1".equals(stcokComent.getType())){
				commentViewHolder = new StockSingleOpinionHolder(context);
				convertView = commentViewHolder.getContentView();
				convertView.setTag(commentViewHolder);
			} else {
				convertView = new View(context);
			}
		}else{
			// A recycled view is kept only when its tag matches the type. For example, a view
			// built for a "1" row that comes back for a "0" row fails the instanceof check and is
			// replaced by a new ask holder. For any other type, the recycled view is returned as
			// it is.
			if("0".equals(stcokComent.getType())){
				if(convertView.getTag() instanceof StockSingleAskStockHolder){
                    commentAnswerHolder = (StockSingleAskStockHolder)convertView.getTag();
                }else{
                    commentAnswerHolder = new StockSingleAskStockHolder(context);
                    convertView = commentAnswerHolder.getContentView();
                    convertView.setTag(commentAnswerHolder);
                }
			} else if("1".equals(stcokComent.getType())){
				if(convertView.getTag() instanceof StockSingleOpinionHolder){
					commentViewHolder = (StockSingleOpinionHolder)convertView.getTag();
				}else{
					commentViewHolder = new StockSingleOpinionHolder(context);
					convertView = commentViewHolder.getContentView();
					convertView.setTag(commentViewHolder);
				}
			}
		}
		
		if("0".equals(stcokComent.getType())){
			commentAnswerHolder.getScripAnswerTimeTv().setText(TimeFormatUtil.formatTime(stcokComent.getAnswerTime()));
			// Joins master and answer with a full-width colon, e.g. "A" and "B" give "A：B".
			String master = stcokComent.getMaster() + "：" + stcokComent.getAnswer();
            commentAnswerHolder.getScripAnswerContentTv().setText(master);
            // The rule runs after setText so it works on the final text; both callbacks do nothing
            // here.
            cowboyHttpRule.applyHttpRule(commentAnswerHolder.getScripAnswerContentTv(), new HttpCallback() {
                @Override
                public void onLink(String txt) {
                }
                @Override
                public void onNoLink() {

                }
            });
            String question = stcokComent.getAsker() + "：" + stcokComent.getQuestion();
            commentAnswerHolder.getScripAskContentTv().setText(question);
            cowboyHttpRule.applyHttpRule(commentAnswerHolder.getScripAskContentTv(), new HttpCallback() {
                @Override
                public void onLink(String txt) {
                }
                @Override
                public void onNoLink() {

                }
            });
		} else if("1".equals(stcokComent.getType())){
			// Empty opinion text is cleared and the view hidden, so a recycled row shows no stale
			// text. The link rule runs only when there is text.
			if(StringUtils.isEmpty(stcokComent.getView())){
				commentViewHolder.getOpinionContent().setText("");
                commentViewHolder.getOpinionContent().setVisibility(View.GONE);
			}else{
				commentViewHolder.getOpinionContent().setText(stcokComent.getView());
				commentViewHolder.getOpinionContent().setVisibility(View.VISIBLE);
				cowboyHttpRule.applyHttpRule(commentViewHolder.getOpinionContent(), new HttpCallback() {
                    @Override
                    public void onLink(String txt) {
                    }
                    @Override
                    public void onNoLink() {
                    }
                });
			}
			commentViewHolder.getOpinionMasterTv().setText(stcokComent.getMaster() + "：");
			commentViewHolder.getOpinionTimeTv().setText(TimeFormatUtil.formatTime(stcokComent.getViewTime()));
			// When there is a picture, it is loaded and a new click listener is set on each bind.
			// The listener captures this row's comment, replacing whatever listener the recycled
			// layout had. Without a picture, the layout is simply hidden.
			if(!StringUtils.isEmpty(stcokComent.getImg())){
				imageLoader.displayImage(stcokComent.getImg(), commentViewHolder.getOpinionPicImg(), R.drawable.bitmap);
				commentViewHolder.getOpinionPicLayout().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent();
						intent.setClass(context, DragImageActivity.class);
						// DragImageActivity receives the picture's URL under the "imageUrl" extra.
						intent.putExtra("imageUrl", stcokComent.getImg());
						context.startActivity(intent);
					}
				});
				commentViewHolder.getOpinionPicLayout().setVisibility(View.VISIBLE);
			}else{
				commentViewHolder.getOpinionPicLayout().setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is enabled, so list items cannot be clicked or selected. Child views with their
		// own listeners, such as the picture layout, still receive taps.
		return false;
	}
	
	

}
