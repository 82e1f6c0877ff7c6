/*
 * Carries a response status, a status string, an assessment result and an assessment info model,
 * and parcels all four through one Bundle. writeToParcel stores each value under its field name as
 * the key. The CREATOR reads each key back and passes it to the matching setter, so both sides
 * must use the same key strings.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.RiskQModel;
import cn.ralrator.live.model.RisksModel;

public class RiskResponse implements Parcelable {

	private ResponseStatus responseStatus ;
	
	/**
	 * status is a separate string from responseStatus; the two travel in the same bundle under
	 * different keys.
	 */
	private String status ;
	
	private RisksModel assessmentResult ;
	
	private RiskQModel assessmentIofo ;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public RisksModel getAssessmentResult() {
		return assessmentResult;
	}

	public void setAssessmentResult(RisksModel assessmentResult) {
		this.assessmentResult = assessmentResult;
	}

	public RiskQModel getAssessmentIofo() {
		return assessmentIofo;
	}

	public void setAssessmentIofo(RiskQModel assessmentIofo) {
		this.assessmentIofo = assessmentIofo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("status", status);
		bundle.putParcelable("assessmentResult", assessmentResult);
		// The key keeps the field's spelling "assessmentIofo". Renaming it means changing this key
		// and the one read in createFromParcel together, or the value comes back null.
		bundle.putParcelable("assessmentIofo", assessmentIofo);
		dest.writeBundle(bundle);
		
	}
    
	public static final Parcelable.Creator<RiskResponse> CREATOR = new Parcelable.Creator<RiskResponse>() {

		@Override
		public RiskResponse createFromParcel(Parcel source) {
			
			RiskResponse riskResponse = new RiskResponse();
			// The creator's class loader lets the bundle rebuild the nested ResponseStatus,
			// RisksModel and RiskQModel values. If the bundle is null, all four fields stay null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				riskResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				riskResponse.setStatus(bundle.getString("status"));
				riskResponse.setAssessmentResult((RisksModel)bundle.getParcelable("assessmentResult"));
				riskResponse.setAssessmentIofo((RiskQModel)bundle.getParcelable("assessmentIofo"));
			}
			return riskResponse;
		}

		@Override
		public RiskResponse[] newArray(int size) {
			return new RiskResponse[size];
		}
		
	};
}
