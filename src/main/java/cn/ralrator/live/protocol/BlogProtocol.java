/*
 * Abstract entry point for the stock forum calls: liking a comment, fetching its replies, posting
 * a comment or reply, and paging a stock's comments. Callers obtain the object through getInstance
 * and code only against these signatures. Each call returns its own response type or throws CowboyException.
 */
package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.BlogProtocolImpl;
import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;
import cn.ralrator.live.protocol.to.BlogCommentDetailResponse;
import cn.ralrator.live.protocol.to.BlogCommentListResponse;
import cn.ralrator.live.protocol.to.BlogCommentSubmitResponse;
import cn.ralrator.live.protocol.to.BlogResponse;

public abstract class BlogProtocol {
    /**
     * 拿到实例
     *
     * @return
     */
    public static BlogProtocol getInstance() {
        // BlogProtocolImpl.getInstance decides which instance is returned and whether it is
        // shared; this method only passes it through.
        return BlogProtocolImpl.getInstance();
    }

    /**
     * 个股微吧，点赞
     * @param commentId
     * @return
     * @throws CowboyException
     */
    public abstract BlogCommentAddSupportResponse addSupport(String commentId) throws CowboyException;

    /**
     * 个股微吧，查看回复
     * @param commentId
     * @return
     * @throws CowboyException
     */
    public abstract BlogCommentDetailResponse getReplyComment(String commentId) throws CowboyException;

    /**
     * 个股微吧，添加评论
     * @param productCode 个股代码
     * @param content 评论的内容
     * @param token token
     * @param userId 用户id
     * @param commentId 评论id(回复时用)
     * @return
     * @throws CowboyException
     */
    public abstract BlogCommentSubmitResponse addBlogComment(String productCode,String content,String token,
                                                             String userId,String commentId) throws CowboyException;

    /**
     * 个股微吧，获取评论
     * @param productCode 个股代码
     * @return
     * @throws CowboyException
     */
    public abstract BlogCommentListResponse getComments(String productCode,String beginRow,String pageSize) throws CowboyException;


    /**
     * 读取博客列表
     * @return
     * @throws CowboyException
     */
    public abstract BlogResponse readBlog() throws CowboyException;

}
