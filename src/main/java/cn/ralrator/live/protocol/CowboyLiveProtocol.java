package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.live.channel.LiveChannelResponse;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.BlogResponse;
import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;
import cn.ralrator.live.protocol.to.GrabRedEnvelopeResponse;
import cn.ralrator.live.protocol.to.IndexDataItemResponse;
import cn.ralrator.live.protocol.to.LikeResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LiveDataBankResponse;
import cn.ralrator.live.protocol.to.LiveRecommendResponse;
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.protocol.to.ObtainScripResponse;
import cn.ralrator.live.protocol.to.RoomIndexResponse;

/**
 * Abstract entry point for the live-room calls: room lists, room info, chat, the first screen,
 * collection, the data bank, articles, questions, channels and red envelopes. Room and user ids
 * travel as strings. Every method may throw CowboyException instead of returning an error
 * response.
 */
public abstract class CowboyLiveProtocol {

    /**
     * Returns the instance from CowboyLiveProtocolImpl.getInstance. Callers should obtain the
     * protocol only through this method.
     */
    public static CowboyLiveProtocol getInstance() {
        // This class holds no fields, so all behaviour and state belong to the implementation this
        // call returns.
        return CowboyLiveProtocolImpl.getInstance();
    }

    /**
     * 直播间列表.
     *
     * @return
     * @throws CowboyException
     */
    public abstract RoomIndexResponse listOnlineRooms() throws CowboyException;

    /**
     * 直播间信息.
     *
     * @throws CowboyException
     */
    public abstract LiveRoomInfoResponse roomInfo(String channelId) throws CowboyException;

    /**
     * 聊天室发言
     *
     * @param liveRoomId
     * @param userId
     * @param content
     * @return
     * @throws CowboyException
     */
    public abstract LiveChatResponse roomChat(String liveRoomId, String userId, String content) throws CowboyException;

    /**
     * 聊天室首屏 相关数据.
     *
     * @param liveRoomId
     * @return
     * @throws CowboyException
     */
    public abstract LiveRoomResponse roomIndex(String liveRoomId, String pageNo, String pageSize) throws CowboyException;

    /**
     * 聊天室 收藏/订阅 取消订阅.
     *
     * @param liveYmzId
     * @return
     * @throws CowboyException
     */
    public abstract ResponseStatus roomCancelCollection(String liveYmzId) throws CowboyException;

    /**
     * 聊天室 买方王数据中心相关.
     *
     * @param liveRoomId
     * @return
     * @throws CowboyException
     */
    public abstract LiveDataBankResponse liveRoomDataBank(String liveRoomId) throws CowboyException;

    /**
     * 房间文章列表.
     *
     * @param liveRoomId
     * @param pageNo
     * @param pageSize
     * @return
     * @throws CowboyException
     */
    public abstract BlogResponse roomBlog(String liveRoomId, String pageNo, String pageSize) throws CowboyException;

    /**
     * 提交房间提问.
     *
     * @param liveRoomId
     * @param stockId
     * @param content
     * @return
     * @throws CowboyException
     */
    public abstract ObtainScripResponse roomAskStock(String liveRoomId, String stockId, String content) throws CowboyException;

    /**
     * 直播间提问列表.
     *
     * @param liveRoomId
     * @param stockId
     * @return
     * @throws CowboyException
     */
    public abstract GetAskStockInfoResponse getAskStockInfo(String liveRoomId, String stockId) throws CowboyException;

    /**
     * 直播间栏目
     *
     * @param channelId
     * @throws CowboyException
     */
    public abstract LiveChannelResponse liveChannel(String channelId) throws CowboyException;

    /**
     * 抢红包 得积分
     *
     * @param liveRoomId
     * @param envelopesId
     * @param userId
     * @return
     * @throws CowboyException
     */
    public abstract GrabRedEnvelopeResponse grabRedEnvelopeInte(String liveRoomId, String envelopesId, String userId) throws CowboyException;

    /**
     * 直播间点赞
     *
     * @param liveRoomId
     * @return
     * @throws CowboyException
     */
    public abstract LikeResponse support(String liveRoomId) throws CowboyException;

    /**
     * 首页_观看视频直播（推荐直播间）
     *
     * @return
     * @throws CowboyException
     */
    public abstract LiveRecommendResponse watchLive() throws CowboyException;

    /**
     * 首页单条内容（问股、观点）详情
     *
     * @param type       "4" 观点，"5" 问股
     * @param liveRoomId
     * @param businessId
     * @param userName
     * @return
     * @throws CowboyException
     */
    public abstract IndexDataItemResponse indexDataItem(String type, String liveRoomId, String businessId, String userName) throws CowboyException;

}
