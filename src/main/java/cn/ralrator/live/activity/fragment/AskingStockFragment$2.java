package cn.ralrator.live.activity.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to the fragment's doMessage. Holds a strong reference to the fragment for
 * as long as messages are queued.
 */
class AskingStockFragment$2 extends Handler {
	final AskingStockFragment fragment;

	AskingStockFragment$2(AskingStockFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.doMessage(msg);
	}
}
