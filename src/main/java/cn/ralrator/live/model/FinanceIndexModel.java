/*
 * Holds a period label, a long end date and fifteen text values, and lets an instance cross
 * Android component boundaries as a Parcelable. Values are set and read through plain accessors
 * with no parsing or checks. writeToParcel writes all 18 fields in the order they are declared,
 * and CREATOR's createFromParcel reads them back in that same order through the setters, so the
 * two sequences must stay aligned.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable holder with only the implicit no-arg constructor. The String fields start null and
 * endDate starts at 0 until they are set.
 */
public class FinanceIndexModel implements Parcelable{
	private String year;
	/**
	 * The second parcel slot, and the only one written with writeLong. It must be read with
	 * readLong at that same position.
	 */
	private long endDate;

	private String qtr;

	/**
	 * These fifteen values are stored as raw strings with no parsing or validation. A null passes
	 * through writeString and readString as null.
	 */
	private String incJ;
	private String incI;
	private String incB;
	private String epsP;
	private String bps;
	private String psCR;
	private String psUP;
	private String psNetVal;
	private String roea;
	private String roed;
	private String selRint;
	private String opeStci;
	private String capLab;
	private String risMnp;
	private String risTr;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getQtr() {
		return qtr;
	}

	public void setQtr(String qtr) {
		this.qtr = qtr;
	}

	public String getIncJ() {
		return incJ;
	}

	public void setIncJ(String incJ) {
		this.incJ = incJ;
	}

	public String getIncI() {
		return incI;
	}

	public void setIncI(String incI) {
		this.incI = incI;
	}

	public String getIncB() {
		return incB;
	}

	public void setIncB(String incB) {
		this.incB = incB;
	}

	public String getEpsP() {
		return epsP;
	}

	public void setEpsP(String epsP) {
		this.epsP = epsP;
	}

	public String getBps() {
		return bps;
	}

	public void setBps(String bps) {
		this.bps = bps;
	}

	public String getPsCR() {
		return psCR;
	}

	public void setPsCR(String psCR) {
		this.psCR = psCR;
	}

	public String getPsUP() {
		return psUP;
	}

	public void setPsUP(String psUP) {
		this.psUP = psUP;
	}

	public String getPsNetVal() {
		return psNetVal;
	}

	public void setPsNetVal(String psNetVal) {
		this.psNetVal = psNetVal;
	}

	public String getRoea() {
		return roea;
	}

	public void setRoea(String roea) {
		this.roea = roea;
	}

	public String getRoed() {
		return roed;
	}

	public void setRoed(String roed) {
		this.roed = roed;
	}

	public String getSelRint() {
		return selRint;
	}

	public void setSelRint(String selRint) {
		this.selRint = selRint;
	}

	public String getOpeStci() {
		return opeStci;
	}

	public void setOpeStci(String opeStci) {
		this.opeStci = opeStci;
	}

	public String getCapLab() {
		return capLab;
	}

	public void setCapLab(String capLab) {
		this.capLab = capLab;
	}

	public String getRisMnp() {
		return risMnp;
	}

	public void setRisMnp(String risMnp) {
		this.risMnp = risMnp;
	}

	public String getRisTr() {
		return risTr;
	}

	public void setRisTr(String risTr) {
		this.risTr = risTr;
	}

	/**
	 * Returns 0 because only strings and a long are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in declaration order and ignores flags. Inserting a field means adding a write
	 * and a matching read at the same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		dest.writeLong(endDate);
		dest.writeString(qtr);
		dest.writeString(incJ);
		dest.writeString(incI);
		dest.writeString(incB);
		dest.writeString(epsP);
		dest.writeString(bps);
		dest.writeString(psCR);
		dest.writeString(psUP);
		dest.writeString(psNetVal);
		dest.writeString(roea);
		dest.writeString(roed);
		dest.writeString(selRint);
		dest.writeString(opeStci);
		dest.writeString(capLab);
		dest.writeString(risMnp);
		dest.writeString(risTr);
	}

	/**
	 * Must stay public static final and named CREATOR so Android can find it when unparcelling.
	 */
	public static final Parcelable.Creator<FinanceIndexModel> CREATOR = new Creator<FinanceIndexModel>() {
		@Override
		public FinanceIndexModel createFromParcel(Parcel source) {
			// Reads are positional. A missing or reordered read shifts every later value into the
			// wrong field, with no error for the string slots.
			FinanceIndexModel model = new FinanceIndexModel();
			model.setYear(source.readString());
			model.setEndDate(source.readLong());
			model.setQtr(source.readString());
			model.setIncJ(source.readString());
			model.setIncI(source.readString());
			model.setIncB(source.readString());
			model.setEpsP(source.readString());
			model.setBps(source.readString());
			model.setPsCR(source.readString());
			model.setPsUP(source.readString());
			model.setPsNetVal(source.readString());
			model.setRoea(source.readString());
			model.setRoed(source.readString());
			model.setSelRint(source.readString());
			model.setOpeStci(source.readString());
			model.setCapLab(source.readString());
			model.setRisMnp(source.readString());
			model.setRisTr(source.readString());
			return model;
		}

		// Returns an array of the requested size holding only nulls, as the Creator contract
		// expects.
		@Override
		public FinanceIndexModel[] newArray(int size) {
			return new FinanceIndexModel[size];
		}

	};

}
