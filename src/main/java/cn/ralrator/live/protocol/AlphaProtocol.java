package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.AlphaProtocolImpl;
import cn.ralrator.live.protocol.to.LiveChatResponse;

/**
 * Abstract entry point for the chat-room calls. Callers get an implementation through getInstance
 * rather than constructing one.
 */
public abstract class AlphaProtocol {

	/**
	 * Returns whatever AlphaProtocolImpl.getInstance supplies. Whether that is a shared object
	 * depends on the implementation class.
	 */
	public static AlphaProtocol getInstance(){
		return AlphaProtocolImpl.getInstance();
	}

	/**
	 * 聊天室发言
	 * 
	 * @param roomInfoId
	 * @param userId
	 * @param content
	 * @return
	 * @throws CowboyException
	 */
	public abstract LiveChatResponse sqaRoomChat(String roomInfoId, String userId, String content) throws CowboyException;
	
	/**
	 * 聊天室发言-买方王所在金马扎聊天室
	 * 
	 * @param roomInfoId
	 * @param userId
	 * @param content
	 * @return
	 * @throws CowboyException
	 */
	public abstract LiveChatResponse sqaGoldBRoomChat(String roomInfoId, String userId, String content) throws CowboyException;
}
