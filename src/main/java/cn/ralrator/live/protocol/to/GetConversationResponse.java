/*
 * Carries a response status and a list of ConversationModel entries across Android components as a
 * Parcelable. Both values are written in sequence without keys, status first and then the list.
 * createFromParcel must read them in that same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ConversationModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 获取会话
 * 
 */
public class GetConversationResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<ConversationModel> conversationList;
	
	public static final Creator<GetConversationResponse> CREATOR = new Creator<GetConversationResponse>() {

		@Override
		public GetConversationResponse[] newArray(int size) {
			return new GetConversationResponse[size];
		}

		@Override
		public GetConversationResponse createFromParcel(Parcel in) {
			GetConversationResponse response = new GetConversationResponse();
			response.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
			// readList adds into the list it is given, so an empty list is created first and then
			// stored through the setter.
			ArrayList<ConversationModel> conversationModels = new ArrayList<ConversationModel>();
			in.readList(conversationModels, getClass().getClassLoader());
			response.setConversationList(conversationModels);
			return response;
		}
	};
	
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public ArrayList<ConversationModel> getConversationList() {
		return conversationList;
	}

	public void setConversationList(ArrayList<ConversationModel> conversationList) {
		this.conversationList = conversationList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The status must be written before the list, because createFromParcel reads the status
		// first.
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(conversationList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
