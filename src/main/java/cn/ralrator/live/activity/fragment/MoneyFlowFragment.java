/*
 * Shows main-capital flow figures for one stock: buying, selling and net values, five-day and
 * industry five-day values, and an optional chart image. onCreate caches the activity context and
 * a Picasso instance, onCreateView binds the text and image views, and setView fills them from an
 * SqaInfoModel, so it must follow onCreateView. Net, five-day and industry values go through
 * setTextViewTitle, which colors them by sign, while buy and sell are only formatted. Tapping the
 * image opens DragImageActivity on the stored URL with a custom transition.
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
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.model.SqaInfoModel;
import cn.ralrator.live.util.CowboyMathUtil;

import com.squareup.picasso.Picasso;

public class MoneyFlowFragment extends BaseFragment implements OnClickListener {

	private Context mContext;

	private TextView buyValueView;
	private TextView sellValueView;
	private TextView netValueView;
	private TextView fiveValueView;
	private TextView industryValueView;

	private ImageView imageView;

	private View view;

	private String imgUrl;

	private Picasso picasso;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		picasso = Picasso.with(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.money_flow_layout, null);

		buyValueView = (TextView) view.findViewById(R.id.buy_value_view);
		sellValueView = (TextView) view.findViewById(R.id.sell_value_view);
		netValueView = (TextView) view.findViewById(R.id.net_value_view);
		fiveValueView = (TextView) view.findViewById(R.id.five_day_value_view);
		industryValueView = (TextView) view.findViewById(R.id.industry_five_day_value_view);
		imageView = (ImageView) view.findViewById(R.id.alpha_image_view);

		imageView.setOnClickListener(this);

		return view;
	}

	public void setView(SqaInfoModel vsIndskInfoModel) {
		if (null != vsIndskInfoModel) {
			// Buy and sell are formatted to two places but keep whatever text color they already
			// have; only the null-model branch recolors them.
			buyValueView.setText(CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getZlBuyingValue(), 2));
			sellValueView.setText(CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getZlSellingValue(), 2));

			if (!TextUtils.isEmpty(vsIndskInfoModel.getZlNetValue())) {
				// Rounded only when non-empty; an empty value shows the placeholder instead.
				setTextViewTitle(netValueView,CowboyMathUtil.getStrByPrecisionUp(vsIndskInfoModel.getZlNetValue(), 2)) ;
			} else {
				setTextViewTitle(netValueView, vsIndskInfoModel.getZlNetValue());
			}

			// Passed raw: setTextViewTitle picks the color from the unformatted number and then
			// formats it to two places.
			setTextViewTitle(fiveValueView, vsIndskInfoModel.getZlFiveDayValue());

			setTextViewTitle(industryValueView, vsIndskInfoModel.getZlIndustryFiveDayValue()); 

			// Stored for onClick; a null model leaves the previous URL and the image visibility
			// unchanged.
			imgUrl = vsIndskInfoModel.getImgUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				imageView.setVisibility(View.VISIBLE);
				// A failed load shows the alpha_bitmap drawable; RGB_565 stores no alpha channel
				// and uses half the bytes per pixel of ARGB_8888.
				picasso.load(imgUrl).tag(mContext).placeholder(R.drawable.btn_white).error(R.drawable.alpha_bitmap).config(Bitmap.Config.RGB_565).into(imageView);
			} else {
				imageView.setVisibility(View.GONE);
			}

		} else {
			// With no model every figure shows "--"; buy, sell and net are reset to the neutral
			// color, while five-day and industry keep their current color.
			buyValueView.setTextColor(mContext.getResources().getColor(R.color.stock_balance));
			buyValueView.setText("--");
			sellValueView.setTextColor(mContext.getResources().getColor(R.color.stock_balance));
			sellValueView.setText("--");
			netValueView.setTextColor(mContext.getResources().getColor(R.color.stock_balance));
			netValueView.setText("--");
			fiveValueView.setText("--");
			industryValueView.setText("--");
		}
	}

	/**
	 * Empty input shows "--" in the neutral color. The value must parse as a float, else
	 * Float.parseFloat throws NumberFormatException. Sign picks up, down or neutral color; e.g.
	 * "-3.456" is down-colored and shown rounded to 2 places.
	 */
	private void setTextViewTitle(TextView mTextViewTitle, String keyValue) {
		if (TextUtils.isEmpty(keyValue)) {
			mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.stock_balance));
			mTextViewTitle.setText("--");
			return;
		}

		// text color follows the sign of the value
		float backgroundColorValue = Float.parseFloat(keyValue);
		// For example, "1.2" gives stock_up, "-0.5" gives stock_down, and "0" or "-0.0" gives
		// stock_balance, since -0.0f is not below zero.
		if (backgroundColorValue > 0) {
			mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.stock_up));
		} else if (backgroundColorValue < 0) {
			mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.stock_down));
		} else {
			mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.stock_balance));
		}
		// Formatting comes after the color check, so the color reflects the raw value even when
		// the shown text differs from it.
		String showValue = CowboyMathUtil.getStrByPrecisionUp(keyValue, 2);
		mTextViewTitle.setText(showValue);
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

	@Override
	protected void doMessage(Message msg) {
	}
}
