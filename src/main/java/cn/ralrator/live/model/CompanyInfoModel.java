/*
 * Holds fourteen strings of company profile data, such as companyName, officeAddr, legPerson,
 * listDate and finalName, and makes them parcelable so they can pass between Android components.
 * writeToParcel writes the fields in declaration order. CREATOR rebuilds a new instance by reading
 * them back through the setters in that same order. No field is parsed or checked, so any value,
 * including null or an empty string, comes back unchanged from its getter.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公司资料（简明）
 *
 */
@SuppressWarnings("unused")
public class CompanyInfoModel implements Parcelable{

    private String companyName;
    private String companyHisname;
    private String officeAddr;
    private String legPerson;
    private String priBiz;
    private String provience;
    private String city;
    private String newShr;
    private String issPrc;
    private String ctrhldName;
    /**
     * ctrlName is a separate field from ctrhldName on the line above. The two are written and read
     * next to each other in this order, and a swap between them would not be caught because both
     * are strings.
     */
    private String ctrlName;
    private String csrcInDU;
    private String listDate;
    private String finalName;

    public static final Creator<CompanyInfoModel> CREATOR = new Creator<CompanyInfoModel>() {
        @Override
        public CompanyInfoModel createFromParcel(Parcel source) {
            // The reads run from companyName to finalName in the same order as writeToParcel. The
            // list is long and every entry is a string, so a field placed differently in the two
            // methods compiles and runs but moves values, for example city text ending up in
            // newShr.
            CompanyInfoModel model = new CompanyInfoModel();

            model.setCompanyName(source.readString());
            model.setCompanyHisname(source.readString());
            model.setOfficeAddr(source.readString());
            model.setLegPerson(source.readString());
            model.setPriBiz(source.readString());
            model.setProvience(source.readString());
            model.setCity(source.readString());
            model.setNewShr(source.readString());
            model.setIssPrc(source.readString());
            model.setCtrhldName(source.readString());
            model.setCtrlName(source.readString());
            model.setCsrcInDU(source.readString());
            model.setListDate(source.readString());
            model.setFinalName(source.readString());
            return model;
        }

        @Override
        public CompanyInfoModel[] newArray(int size) {
            return new CompanyInfoModel[size];
        }
    };

    /**
     * 0 because none of the fourteen fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the fields go out as fourteen consecutive writeString calls,
     * and null is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(companyHisname);
        dest.writeString(officeAddr);
        dest.writeString(legPerson);
        dest.writeString(priBiz);
        dest.writeString(provience);
        dest.writeString(city);
        dest.writeString(newShr);
        dest.writeString(issPrc);
        dest.writeString(ctrhldName);
        dest.writeString(ctrlName);
        dest.writeString(csrcInDU);
        dest.writeString(listDate);
        dest.writeString(finalName);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyHisname() {
        return companyHisname;
    }

    public void setCompanyHisname(String companyHisname) {
        this.companyHisname = companyHisname;
    }

    public String getOfficeAddr() {
        return officeAddr;
    }

    public void setOfficeAddr(String officeAddr) {
        this.officeAddr = officeAddr;
    }

    public String getLegPerson() {
        return legPerson;
    }

    public void setLegPerson(String legPerson) {
        this.legPerson = legPerson;
    }

    public String getPriBiz() {
        return priBiz;
    }

    public void setPriBiz(String priBiz) {
        this.priBiz = priBiz;
    }

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNewShr() {
        return newShr;
    }

    public void setNewShr(String newShr) {
        this.newShr = newShr;
    }

    public String getIssPrc() {
        return issPrc;
    }

    public void setIssPrc(String issPrc) {
        this.issPrc = issPrc;
    }

    public String getCtrhldName() {
        return ctrhldName;
    }

    public void setCtrhldName(String ctrhldName) {
        this.ctrhldName = ctrhldName;
    }

    public String getCtrlName() {
        return ctrlName;
    }

    public void setCtrlName(String ctrlName) {
        this.ctrlName = ctrlName;
    }

    public String getCsrcInDU() {
        return csrcInDU;
    }

    public void setCsrcInDU(String csrcInDU) {
        this.csrcInDU = csrcInDU;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getFinalName() {
        return finalName;
    }

    public void setFinalName(String finalName) {
        this.finalName = finalName;
    }
}
