package cn.ralrator.live.protocol;

import cn.ralrator.alph.firstpage.PrivacyResponse;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.firstpage.HotStockResponse;
import cn.ralrator.live.firstpage.ServiceResponse;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;
import cn.ralrator.live.protocol.to.CowboySelectionResponse;
import cn.ralrator.live.protocol.to.GetIndexResponse;
import cn.ralrator.live.protocol.to.GetTabListResponse;
import cn.ralrator.live.protocol.to.GetTabResourceResponse;
import cn.ralrator.live.protocol.to.IndexResponse;
import cn.ralrator.live.protocol.to.InvestorsCollegeResponse;
import cn.ralrator.live.protocol.to.NewsFlashResponse;
import cn.ralrator.live.protocol.to.NewsInterpretationResponse;
import cn.ralrator.live.protocol.to.PollingResponse;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.VideoListResponse;

/**
 * Abstract entry point for the home-page calls: tabs, index lists, polls, hot stocks, the privacy
 * notice, video lists and news flashes. Paging arguments such as p, pageNo and pageSize are passed
 * as strings, so parsing and range checks are left to the implementation.
 */
public abstract class CowboyHomeProtocol {

    /**
     * Static factory that routes to CowboyHomeProtocolImpl. Code that uses this type should call
     * this method rather than naming the implementation class.
     */
    public static CowboyHomeProtocol getInstance() {

        // Any caching of the returned instance is up to CowboyHomeProtocolImpl.getInstance.
        return CowboyHomeProtocolImpl.getInstance();
    }

    /**
     * 发现
     * @return
     * @throws CowboyException
     */
    public abstract InvestorsCollegeResponse investorSchool() throws CowboyException;

    /**
     * 牛股挑选
     *
     * @return
     * @throws CowboyException
     */
    public abstract CowboySelectionResponse cowboySelection(String stockId) throws CowboyException;


    /**
     * 大话牛股
     *
     * @param newsId
     * @return
     * @throws CowboyException
     */
    public abstract NewsInterpretationResponse commentary(String newsId) throws CowboyException;


    /**
     * 名家点评
     *
     * @param anchorId
     * @return
     * @throws CowboyException
     */
    public abstract AnchorCritiqueResponse anchorCritique(String anchorId) throws CowboyException;

    /***
     *       点击日志
     * 
     * @param eventId
     * @param pageId
     * @throws CowboyException
     */
    public abstract void clickEventLog(String eventId, String pageId) throws CowboyException;
    
    
    /***
     * 首页
     * @param pageId
     * @param p
     * @param pageSize
     * @param anchorId
     * @param v
     * @return
     * @throws CowboyException
     */
    public abstract IndexResponse index(String pageId,String p,String pageSize,String anchorId,String v) throws CowboyException;
    
    /***
     * 获取首页的TAB
     * @return
     * @throws CowboyException
     */
    public abstract GetTabListResponse getTabList() throws CowboyException;

    /**
     * 某个首页标签的资源列表；action 为 "down"（刷新）或 "up"（加载更多，从 lastResourceId 之后）
     */
    public abstract GetTabResourceResponse getTabResource(String tabId, String action, String lastResourceId) throws CowboyException;
    
    /***
     * 首页下面的index列表
     * @param indexPosition
     * @return
     * @throws CowboyException
     */
    public abstract GetIndexResponse getIndex(String indexPosition) throws CowboyException;
    
    /***
     * 民意调查
     * @param userId
     * @param optionType
     * @param pollType
     * @return
     * @throws CowboyException
     */
    public abstract PollingResponse polling(String userId, String optionType,String pollType) throws CowboyException;
    
    
    /***
     * 获取今日热点
     * @return
     * @throws CowboyException
     */
    public abstract HotStockResponse todayHotStock() throws CowboyException;
    
    
    /***
     * 获取客服人员联系电话
     * @return
     * @throws CowboyException
     */
    public abstract ServiceResponse getServiceUpdateNotification() throws CowboyException;
    
    /***
     * 获取隐私声明
     * @return
     * @throws CowboyException
     */
    public abstract PrivacyResponse privaryShow() throws CowboyException;
    
    /***
     * 提交隐私政策提示
     * @return
     * @throws CowboyException
     */
    public abstract Response privarySubmit() throws CowboyException;
    
    /***
     * 视频课堂
     * @param pageNo
     * @param pageSize
     * @return
     * @throws CowboyException
     */
    public abstract VideoListResponse videoList(String pageNo,String pageSize) throws CowboyException;
    
    
    /***
     * 快讯
     * @param pageNo
     * @param pageSize
     * @return
     * @throws CowboyException
     */
    public abstract NewsFlashResponse newsFlash(String pageNo,String pageSize) throws CowboyException;

    /**
     * 首页活动
     */
    public abstract IndexPageActivitiesResponse showIndexPageActivities() throws CowboyException;

    /**
     * 底部栏目资源点击统计
     * @param resourceId 资源id
     */
    public abstract void clickTabResource(String resourceId) throws CowboyException;

    /**
     * 首页专题点击统计
     * @param topicId 专题id
     */
    public abstract void indexTopicClick(String topicId) throws CowboyException;
}
