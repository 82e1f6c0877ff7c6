package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.HeadImgUploadResponse;
import cn.ralrator.live.protocol.to.PersonalNickNameResponse;
import cn.ralrator.live.protocol.to.PersonalPasswordResponse;
import cn.ralrator.live.protocol.to.PersonalPhoneResponse;

/**
 * Abstract entry point for editing the profile: phone number, password, nickname and head image.
 * modifyPhone needs codes from both the new and the old phone. The image is passed as strings for
 * the data and the type.
 */
public abstract class PersonalDataProtocol {
	
	/**
	 * Returns the implementation from PersonalDataProtocolImpl.getInstance.
	 */
	public static PersonalDataProtocol getInstance(){
		// Instance lifetime is decided by the implementation class.
		return PersonalDataProtocolImpl.getInstance();
	}
	
	/**
	 * 修改手机号.
	 * 
	 * @param oldPhone	//旧手机号
	 * @param newPhone	//新手机号
	 * @param messageCode	//新手机发送的验证码
	 * @param messageCode2	//旧手机发送的验证码
	 * @return
	 * @throws CowboyException
	 */
	public abstract PersonalPhoneResponse modifyPhone(String oldPhone, String newPhone, String messageCode, String messageCode2) throws CowboyException;
	
	/**
	 * 修改密码.
	 * 
	 * @param password	//旧密码
	 * @param newPassword	//新密码
	 * @return
	 * @throws CowboyException
	 */
	public abstract PersonalPasswordResponse modifyPassword(String password, String newPassword) throws CowboyException;
	
	/**
	 * 修改昵称.
	 * 
	 * @param nickName
	 * @return
	 * @throws CowboyException
	 */
	public abstract PersonalNickNameResponse modifyNickName(String nickName) throws CowboyException;
	
	/**
	 * 上传头像.
	 * 
	 * @param imgData
	 * @param imgType
	 * @return
	 * @throws CowboyException
	 */
	public abstract HeadImgUploadResponse headImgUpload(String imgData, String imgType) throws CowboyException;

}
