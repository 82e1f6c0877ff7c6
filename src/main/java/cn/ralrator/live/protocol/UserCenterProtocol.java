package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.AskResultModel;
import cn.ralrator.live.model.BasicModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.AccountBalanceResponse;
import cn.ralrator.live.protocol.to.BasicInfoResponse;
import cn.ralrator.live.protocol.to.CaptchaResponse;
import cn.ralrator.live.protocol.to.CheckNewVersionResponse;
import cn.ralrator.live.protocol.to.CowboyNoticeResponse;
import cn.ralrator.live.protocol.to.DelMyLiveRoomResponse;
import cn.ralrator.live.protocol.to.GetConversationResponse;
import cn.ralrator.live.protocol.to.GetFeedbackResponse;
import cn.ralrator.live.protocol.to.IndentifyPhoneAndCodeResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.protocol.to.MessageDetailResponse;
import cn.ralrator.live.protocol.to.MessageListResponse;
import cn.ralrator.live.protocol.to.MyAskStockResponse;
import cn.ralrator.live.protocol.to.MyDataBankModelResponse;
import cn.ralrator.live.protocol.to.MyGoldDetailResponse;
import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;
import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;
import cn.ralrator.live.protocol.to.MyNotAnswerStockResponse;
import cn.ralrator.live.protocol.to.NormalQResponse;
import cn.ralrator.live.protocol.to.RegisterResponse;
import cn.ralrator.live.protocol.to.ResetPasswordResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.RiskResponse;
import cn.ralrator.live.protocol.to.ValidatePhoneAndCodeResponse;
import cn.ralrator.live.protocol.to.wapper.CustomerServiceResponse;

import java.util.List;

/**
 * 个人中心
 */
public abstract class UserCenterProtocol {
		
	/**
	 * Every call goes through UserCenterProtocolImpl.getInstance(), so callers depend only on this
	 * abstract type and never name the implementation class. Swapping the backend means changing
	 * this one line; any caching or reuse of the instance is decided by the implementation, not
	 * here.
	 */
	public static UserCenterProtocol getInstance(){
		return UserCenterProtocolImpl.getInstance();
	}
	
	/**
	 * 修改密码验证码
	 * @return
	 * @throws CowboyException
	 */
	public abstract ResponseStatus getVerificationCodeForModifyPwd() throws CowboyException ;
	
	/**
	 * 修改手机号验证码
	 * @param mobileNo
	 * @return
	 * @throws CowboyException
	 */
	public abstract ResponseStatus getVerificationCodeForModifyPhone(String mobileNo) throws CowboyException;
	
	/**
	 * 身份验证手机号验证码
	 * @param mobileNo
	 * @return
	 * @throws CowboyException
	 */
	public abstract ResponseStatus getVerificationCodeForIdentifyPhone(String mobileNo)  throws CowboyException;
	
	/**
	 * 用户登录
	 * @param mobileNo
	 * @param password
	 * @param deviceNum 设备号
	 * @param countryCode 国家码，
	 * @return
	 * @throws CowboyException
	 */
	public abstract LoginResponse login(String mobileNo, String password, String deviceNum, String countryCode)  throws CowboyException;
	
	/**
	 * token登录
	 * @param token
	 * @return
	 * @throws CowboyException
	 */
	public abstract LoginResponse loginWithToken(String token) throws CowboyException;
	
	/**
	 * 用户密码重新设置
	 * @param mobileNo
	 * @param newPassword
	 * @param validataCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract ResetPasswordResponse resetPassword(final String mobileNo, final String newPassword, final String validataCode) throws CowboyException;
	
	/**
	 * 身份验证手机号验证码
	 * @param mobileNo
	 * @param validataCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract IndentifyPhoneAndCodeResponse indentifyPhoneAndCode(String mobileNo, String validataCode) throws CowboyException;
	
	/**
	 * 通用请求
	 * @param cowboyMethodConstant
	 * @param action
	 * @param basicModel
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response getResponse(int cowboyMethodConstant, String action, BasicModel basicModel) throws CowboyException;
	
	/**
	 * 删除直播间
	 * @param roomId
	 * @return
	 * @throws CowboyException
	 */
	public abstract DelMyLiveRoomResponse delMyLiveRoom(String roomId) throws CowboyException;
	
	/**
	 * 获取我的直播间金牌战法数量
	 * @return
	 * @throws CowboyException
	 */
	public abstract MyGoldLiveRoomScriptsCountResponse getMyGoldLiveRoomScriptsCount() throws CowboyException; 
	
	/**
	 * 获取风险测评结果
	 * @param name
	 * @param idNumber
	 * @param phone
	 * @param questAnswer
	 * @return
	 * @throws CowboyException
	 */
	public abstract RiskResponse getRiskResponse(String name, String idNumber, String phone, final List<AskResultModel> questAnswer) throws CowboyException;
	
	/**
	 * 获取风险测评结果
	 * @param type
	 * @return
	 * @throws CowboyException
	 */
	public abstract LowRiskResponse getLowRisk(String type) throws CowboyException;
	
	/**
	 * 绑定别名
	 * @param alias
	 * @param cid
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response bindAliases(final String alias, final String cid) throws CowboyException;
	
	 /**
     * 我的直播间统计信息
     * @return
     * @throws CowboyException
     */
	public abstract MyLiveRoomCollectionsResponse getMyLiveRoomCollections() throws CowboyException;
	
