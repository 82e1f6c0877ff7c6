package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.view.View;

import cn.ralrator.live.activity.AskingStockActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.ClickEnum;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the ask button. Logs the stock_ask event to both analytics SDKs, then opens
 * AskingStockActivity for the current room with EXTRA_TYPE 1.
 */
class AskingStockFragment$1 implements View.OnClickListener {
	final AskingStockFragment fragment;

	AskingStockFragment$1(AskingStockFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		StatService
				.onEvent(
						fragment.mContext,
						ClickEnum.stock_ask_stock.getId(),
						ClickEnum.stock_ask_stock.getCode());
		MobclickAgent.onEvent(fragment.mContext,
				ClickEnum.stock_ask_stock.getId());
		Intent intent = new Intent();
		intent.setClass(fragment.liveRoomActivity, AskingStockActivity.class);
		intent.putExtra(CowboyTransDocument.ROOM_ASK_TYPE, 1);
		// The receiving activity reads the room under the key "roomId".
		intent.putExtra("roomId", fragment.roomId);
		fragment.startActivity(intent);
	}
}
