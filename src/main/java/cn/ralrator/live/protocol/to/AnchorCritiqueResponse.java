/*
 * Moves a response status and a list of ExcellentViewModel items across a Parcel by writing the
 * two values directly in sequence, status first and list second. The CREATOR rebuilds an instance
 * by reading them back in that same sequence, so any field added to writeToParcel needs a matching
 * read at the same position in createFromParcel.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ExcellentViewModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class AnchorCritiqueResponse implements Parcelable{
    private ResponseStatus responseStatus;
    private ArrayList<ExcellentViewModel> anchorCritique;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.responseStatus, i);
        // writeList records each element's type along with it, so the reading side needs a class
        // loader that can find ExcellentViewModel.
        parcel.writeList(this.anchorCritique);
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<ExcellentViewModel> getAnchorCritique() {
        return anchorCritique;
    }

    public void setAnchorCritique(ArrayList<ExcellentViewModel> anchorCritique) {
        this.anchorCritique = anchorCritique;
    }

    public static final Creator<AnchorCritiqueResponse> CREATOR = new Creator<AnchorCritiqueResponse>() {
        @Override
        public AnchorCritiqueResponse createFromParcel(Parcel parcel) {
            AnchorCritiqueResponse response = new AnchorCritiqueResponse();
            response.setResponseStatus((ResponseStatus) parcel.readParcelable(this.getClass().getClassLoader()));
            ArrayList<ExcellentViewModel> anchorCritiques = new ArrayList<>();
            // Reading into a freshly made list means getAnchorCritique returns a non-null list
            // after unparcelling.
            parcel.readList(anchorCritiques,this.getClass().getClassLoader());
            response.setAnchorCritique(anchorCritiques);
            return response;
        }

        @Override
        public AnchorCritiqueResponse[] newArray(int i) {
            return new AnchorCritiqueResponse[i];
        }
    };
}
