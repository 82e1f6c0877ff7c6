/*
 * Holds one response made of a status, a graph model and five lists, and carries it through an
 * Android Parcel. writeToParcel flattens the fields in a fixed order. CREATOR.createFromParcel
 * builds a fresh instance by reading them back in that same order through the setters, so the two
 * methods must always change together. Each list is read into a new ArrayList, so a list written
 * as null comes back as an empty list rather than null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CategoryIconModel;
import cn.ralrator.live.model.CategoryRankModel;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.model.GraphModel;
import cn.ralrator.live.model.QuotesModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class StockToolsResponse implements Parcelable {
	
	private ResponseStatus responseStatus;
	private GraphModel graphList;
	private ArrayList<QuotesModel> rankList;
	private List<ConceptModel> hotModuleIndustry;
	private List<ConceptModel> hotModuleConcept;
	private ArrayList<CategoryRankModel> categoryRank;
	private ArrayList<CategoryIconModel> toolInfoList;
	
	/**
	 * The framework calls this to rebuild instances. getClass().getClassLoader() here returns the
	 * loader of this anonymous Creator class, and that loader is what resolves the classes of the
	 * parcelled objects and list elements.
	 */
	public static final Creator<StockToolsResponse> CREATOR = new Creator<StockToolsResponse>() {
		@Override
		public StockToolsResponse[] newArray(int size) {
			return new StockToolsResponse[size];
		}
		
		@Override
		public StockToolsResponse createFromParcel(Parcel source) {
			StockToolsResponse response = new StockToolsResponse();
			// The two single objects are read first because writeToParcel writes them first.
			// readParcelable gives back null wherever null was written.
			response.setResponseStatus((ResponseStatus)source.readParcelable(getClass().getClassLoader()));
			response.setGraphList((GraphModel)source.readParcelable(getClass().getClassLoader()));
			
			// The five lists must be read in the written order: rank, industry, concept, category
			// rank, tools. Reading them out of order would hand one list's elements to another
			// list's setter.
			ArrayList<QuotesModel> list = new ArrayList<QuotesModel>();
            source.readList(list, getClass().getClassLoader());
            response.setRankList(list);

			
			ArrayList<ConceptModel> hotModuleIndustryList = new ArrayList<ConceptModel>();
			source.readList(hotModuleIndustryList, getClass().getClassLoader());
			response.setHotModuleIndustry(hotModuleIndustryList);
			
			ArrayList<ConceptModel> hotModuleConceptList = new ArrayList<ConceptModel>();
			source.readList(hotModuleConceptList, getClass().getClassLoader());
			response.setHotModuleConcept(hotModuleConceptList);
			
			ArrayList<CategoryRankModel> categoryRankList = new ArrayList<CategoryRankModel>();
			source.readList(categoryRankList, getClass().getClassLoader());
			response.setCategoryRank(categoryRankList);
			
			ArrayList<CategoryIconModel> toolList = new ArrayList<CategoryIconModel>();
			source.readList(toolList, getClass().getClassLoader());
			response.setToolInfoList(toolList);
			
			return response;
		}
	};
	
	@Override
	public int describeContents() {
		// Returns 0 because none of the written fields holds a file descriptor.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: two parcelables, then five lists. A new field has to be
		// added at the same position here and in createFromParcel.
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(graphList, flags);
		dest.writeList(rankList);
		dest.writeList(hotModuleIndustry);
		dest.writeList(hotModuleConcept);
		dest.writeList(categoryRank);
		dest.writeList(toolInfoList);
	}
	

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}



	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}



	public GraphModel getGraphList() {
		return graphList;
	}



	public void setGraphList(GraphModel graphList) {
		this.graphList = graphList;
	}



	public ArrayList<QuotesModel> getRankList() {
		return rankList;
	}



	public void setRankList(ArrayList<QuotesModel> rankList) {
		this.rankList = rankList;
	}



	/**
	 * The field is declared as List, so the getter exposes only List, while the setter and
	 * createFromParcel always supply an ArrayList.
	 */
	public List<ConceptModel> getHotModuleIndustry() {
		return hotModuleIndustry;
	}



	public void setHotModuleIndustry(ArrayList<ConceptModel> hotModuleIndustry) {
		this.hotModuleIndustry = hotModuleIndustry;
	}



	public List<ConceptModel> getHotModuleConcept() {
		return hotModuleConcept;
	}



	public void setHotModuleConcept(ArrayList<ConceptModel> hotModuleConcept) {
		this.hotModuleConcept = hotModuleConcept;
	}



	public ArrayList<CategoryRankModel> getCategoryRank() {
		return categoryRank;
	}


	public void setCategoryRank(ArrayList<CategoryRankModel> categoryRank) {
		this.categoryRank = categoryRank;
	}


	public ArrayList<CategoryIconModel> getToolInfoList() {
		return toolInfoList;
	}

	public void setToolInfoList(ArrayList<CategoryIconModel> toolInfoList) {
		this.toolInfoList = toolInfoList;
	}

}
