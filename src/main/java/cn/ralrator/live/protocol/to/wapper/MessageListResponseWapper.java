/*
 * Parcelable holder for one MessageListResponse; the write path and the read path each handle that
 * one nested value and nothing else.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MessageListResponse;

public class MessageListResponseWapper implements Parcelable {
	
	private MessageListResponse response;

	@Override
	public int describeContents() {
		// Zero tells the framework that the contents carry no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<MessageListResponseWapper> CREATOR = new Creator<MessageListResponseWapper>() {
		
		@Override
		public MessageListResponseWapper createFromParcel(Parcel source) {
			MessageListResponseWapper reponseWapper = new MessageListResponseWapper();
			// readParcelable uses the class name stored by writeToParcel to pick the concrete
			// response type, and loads it through the Creator's own class loader.
			reponseWapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return reponseWapper;
		}
		
		@Override
		public MessageListResponseWapper[] newArray(int size) {
			return new MessageListResponseWapper[size];
		}
	};

	public MessageListResponse getResponse() {
		return response;
	}

	public void setResponse(MessageListResponse response) {
		this.response = response;
	}

}