	/**
	 * 获取我的金牌战法详情
	 * @return
	 * @throws CowboyException
	 */
	public abstract MyGoldDetailResponse goldDetail(String runId)  throws CowboyException;
	
	/**
	 * 获取消息列表信息
	 * @return
	 * @throws CowboyException
	 */
	public abstract MessageListResponse messageList()  throws CowboyException;
	
	/**
	 * 获取消息列表详情
	 * @return
	 * @throws CowboyException
	 */
	public abstract MessageDetailResponse messageDetail(String roomId, String type, String pageNo, String pageSize)  throws CowboyException;
	
	/**
	 * 添加反馈
	 * @param deviceId
	 * @param title
	 * @param message
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response addFeedback(final String title, final String message, final String deviceId)  throws CowboyException;
	/**
	 * 获取反馈
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws CowboyException
	 */
	public abstract GetFeedbackResponse getFeedback(String pageNo, String pageSize)  throws CowboyException;
	
	/**
     * 常见问题
     * @return
     * @throws CowboyException
     */
	public abstract NormalQResponse commonIssue() throws CowboyException;
	
	/**
     * 客服
     * @return
     * @throws CowboyException
     */
	public abstract CustomerServiceResponse getCustomerService() throws CowboyException;
	
	/**
	 * 删除消息
	 * @param timestamp
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response messageDelete(String timestamp)  throws CowboyException;
	
	/**
	 * 获取我的问股列表信息
	 * @return
	 * @throws CowboyException
	 */
	public abstract MyAskStockResponse myAnswerScriptList(String pageNo, String pageSize) throws CowboyException;
	
	/**
	 * 反馈
	 * @param title 标题
	 * @param message 内容
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response feedback(final String title, final String message)  throws CowboyException;
	/**
	 * 删除反馈
	 * @param feedbackId
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response delFeedback(String feedbackId)  throws CowboyException;
	
	/**
	 * 修改顶部文字广播开关
	 * @param switchStatus 开关，1，打开，0，关闭
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response modifyTopRoomFollow(final String switchStatus, String broadCastTypes)  throws CowboyException;
	
	/**
	 * 校验是否有新版本
	 * @return
	 * @throws CowboyException
	 */
	public abstract CheckNewVersionResponse checkNewVersionResponse() throws CowboyException;
	
	/**
	 * 添加聊天消息
	 * @param content 内容
	 * @param live
	 * @param timestamp
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response addConversation(String content, String live, String timestamp)  throws CowboyException;
	/**
	 * 获取未回答的队列信息
	 * @return
	 * @throws CowboyException
	 */
	public abstract MyNotAnswerStockResponse myUnAnswerScriptList(String pageNo) throws CowboyException;
	
	/**
	 * 发送消息
	 * @param roomId
	 * @param contents
	 * @return
	 * @throws CowboyException
	 */
	public abstract LiveChatResponse messageSend(String roomId, String contents)  throws CowboyException;
	/**
	 * 获取会话
	 * @param timestamp
	 * @param length
	 * @return
	 * @throws CowboyException
	 */
	public abstract GetConversationResponse getConversation(String timestamp, final String length)  throws CowboyException;
	
	/**
	 * 账户余额
	 * @param userId
	 * @return
	 * @throws CowboyException
	 */
	public abstract AccountBalanceResponse accountBalance(String userId)  throws CowboyException;
	
	/**
	 * 获取我的内参模型列表
	 * @return
	 * @throws CowboyException
	 */
	public abstract MyDataBankModelResponse myDatabankList(String pageNo, String pageSize, String modelType) throws CowboyException;
	
	/**
	 * 获取消息列表详情
	 * @param type 消息类型
	 * @param pageNo 页号
	 * @param pageSize 页码大小
	 * @return
	 * @throws CowboyException
	 */
	public abstract MessageDetailResponse messageInfoList(String type, String pageNo, String pageSize)  throws CowboyException;
	
	/**
	 * 获取基础数据
	 * @return
	 * @throws CowboyException
	 */
	public abstract BasicInfoResponse getBasicInfo() throws CowboyException;

	/**
	 * 注册获取手机验证码（无图形验证码）
	 */
	public abstract ResponseStatus getVerificationCodeForRegisterNoCaptcha(String mobileNo) throws CowboyException;

	/**
	 * 为设备获取图形验证码
	 */
	public abstract CaptchaResponse getCaptcha(String uuid) throws CowboyException;

	/**
	 * 校验手机号与验证码
	 */
	public abstract ValidatePhoneAndCodeResponse validatePhoneAndCode(String mobileNo, String verificationCode) throws CowboyException;

	/**
	 * 注册
	 */
	public abstract RegisterResponse register(String nickName, String password, String mobileNo, String verificationCode) throws CowboyException;

	/**
	 * 注册(不填写昵称)
	 */
	public abstract RegisterResponse registerNoNickName(String password, String mobileNo, String verificationCode) throws CowboyException;

	/**
	 * 把别名(用户名的md5值)绑定到服务器
	 */
	public abstract Response bindAliases(String alias) throws CowboyException;

	/**
	 * 解绑推送信息
	 */
	public abstract Response unbindAliases() throws CowboyException;

	/**
	 * 牛仔公告
	 */
	public abstract CowboyNoticeResponse cowboyNotice(String latestId) throws CowboyException;
}
