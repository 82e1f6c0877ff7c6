package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PayProtocolImpl;
import cn.ralrator.live.protocol.to.CoinPayResponse;
import cn.ralrator.live.protocol.to.DirectPayResponse;
import cn.ralrator.live.protocol.to.PayAliResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.WeChatPayResponse;

/**
 * Abstract entry point for payments: direct, Alipay and WeChat payment by token, the M-side
 * variants keyed by userId, productId, orderId and paypwd, result handling, and order lookup.
 * payAliResult returns nothing, so its outcome is visible only through CowboyException.
 */
public abstract class PayProtocol {

	/**
	 * Static factory that delegates to PayProtocolImpl. Payment callers should obtain the protocol
	 * only here.
	 */
	public static PayProtocol getInstance(){
		// Any reuse of the instance is decided by PayProtocolImpl.getInstance.
		return PayProtocolImpl.getInstance();
	}
	
	/**
	 * 直接支付（新户开通/续费）.
	 * 
	 * @param token
	 * @return
	 * @throws CowboyException
	 */
	public abstract DirectPayResponse directPay(String token) throws CowboyException;
	
	/**
	 * 支付宝支付.
	 * 
	 * @param token
	 * @return
	 * @throws CowboyException
	 */
	public abstract PayAliResponse aliPay(String token) throws CowboyException;
	
	/**
	 * 微信支付.
	 * 
	 * @param token
	 * @return
	 * @throws CowboyException
	 */
	public abstract WeChatPayResponse weChatPay(String token) throws CowboyException;
	
	/**
	 * 支付宝返回处理.
	 * 
	 * @param orderId
	 * @param result
	 * @param userId
	 * @throws CowboyException
	 */
	public abstract void payAliResult(String orderId,String result,String userId) throws CowboyException;
	
	/**
	 * 寶藏订单信息获取.
	 * 
	 * @param orderId
	 * @return
	 * @throws CowboyException
	 */

	public abstract Response getTreasuerOrderInfo(String orderId) throws CowboyException;
	
	/**
	 * 直接支付（M端）.
	 * 
	 * @param userId
	 * @param productId
	 * @param orderId
	 * @return
	 * @throws CowboyException
	 */
	public abstract CoinPayResponse  directCoinPayForM(String userId,String productId,String orderId) throws CowboyException; 
	

	/**
	 * 微信支付（M端）.
	 * 
	 * @param userId
	 * @param productId
	 * @param orderId
	 * @param paypwd
	 * @return
	 * @throws CowboyException
	 */
	public abstract WeChatPayResponse  directWeixinpayForM(String userId,String productId,String orderId,String paypwd) throws CowboyException; 
	

	/**
	 * 支付宝支付（M端）.
	 * 
	 * @param userId
	 * @param productId
	 * @param orderId
	 * @param paypwd
	 * @return
	 * @throws CowboyException
	 */
	public abstract PayAliResponse  directAlipayForM(String userId,String productId,String orderId,String paypwd) throws CowboyException;

	/**
	 * 微信支付返回处理.
	 * 
	 * @param orderId
	 * @throws CowboyException
	 */
	public abstract void webChatPayResult(String orderId) throws CowboyException;
}
