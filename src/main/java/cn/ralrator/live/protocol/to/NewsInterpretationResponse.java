/*
 * Carries a status and a list of NewsInterpretationModel commentary items, written straight into
 * the Parcel rather than through a Bundle. CREATOR must read the values in exactly the write
 * order, status then list, because the Parcel stores them by position.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.NewsInterpretationModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class NewsInterpretationResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<NewsInterpretationModel> commentaryList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseStatus,flags);

        // writeList records each element's type so readList can rebuild it. Every element must
        // therefore be a value that Parcel can write, such as a Parcelable.
        dest.writeList(commentaryList);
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

    public ArrayList<NewsInterpretationModel> getCommentaryList() {
        return commentaryList;
    }

    public void setCommentaryList(ArrayList<NewsInterpretationModel> commentaryList) {
        this.commentaryList = commentaryList;
    }

    public static final Creator<NewsInterpretationResponse> CREATOR = new Creator<NewsInterpretationResponse>() {
        @Override
        public NewsInterpretationResponse createFromParcel(Parcel source) {
            NewsInterpretationResponse response = new NewsInterpretationResponse();

            response.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));

            // readList appends into this new list, so a commentaryList that was written as null is
            // read back as an empty list rather than null.
            ArrayList<NewsInterpretationModel> list = new ArrayList<NewsInterpretationModel>();
            source.readList(list,getClass().getClassLoader());
            response.setCommentaryList(list);

            return response;
        }

        @Override
        public NewsInterpretationResponse[] newArray(int size) {
            return new NewsInterpretationResponse[size];
        }
    };

}
