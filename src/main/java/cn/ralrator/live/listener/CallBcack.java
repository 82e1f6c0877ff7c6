/*
 * Callback that hands back a list of selected results through sendResult.
 */
package cn.ralrator.live.listener;

import cn.ralrator.live.model.SelectResultModel;

import java.util.List;

public interface CallBcack {
	/**
	 * 返回结果
	 * **/
	void sendResult(List<SelectResultModel> resultList);
}
