/*
 * Holds three strings (year, exDiviDate and bonusScheme) and carries them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order. CREATOR reads them back in that same
 * order into a new instance, built with the implicit no-argument constructor, so the two lists
 * must change together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class BasicBonusModel implements Parcelable {

    private String year;
    private String exDiviDate;
    private String bonusScheme;

    public static final Parcelable.Creator<BasicBonusModel> CREATOR
            = new Parcelable.Creator<BasicBonusModel>() {
        // Reads the strings in the order writeToParcel wrote them. All three are strings, so two
        // swapped reads would not fail; they would quietly put each value in the other field.
        public BasicBonusModel createFromParcel(Parcel parcel) {
            BasicBonusModel basicBonusModel = new BasicBonusModel();
            basicBonusModel.setYear(parcel.readString());
            basicBonusModel.setExDiviDate(parcel.readString());
            basicBonusModel.setBonusScheme(parcel.readString());
            return basicBonusModel;
        }

        public BasicBonusModel[] newArray(int size) {
            return new BasicBonusModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null is allowed here. writeString records it and readString returns it, so an unset
        // field comes back as null after a round trip.
        parcel.writeString(year);
        parcel.writeString(exDiviDate);
        parcel.writeString(bonusScheme);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getExDiviDate() {
        return exDiviDate;
    }

    public void setExDiviDate(String exDiviDate) {
        this.exDiviDate = exDiviDate;
    }

    public String getBonusScheme() {
        return bonusScheme;
    }

    public void setBonusScheme(String bonusScheme) {
        this.bonusScheme = bonusScheme;
    }

}
