/*
 * Declares the contract for the treasure box catalogue: a first-level index list, then a
 * second-level list for one columnId, paged by pageNo and pageSize passed as strings.
 */
package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.TreasureProtocolImpl;
import cn.ralrator.live.protocol.to.TreasureListResponse;
import cn.ralrator.live.protocol.to.TreasureResponse;

public abstract class TreasureProtocol {
	
	/**
	 * Delegates to TreasureProtocolImpl.getInstance for the working object.
	 */
	public static TreasureProtocol getInstance(){
		return TreasureProtocolImpl.getInstance();
	}
	
	/**
	 * 获取宝藏列表（一级目录）
	 * @return
	 * @throws CowboyException
	 */
	public abstract TreasureResponse getAppTreasureBoxIndexList() throws CowboyException;
	
	/**
	 * 获取宝藏列表（二级目录）
	 * @param columnId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws CowboyException
	 */

	public abstract TreasureListResponse getAppTreasureBoxListByColumnId(String columnId,String pageNo,String pageSize) throws CowboyException;
}
