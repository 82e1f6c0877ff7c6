/*
 * Downloads the tab list in the background and caches it as JSON in ACache, so it runs only for
 * that side effect. The returned Bundle is always empty. No onPostExecute is defined, so this
 * class never uses the handler set through setHandler.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.FirstBottomModel;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.GetTabListResponse;
import cn.ralrator.live.util.ACache;
import cn.ralrator.live.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetTabListAysncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	ArrayList<FirstBottomModel> firstTabModels;
	private Context mContext;
	private ACache mCache;
	Map<String, Object> firstTabMap = new HashMap<String,Object>();
	
	public GetTabListAysncTask(Context mContext){
		this.mContext=mContext;
		// ACache.get needs the Context, so the cache is resolved at construction, before
		// doInBackground runs.
		mCache=ACache.get(mContext);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		GetTabListResponse getTabListResponse = null;
		try {
			getTabListResponse = CowboyHomeProtocol.getInstance().getTabList();
		} catch (CowboyException e) {}
		if (null != getTabListResponse) {
			firstTabModels = getTabListResponse.getTabItemList();
			// The cache is written only when the server returned a non-empty list. A failure, a
			// null response or an empty list leaves the previous cache entry unchanged. The stored
			// JSON is a map with the single key "firstTabModels".
			if(firstTabModels!=null && !firstTabModels.isEmpty()){
				// 缓存栏目列表的JSON
				firstTabMap.put("firstTabModels", firstTabModels);
				mCache.put("firstTabJsonObject", JsonUtil.Object2Json(firstTabMap));
			}
		} 
		return bundle;
	}

}
