/*
 * Carries a concept response across Android parcels: a status and four ConceptModel lists
 * (f10Concept, hotModule, hotModuleConcept, hotModuleIndustry). writeToParcel puts each field into
 * one Bundle under a key equal to its field name. CREATOR reads each key back into the matching
 * setter. Order inside the bundle does not matter, but the five keys must agree on both sides.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ConceptModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class ConceptResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<ConceptModel> f10Concept;
	private ArrayList<ConceptModel> hotModule;
	private ArrayList<ConceptModel> hotModuleConcept;
	private ArrayList<ConceptModel> hotModuleIndustry;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<ConceptModel> getF10Concept() {
		return f10Concept;
	}

	public void setF10Concept(ArrayList<ConceptModel> f10Concept) {
		this.f10Concept = f10Concept;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// All four lists share the element type ConceptModel, so a wrong key on the read side
		// would still compile and quietly fill the wrong field.
		bundle.putParcelableArrayList("f10Concept", f10Concept);
		bundle.putParcelableArrayList("hotModule", hotModule);
		bundle.putParcelableArrayList("hotModuleConcept", hotModuleConcept);
		bundle.putParcelableArrayList("hotModuleIndustry", hotModuleIndustry);
		out.writeBundle(bundle);
	}

	public static final Creator<ConceptResponse> CREATOR = new Creator<ConceptResponse>() {
		public ConceptResponse createFromParcel(Parcel in) {
			ConceptResponse object = new ConceptResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			// With a null bundle all five fields stay null; with a bundle, any absent key leaves
			// its own field null.
			if (bundle != null) {
				object.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				object.setF10Concept(bundle
						.<ConceptModel> getParcelableArrayList("f10Concept"));
				object.setHotModule(bundle
						.<ConceptModel> getParcelableArrayList("hotModule"));
				object.setHotModuleConcept(bundle
						.<ConceptModel> getParcelableArrayList("hotModuleConcept"));
				object.setHotModuleIndustry(bundle
						.<ConceptModel> getParcelableArrayList("hotModuleIndustry"));
			}
			return object;
		}

		public ConceptResponse[] newArray(int size) {
			return new ConceptResponse[size];
		}
	};

	public ArrayList<ConceptModel> getHotModule() {
		return hotModule;
	}

	/**
	 * This setter and the two below are the ones createFromParcel calls for the hot lists, so
	 * renaming them means changing CREATOR too.
	 */
	public void setHotModule(ArrayList<ConceptModel> hotModule) {
		this.hotModule = hotModule;
	}

	public ArrayList<ConceptModel> getHotModuleConcept() {
		return hotModuleConcept;
	}

	public void setHotModuleConcept(ArrayList<ConceptModel> hotModuleConcept) {
		this.hotModuleConcept = hotModuleConcept;
	}

	public ArrayList<ConceptModel> getHotModuleIndustry() {
		return hotModuleIndustry;
	}

	public void setHotModuleIndustry(ArrayList<ConceptModel> hotModuleIndustry) {
		this.hotModuleIndustry = hotModuleIndustry;
	}
}
