/*
 * Carries the result of a direct payment request as a Parcelable so it can cross Android component
 * boundaries. It holds gold and voucher counts, coupon data, an order, risk-assessment fields,
 * phone verification and refund details. writeToParcel writes every field as a flat sequence with
 * no keys, and CREATOR.createFromParcel reads them back through the setters in exactly the same
 * order, so together the two methods define one format. Two string flags are exposed as booleans
 * that are true only for the value "1".
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CouponModel;
import cn.ralrator.live.model.DatabankOrderModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class DirectPayResponse implements Parcelable {

	private ResponseStatus responseStatus;
    private String goldCount;
    private String voucherCount;
	private String couponTitle;
	private String couponType;

    private String isActTime;
	private DatabankOrderModel orderInfo;
	/**
	 * Starts as an empty list, so getCouponUserInfos on a freshly constructed instance returns a
	 * list rather than null. createFromParcel replaces it with a new list, and setCouponUserInfos
	 * may store any list, null included.
	 */
	private ArrayList<CouponModel> couponUserInfos = new ArrayList<CouponModel>();
	private String userRiskLevel;//用户风险等级
	private String productLevel;//产品风险
	private String userLevelInfo;//风险等级解释
	private String productLevelInfo;//产品风险等级解释
	private String riskUrl;//风险等级跳转链接
    private String proprietyStatus;         //风险适配状态
    /**
     * adequacyStatus and phoneStatus are ints, so they default to 0 when never set, and they are
     * parcelled with writeInt/readInt rather than as strings.
     */
    private int adequacyStatus;             //产品适当性状态
    private int phoneStatus;                //手机号验证状态

    private String riskFocusUser;           //1为重点关注用户
    private String refundGold;             //退还的金币
    private String refundDesc;             //退款说明

	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel; the name and type are
	 * fixed by the Parcelable contract.
	 */
	public static final Creator<DirectPayResponse> CREATOR = new Creator<DirectPayResponse>() {

		@Override
		public DirectPayResponse[] newArray(int size) {
			return new DirectPayResponse[size];
		}

		@Override
		public DirectPayResponse createFromParcel(Parcel in) {
			DirectPayResponse response = new DirectPayResponse();

			// Reads use the class loader of this Creator class so that nested model classes can be
			// resolved. Each read must sit at the same position as its matching write in
			// writeToParcel, or every later field receives the wrong value.
			response.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
            response.setGoldCount(in.readString());
			response.setCouponTitle(in.readString());
			response.setCouponType(in.readString());
            response.setVoucherCount(in.readString());
			response.setOrderInfo((DatabankOrderModel) in.readParcelable(getClass().getClassLoader()));
			// readList adds entries into the list it is given, so an empty list is created first
			// and then stored through the setter.
			ArrayList<CouponModel> couponModels = new ArrayList<>();
			in.readList(couponModels,getClass().getClassLoader());
			response.setCouponUserInfos(couponModels);
            response.setIsActTime(in.readString());
			response.setUserRiskLevel(in.readString());
			response.setProductLevel(in.readString());
			response.setUserLevelInfo(in.readString());
			response.setProductLevelInfo(in.readString());
			response.setRiskUrl(in.readString());
            response.setProprietyStatus(in.readString());
            // These two values are read with readInt because they were written with writeInt;
            // reading either as a string would shift every later field.
            response.setAdequacyStatus(in.readInt());
            response.setPhoneStatus(in.readInt());
            // phoneDesc sits between phoneStatus and riskFocusUser in the stream, even though the
            // field is declared further down the class.
            response.setPhoneDesc(in.readString());
			response.setRiskFocusUser(in.readString());
            response.setRefundGold(in.readString());
            response.setRefundDesc(in.readString());
			return response;
		}
	};

	/**
	 * To add a field, add a write here and a read at the same position in createFromParcel.
	 * Because nothing is keyed, a mismatch produces no error and only misplaced values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
        dest.writeString(goldCount);
		dest.writeString(couponTitle);
		dest.writeString(couponType);
        dest.writeString(voucherCount);
		dest.writeParcelable(orderInfo, flags);
		// writeList writes each element together with its type, which lets readList rebuild the
		// CouponModel entries on the other side.
		dest.writeList(couponUserInfos);
        dest.writeString(isActTime);
		dest.writeString(userRiskLevel);
		dest.writeString(productLevel);
		dest.writeString(userLevelInfo);
		dest.writeString(productLevelInfo);
		dest.writeString(riskUrl);
        dest.writeString(proprietyStatus);
        dest.writeInt(adequacyStatus);
        dest.writeInt(phoneStatus);
        dest.writeString(phoneDesc);
		dest.writeString(riskFocusUser);
        dest.writeString(refundGold);
        dest.writeString(refundDesc);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

    public String getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public String getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        this.voucherCount = voucherCount;
    }

    public DatabankOrderModel getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(DatabankOrderModel orderInfo) {
		this.orderInfo = orderInfo;
	}

	public ArrayList<CouponModel> getCouponUserInfos() {
		return couponUserInfos;
	}

	public void setCouponUserInfos(ArrayList<CouponModel> couponUserInfos) {
		this.couponUserInfos = couponUserInfos;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

    /**
     * Returns true only when the stored string is exactly "1"; null, "0" or any other value give
     * false. getIsActTime returns the raw string, and that raw string is what gets parcelled.
     */
    public boolean isActTime() {
        if ("1".equals(isActTime)){
            return true;
        }else{
            return false;
        }
    }

    public void setIsActTime(String isActTime) {
        this.isActTime = isActTime;
    }

    public String getIsActTime() {
        return isActTime;
    }

    public String getUserRiskLevel() {
		return userRiskLevel;
	}

	public void setUserRiskLevel(String userRiskLevel) {
		this.userRiskLevel = userRiskLevel;
	}

	public String getProductLevel() {
		return productLevel;
	}

	public void setProductLevel(String productLevel) {
		this.productLevel = productLevel;
	}

	public String getUserLevelInfo() {
		return userLevelInfo;
	}

	public void setUserLevelInfo(String userLevelInfo) {
		this.userLevelInfo = userLevelInfo;
	}

	public String getProductLevelInfo() {
		return productLevelInfo;
	}

	public void setProductLevelInfo(String productLevelInfo) {
		this.productLevelInfo = productLevelInfo;
	}

	public String getRiskUrl() {
		return riskUrl;
	}

	public void setRiskUrl(String riskUrl) {
		this.riskUrl = riskUrl;
	}

    public String getProprietyStatus() {
        return proprietyStatus;
    }

    public void setProprietyStatus(String proprietyStatus) {
        this.proprietyStatus = proprietyStatus;
    }

    public int getAdequacyStatus() {
        return adequacyStatus;
    }

    public void setAdequacyStatus(int adequacyStatus) {
        this.adequacyStatus = adequacyStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getPhoneDesc() {
        return phoneDesc;
    }

    public void setPhoneDesc(String phoneDesc) {
        this.phoneDesc = phoneDesc;
    }

    /**
     * Although declared after its accessors, this field is still parcelled at the position shown
     * in writeToParcel, between phoneStatus and riskFocusUser.
     */
    private String phoneDesc;

	/**
	 * Returns a boolean although the setter takes a string: true only for "1", so values such as
	 * "01" or " 1" give false. No getter exposes the raw string.
	 */
	public boolean getRiskFocusUser() {
		if("1".equals(riskFocusUser)){
			return true;
		}else{
			return false;
		}
	}

	public void setRiskFocusUser(String riskFocusUser) {
		this.riskFocusUser = riskFocusUser;
	}

    public String getRefundGold() {
        return refundGold;
    }

    public void setRefundGold(String refundGold) {
        this.refundGold = refundGold;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
