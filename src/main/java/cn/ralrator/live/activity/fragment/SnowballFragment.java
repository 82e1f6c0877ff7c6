/*
 * Shows one stock's snowball analysis in the same layout as the depth view: an opinion text, an
 * optional chart image, and a score ring with a stock-versus-index alpha diagram. onCreate caches
 * the activity context and a Picasso instance, onCreateView inflates the layout, findView binds
 * and configures the views, and setView fills them from an SqaInfoModel, so setView must follow
 * onCreateView. onClick opens DragImageActivity on the last stored image URL with a custom
 * transition, and doValueAnimation replays the ring and diagram animations.
 */
package cn.ralrator.live.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.customview.alpha.CircleRingGraph;
import cn.ralrator.live.customview.alpha.TextDiagram;
import cn.ralrator.live.model.SqaInfoModel;
import cn.ralrator.live.util.CowboyMathUtil;

import com.squareup.picasso.Picasso;

public class SnowballFragment extends BaseFragment implements OnClickListener {

	private Context mContext;

	private TextView consoleView;

	private CircleRingGraph crg;
	
	private ImageView imageView;

	private String imgUrl;
	
	private LinearLayout circleLayout;
	
	private TextDiagram td;
	
	private Picasso picasso;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		picasso = Picasso.with(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with attachToRoot false resolves the root's layout params against
		// it while leaving attachment to the fragment framework.
		View view =  inflater.inflate(R.layout.snowball_layout, container, false);
		findView(view);
		return view;
	}
	
	private void findView(View view){
		consoleView = (TextView) view.findViewById(R.id.console_view);

		imageView = (ImageView) view.findViewById(R.id.alpha_image_view);
		imageView.setOnClickListener(this);
		
		circleLayout = (LinearLayout) view.findViewById(R.id.circle_layout);
		
		crg = (CircleRingGraph)view.findViewById(R.id.crg);
		// The caption is set once at bind time; setView only supplies the score.
		crg.setExplain(R.string.alpha_snow_score);
		
		td = (TextDiagram) view.findViewById(R.id.td);
		
		// Replaces the diagram's XML layout params with match-parent in both directions and zero
		// margins; LinearLayout params fit a LinearLayout parent.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		
		layoutParams.setMargins(0, 0, 0, 0);
		
		td.setLayoutParams(layoutParams);
	}

	public void setView(SqaInfoModel vsIndskInfoModel) {
		String title = "";
		if (null != vsIndskInfoModel) {
			if (!TextUtils.isEmpty(vsIndskInfoModel.getOpinion())) {
				title = vsIndskInfoModel.getOpinion();
				consoleView.setText(title);
			} else {
				consoleView.setText(R.string.alpha_no_data);
			}
			
			// Stored for onClick; a null model leaves the previous URL and the image visibility
			// unchanged.
			imgUrl = vsIndskInfoModel.getImgUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				imageView.setVisibility(View.VISIBLE);
				picasso.load(imgUrl).tag(mContext).placeholder(R.drawable.btn_white).config(Bitmap.Config.RGB_565).into(imageView);
			} else {
				imageView.setVisibility(View.GONE);
			}
			
			// The circle section needs score, alpha and index alpha all non-empty; if any one is
			// missing, the whole section is hidden.
			if (TextUtils.isEmpty(vsIndskInfoModel.getScore()) || TextUtils.isEmpty(vsIndskInfoModel.getAlpha()) || TextUtils.isEmpty(vsIndskInfoModel.getIdxAlpha())) {
				circleLayout.setVisibility(View.GONE);
			} else {
				circleLayout.setVisibility(View.VISIBLE);
				String score = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getScore(), 2);
				crg.setData(score);
				
				String stockName = vsIndskInfoModel.getStockName();
				String indexName = vsIndskInfoModel.getIdxName();
				// Alpha values are formatted to four decimal places, against two for the score,
				// and setStockValue receives true here where the depth view passes false.
				String vitalityNumber = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getAlpha(), 4);
				String indexNumber = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getIdxAlpha(), 4);
				
				td.setStockName(stockName, indexName);
				td.setStockValue(vitalityNumber, indexNumber, true);
				// Skipped when empty, which leaves any earlier diagram content in place.
				if (!TextUtils.isEmpty(vsIndskInfoModel.getMultipleInfo())) {
					td.setContent(vsIndskInfoModel.getMultipleInfo());
				}
			}
			
		}else{
			circleLayout.setVisibility(View.GONE);
			consoleView.setText(R.string.alpha_no_data);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.alpha_image_view:
			Intent intent = new Intent();
			intent.setClass(mContext, DragImageActivity.class);
			intent.putExtra("imageUrl", imgUrl);
			startActivity(intent);
			 ((Activity) mContext).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
			break;
		}
	}

	
	/**
	 * Returns early if the views are not bound yet; a null ring stops before the diagram is
	 * animated.
	 */
	public void doValueAnimation(){
		if(crg==null)
			return;
		crg.doAnimation();
		
		if(td==null)
			return;
		td.startAnimation();
	}
	
	@Override
	protected void doMessage(Message msg) {
	}


}
