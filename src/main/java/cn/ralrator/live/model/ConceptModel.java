/*
 * Holds seven text values about a concept or industry entry and its leading stock, and passes them
 * between Android components as a Parcelable. writeToParcel puts every field into one Bundle,
 * using the field name as its key, and writes that Bundle. The CREATOR reads the Bundle back and
 * copies each key in through the setters. Values travel by key rather than by position, so the
 * write and read sides must agree on key spelling but not on order.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ConceptModel implements Parcelable {

    private String industryName;

    private String maxStockName;

    private String avgPxChRatio;

    private String maxStockLaxtPrice;

    private String maxStockPxChRatio;

    private String sectionCode;

    private String conceptId;

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel. newArray lets the framework
     * allocate typed arrays.
     */
    public static final Creator<ConceptModel> CREATOR = new Creator<ConceptModel>() {
        @Override
        public ConceptModel createFromParcel(Parcel source) {

            ConceptModel conceptModel = new ConceptModel();
            // The class loader that loaded this anonymous Creator is passed here, and it is enough
            // for a Bundle that holds only strings.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // When no Bundle can be read, the instance comes back with all seven fields null
            // instead of failing. A key missing from the Bundle also yields null from getString.
            if (bundle != null) {
                conceptModel.setIndustryName(bundle.getString("industryName"));
                conceptModel.setMaxStockName(bundle.getString("maxStockName"));
                conceptModel.setAvgPxChRatio(bundle.getString("avgPxChRatio"));
                conceptModel.setMaxStockLaxtPrice(bundle.getString("maxStockLaxtPrice"));
                conceptModel.setMaxStockPxChRatio(bundle.getString("maxStockPxChRatio"));
                conceptModel.setSectionCode(bundle.getString("sectionCode"));
                conceptModel.setConceptId(bundle.getString("conceptId"));
            }

            return conceptModel;
        }

        @Override
        public ConceptModel[] newArray(int size) {
            return new ConceptModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each key string here must match the one read in createFromParcel exactly. A key renamed
        // on one side silently leaves that field null after transfer. Null values are stored as
        // null entries and read back as null.
        Bundle bundle = new Bundle();
        bundle.putString("industryName", this.industryName);
        bundle.putString("maxStockName", this.maxStockName);
        bundle.putString("avgPxChRatio", this.avgPxChRatio);
        bundle.putString("maxStockLaxtPrice", this.maxStockLaxtPrice);
        bundle.putString("maxStockPxChRatio", this.maxStockPxChRatio);
        bundle.putString("sectionCode", this.sectionCode);
        bundle.putString("conceptId", this.conceptId);
        dest.writeBundle(bundle);
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getMaxStockName() {
        return maxStockName;
    }

    public void setMaxStockName(String maxStockName) {
        this.maxStockName = maxStockName;
    }

    public String getAvgPxChRatio() {
        return avgPxChRatio;
    }

    public void setAvgPxChRatio(String avgPxChRatio) {
        this.avgPxChRatio = avgPxChRatio;
    }

    public String getMaxStockLaxtPrice() {
        return maxStockLaxtPrice;
    }

    public void setMaxStockLaxtPrice(String maxStockLaxtPrice) {
        this.maxStockLaxtPrice = maxStockLaxtPrice;
    }

    public String getMaxStockPxChRatio() {
        return maxStockPxChRatio;
    }

    public void setMaxStockPxChRatio(String maxStockPxChRatio) {
        this.maxStockPxChRatio = maxStockPxChRatio;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getConceptId() {
        return conceptId;
    }

    public void setConceptId(String conceptId) {
        this.conceptId = conceptId;
    }
}
