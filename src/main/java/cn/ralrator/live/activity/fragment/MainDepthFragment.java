/*
 * Shows one stock's depth analysis: an opinion text, an optional chart image, and a score ring
 * with a stock-versus-index comparison diagram. onCreate caches the host activity as the context
 * and a Picasso instance, onCreateView binds the views, and setView then fills them from an
 * SqaInfoModel, so setView must come after onCreateView or it hits unbound views. The image URL
 * from the last setView is kept for onClick, which opens DragImageActivity with it, and
 * doValueAnimation replays the ring and diagram animations.
 */
package cn.ralrator.live.activity.fragment;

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

public class MainDepthFragment extends BaseFragment implements OnClickListener {

	private Context mContext;

	private TextView consoleView;

	private CircleRingGraph crg;

	private ImageView imageView;

	private View view;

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
		// Inflated with a null parent, so the root's layout_* attributes are not resolved against
		// the container; the fragment framework attaches the returned view itself.
		view = inflater.inflate(R.layout.snowball_layout, null);

		consoleView = (TextView) view.findViewById(R.id.console_view);
		imageView = (ImageView) view.findViewById(R.id.alpha_image_view);
		circleLayout = (LinearLayout) view.findViewById(R.id.circle_layout);

		imageView.setOnClickListener(this);

		crg = (CircleRingGraph) view.findViewById(R.id.crg);
		// The ring's caption is set once here; setView only supplies the score.
		crg.setExplain(R.string.alpha_main_deep_score);

		td = (TextDiagram) view.findViewById(R.id.td);

		return view;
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
			// Kept in a field so onClick can pass the same URL on; a null model leaves the
			// previous URL and the image visibility unchanged.
			imgUrl = vsIndskInfoModel.getImgUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				imageView.setVisibility(View.VISIBLE);
				// Picasso loads asynchronously and shows the white placeholder meanwhile; the
				// activity tag lets requests be paused or cancelled as a group, and RGB_565 uses
				// half the bytes per pixel of ARGB_8888 by dropping alpha.
				picasso.load(imgUrl).tag(mContext).placeholder(R.drawable.btn_white).config(Bitmap.Config.RGB_565).into(imageView);
			} else {
				imageView.setVisibility(View.GONE);
			}

			// The ring and diagram appear only when score, vitality and index vitality are all
			// non-empty; for example, a score with an empty index vitality hides the whole circle
			// layout.
			if (TextUtils.isEmpty(vsIndskInfoModel.getScore()) || TextUtils.isEmpty(vsIndskInfoModel.getVitality()) || TextUtils.isEmpty(vsIndskInfoModel.getIdxVitality())) {
				circleLayout.setVisibility(View.GONE);
			} else {
				circleLayout.setVisibility(View.VISIBLE);
				String score = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getScore(), 2);
				crg.setData(score);

				String stockName = vsIndskInfoModel.getStockName();
				String indexName = vsIndskInfoModel.getIdxName();
				String vitalityNumber = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getVitality(), 2);
				String indexNumber = CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getIdxVitality(), 2);
				td.setStockName(stockName, indexName);
				td.setStockValue(vitalityNumber, indexNumber, false);
				// When this is empty, setContent is skipped and the diagram keeps any content from
				// an earlier call.
				if (!TextUtils.isEmpty(vsIndskInfoModel.getMultipleInfo())) {
					td.setContent(vsIndskInfoModel.getMultipleInfo());
				}
			}
		} else {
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
			break;
		}
	}

	@Override
	protected void doMessage(Message msg) {
	}

	/**
	 * Returns early if onCreateView has not yet bound the views; because crg is checked first, a
	 * null ring also skips the diagram.
	 */
	public void doValueAnimation() {
		if (crg == null) {
			return;
		}
		crg.doAnimation();
		if (td == null) {
			return;
		}
		td.startAnimation();
	}
}
