/*
 * Runs a paged condition query through F10ProtocolImpl and reports the page to a Handler. Unlike
 * most sibling tasks it takes no constructor arguments: the handler, page number, page size and
 * conditions are set through setters before execute. onPostExecute picks the message type from the
 * page number, so the first page and later pages reach different handler cases.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.QueryResultResponse;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.List;

public class QueryAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private String pageNum;
	private String pageSize;
	private List<SelectResultModel> conditions;
	
	private Handler handler;
		
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setConditions(List<SelectResultModel> conditions) {
		this.conditions = conditions;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			QueryResultResponse queryResultResponse = F10ProtocolImpl.getIntance().getQueryResult(pageNum, pageSize, conditions);
			bundle.putParcelable("response", queryResultResponse);
			// Without a response or status, nothing is added besides the null "response" entry; no
			// fallback message is set here.
			if(queryResultResponse != null && queryResultResponse.getResponseStatus() != null) {
				bundle.putString("statusInfo", queryResultResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", queryResultResponse.getResponseStatus().getStatus());
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// pageNum must hold a decimal integer by the time the task completes, because it is parsed
		// before the cancellation check.
		int pageNumInt = Integer.parseInt(pageNum); 
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			// 第一页与加载更多使用不同的消息
			if(pageNumInt == 1){
				msg.what = CowboyHandlerKey.CONDITION_QUERY_HANDLER_KEY;
			}else{
				msg.what = CowboyHandlerKey.CONDITION_QUERY_MORE_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
