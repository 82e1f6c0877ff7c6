/*
 * Parcelable holder for a risk assessment questionnaire: real name, certificate number,
 * questionnaire text and a list of RiskQListModel questions. The three Strings are written first
 * and the list last, and createFromParcel reads them in the same order, rebuilding each question
 * with RiskQListModel.CREATOR.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 风险测评
 * 
 */
public class RiskQModel implements Parcelable {
	private String realName;
	private String certificateNo;
	private String questionnaireText;
	private List<RiskQListModel> assessmentQuestionList;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(realName);
		dest.writeString(certificateNo);
		dest.writeString(questionnaireText);
		// A null question list is written as a marker and comes back null, not empty.
		dest.writeTypedList(assessmentQuestionList);
	}
	
	public static final Creator<RiskQModel> CREATOR = new Creator<RiskQModel>() {
		@Override
		public RiskQModel createFromParcel(Parcel source) {
			// Filled through setters in write order; putting the list read before the Strings
			// would misread every field.
			RiskQModel riskQModel = new RiskQModel();
			riskQModel.setRealName(source.readString());
			riskQModel.setCertificateNo(source.readString());
			riskQModel.setQuestionnaireText(source.readString());
			riskQModel.setAssessmentQuestionList(source.createTypedArrayList(RiskQListModel.CREATOR));
			return riskQModel;
		}
		
		@Override
		public RiskQModel[] newArray(int size) {
			return new RiskQModel[size];
		}
	};
	
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getQuestionnaireText() {
		return questionnaireText;
	}

	public void setQuestionnaireText(String questionnaireText) {
		this.questionnaireText = questionnaireText;
	}

	public List<RiskQListModel> getAssessmentQuestionList() {
		return assessmentQuestionList;
	}

	public void setAssessmentQuestionList(List<RiskQListModel> assessmentQuestionList) {
		this.assessmentQuestionList = assessmentQuestionList;
	}
}
