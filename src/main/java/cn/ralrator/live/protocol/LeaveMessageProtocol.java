package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.LeaveMessageProtocolImpl;
import cn.ralrator.live.protocol.to.LeaveMessageSendResponse;
import cn.ralrator.live.treasure.LeaveMessageResponse;

/**
 * Abstract entry point for posting a message to a data bank or analysis room. The call takes only
 * the room id and the content, with no user id.
 */
public abstract class LeaveMessageProtocol {

    /**
     * Delegates to LeaveMessageProtocolImpl.getInstance.
     */
    public static LeaveMessageProtocol getInstance() {
        // Object creation is handled entirely by the implementation.
        return LeaveMessageProtocolImpl.getInstance();
    }

    /**
     * 买方王或者分析室提交留言
     * @param liveRoomId
     * @param content
     * @return
     * @throws CowboyException
     */
    public abstract LeaveMessageSendResponse addDataBankLeaveMessage(String liveRoomId, String content) throws CowboyException;

    /**
     * 买方王留言列表
     * @param databankUrl
     * @param latestId 最新一条的id(下拉刷新)
     * @param oldestId 最早一条的id(加载更多)
     * @return
     * @throws CowboyException
     */
    public abstract LeaveMessageResponse getDataBankLeaveMessage(String databankUrl, String latestId, String oldestId) throws CowboyException;

}
