/*
 * Carries one GetFeedbackResponse through an Android Parcel. writeToParcel stores the held
 * response as the only value, and CREATOR rebuilds a fresh wrapper by reading that same value
 * back, so any field added later must be written and read in the same order on both sides.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetFeedbackResponse;

public class GetFeedbackResponseWrapper implements Parcelable {

    private GetFeedbackResponse response;

    public GetFeedbackResponse getResponse() {
        return response;
    }

    public void setResponse(GetFeedbackResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable records the response's class name before its contents, and a null
        // response is written as a null marker that reads back as null.
        out.writeParcelable(response, flags);
    }

    public static final Parcelable.Creator<GetFeedbackResponseWrapper> CREATOR = new Parcelable.Creator<GetFeedbackResponseWrapper>() {
        public GetFeedbackResponseWrapper createFromParcel(Parcel in) {
            GetFeedbackResponseWrapper request = new GetFeedbackResponseWrapper();
            request.setResponse((GetFeedbackResponse) in
                    .readParcelable(getClass().getClassLoader()));
            return request;
        }

        public GetFeedbackResponseWrapper[] newArray(int size) {
            return new GetFeedbackResponseWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
