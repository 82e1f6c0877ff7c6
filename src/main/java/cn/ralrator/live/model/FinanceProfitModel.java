/*
 * Carries one period's profit statement figures between Android components by implementing
 * Parcelable. Every figure is held as text and passed through unchanged; only the report date is a
 * number, kept as a long. writeToParcel writes the fields one after another with no keys, and
 * CREATOR.createFromParcel reads them back in the same sequence through the setters, so the two
 * lists form a single positional format. Adding, removing or reordering a field means changing
 * both lists in the same way, or every later read picks up a neighbouring value.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No constructor is declared, so CREATOR uses the implicit no-argument one and then fills the
 * fields through setters.
 */
public class FinanceProfitModel implements Parcelable {

    /**
     * Kept as text rather than a number, so whatever form the caller supplies, including null,
     * survives the parcel round trip unchanged.
     */
    private String year;
    /**
     * The only primitive field: it starts at 0, so a model that was never given a date writes and
     * reads back 0 rather than null.
     */
    private long rptDate;
    /**
     * Kept as text like year; nothing in this class checks its value.
     */
    private String qtr;
    /**
     * This and the remaining amount fields are strings, so no parsing, rounding or sign handling
     * happens here; a caller that needs arithmetic must convert them itself.
     */
    private String totalOperatingIncome;
    private String operatingIncome;
    private String totalOperatingCosts;
    private String lessOperatingCosts;
    private String taxAndSurcharges;
    private String salesExpense;
    private String managementCosts;
    private String financialExpenses;
    private String operatingProfit;
    private String nonOperatingIncome;
    private String operatingExpenses;
    private String totalProfit;
    private String incomeTax;
    private String profitParentOwner;
    private String minorityGainsLosses;
    private String perShareEarning;
    private String perShareDilutedEarning;
    private String totalComprehensiveIncome;
    private String parentTotalIncome;
    private String minShareholdersTotal;
    private String lossOfAssets;
    private String plusChangeValue;
    private String investmentIncome;
    private String gainsAndLosses;
    private String netProfit;
    private String otherComprehensiveIncome;


    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel, so it must
     * stay public, static and named exactly this.
     */
    public static final Creator<FinanceProfitModel> CREATOR = new Creator<FinanceProfitModel>() {
        @Override
        public FinanceProfitModel createFromParcel(Parcel in) {
            // A fresh model is filled field by field; any field not set below keeps its Java
            // default.
            FinanceProfitModel model = new FinanceProfitModel();

            // Reads must follow the exact order and types used in writeToParcel: year, then
            // rptDate, then qtr, then the amounts.
            model.setYear(in.readString());
            // readLong pairs with the writeLong in writeToParcel; reading this slot as a string
            // would misalign every field after it.
            model.setRptDate(in.readLong());
            model.setQtr(in.readString());
            model.setTotalOperatingIncome(in.readString());
            model.setOperatingIncome(in.readString());
            model.setTotalOperatingCosts(in.readString());
            model.setLessOperatingCosts(in.readString());
            model.setTaxAndSurcharges(in.readString());
            model.setSalesExpense(in.readString());
            model.setManagementCosts(in.readString());
            model.setFinancialExpenses(in.readString());
            model.setOperatingProfit(in.readString());
            model.setNonOperatingIncome(in.readString());
            model.setOperatingExpenses(in.readString());
            model.setTotalProfit(in.readString());
            model.setIncomeTax(in.readString());

            // The sequence simply continues after the blank line; these thirteen reads mirror the
            // second write block one for one.
            model.setProfitParentOwner(in.readString());
            model.setMinorityGainsLosses(in.readString());
            model.setPerShareEarning(in.readString());
            model.setPerShareDilutedEarning(in.readString());
            model.setTotalComprehensiveIncome(in.readString());
            model.setParentTotalIncome(in.readString());
            model.setMinShareholdersTotal(in.readString());
            model.setLossOfAssets(in.readString());
            model.setPlusChangeValue(in.readString());
            model.setInvestmentIncome(in.readString());
            model.setGainsAndLosses(in.readString());
            model.setNetProfit(in.readString());
            // Last value of the format; a new field can be read after it only if its write is also
            // added last in writeToParcel.
            model.setOtherComprehensiveIncome(in.readString());

            return model;
        }

        @Override
        public FinanceProfitModel[] newArray(int size) {
            // Only allocates an array of nulls for the framework; no elements are created.
            return new FinanceProfitModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags is not consulted; the same 29 values, 28 strings and one long, are written on
        // every call, and null strings are written as null.
        dest.writeString(year);
        // Because this slot is a long, createFromParcel must call readLong in the second position.
        dest.writeLong(rptDate);
        dest.writeString(qtr);
        dest.writeString(totalOperatingIncome);
        dest.writeString(operatingIncome);
        dest.writeString(totalOperatingCosts);
        dest.writeString(lessOperatingCosts);
        dest.writeString(taxAndSurcharges);
        dest.writeString(salesExpense);
        dest.writeString(managementCosts);
        dest.writeString(financialExpenses);
        dest.writeString(operatingProfit);
        dest.writeString(nonOperatingIncome);
        dest.writeString(operatingExpenses);
        dest.writeString(totalProfit);
        dest.writeString(incomeTax);

        // Continues the same positional stream with no separator or marker between the two blocks.
        dest.writeString(profitParentOwner);
        dest.writeString(minorityGainsLosses);
        dest.writeString(perShareEarning);
        dest.writeString(perShareDilutedEarning);
        dest.writeString(totalComprehensiveIncome);
        dest.writeString(parentTotalIncome);
        dest.writeString(minShareholdersTotal);
        dest.writeString(lossOfAssets);
        dest.writeString(plusChangeValue);
        dest.writeString(investmentIncome);
        dest.writeString(gainsAndLosses);
        dest.writeString(netProfit);
        // Last write; it must stay paired with the last read in createFromParcel.
        dest.writeString(otherComprehensiveIncome);

    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns 0 when no date has been set, since the field is a primitive long.
     */
    public long getRptDate() {
        return rptDate;
    }

    public void setRptDate(long rptDate) {
        this.rptDate = rptDate;
    }

    public String getQtr() {
        return qtr;
    }

    public void setQtr(String qtr) {
        this.qtr = qtr;
    }

    public String getTotalOperatingIncome() {
        return totalOperatingIncome;
    }

    public void setTotalOperatingIncome(String totalOperatingIncome) {
        this.totalOperatingIncome = totalOperatingIncome;
    }

    public String getOperatingIncome() {
        return operatingIncome;
    }

    public void setOperatingIncome(String operatingIncome) {
        this.operatingIncome = operatingIncome;
    }

    public String getTotalOperatingCosts() {
        return totalOperatingCosts;
    }

    public void setTotalOperatingCosts(String totalOperatingCosts) {
        this.totalOperatingCosts = totalOperatingCosts;
    }

    public String getLessOperatingCosts() {
        return lessOperatingCosts;
    }

    public void setLessOperatingCosts(String lessOperatingCosts) {
        this.lessOperatingCosts = lessOperatingCosts;
    }

    public String getTaxAndSurcharges() {
        return taxAndSurcharges;
    }

    public void setTaxAndSurcharges(String taxAndSurcharges) {
        this.taxAndSurcharges = taxAndSurcharges;
    }

    public String getSalesExpense() {
        return salesExpense;
    }

    public void setSalesExpense(String salesExpense) {
        this.salesExpense = salesExpense;
    }

    public String getManagementCosts() {
        return managementCosts;
    }

    public void setManagementCosts(String managementCosts) {
        this.managementCosts = managementCosts;
    }

    public String getFinancialExpenses() {
        return financialExpenses;
    }

    public void setFinancialExpenses(String financialExpenses) {
        this.financialExpenses = financialExpenses;
    }

    public String getOperatingProfit() {
        return operatingProfit;
    }

    public void setOperatingProfit(String operatingProfit) {
        this.operatingProfit = operatingProfit;
    }

    public String getNonOperatingIncome() {
        return nonOperatingIncome;
    }

    public void setNonOperatingIncome(String nonOperatingIncome) {
        this.nonOperatingIncome = nonOperatingIncome;
    }

    public String getOperatingExpenses() {
        return operatingExpenses;
    }

    public void setOperatingExpenses(String operatingExpenses) {
        this.operatingExpenses = operatingExpenses;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getIncomeTax() {
        return incomeTax;
    }

    public void setIncomeTax(String incomeTax) {
        this.incomeTax = incomeTax;
    }

    public String getProfitParentOwner() {
        return profitParentOwner;
    }

    public void setProfitParentOwner(String profitParentOwner) {
        this.profitParentOwner = profitParentOwner;
    }

    public String getMinorityGainsLosses() {
        return minorityGainsLosses;
    }

    public void setMinorityGainsLosses(String minorityGainsLosses) {
        this.minorityGainsLosses = minorityGainsLosses;
    }

    public String getPerShareEarning() {
        return perShareEarning;
    }

    public void setPerShareEarning(String perShareEarning) {
        this.perShareEarning = perShareEarning;
    }

    public String getPerShareDilutedEarning() {
        return perShareDilutedEarning;
    }

    public void setPerShareDilutedEarning(String perShareDilutedEarning) {
        this.perShareDilutedEarning = perShareDilutedEarning;
    }

    public String getTotalComprehensiveIncome() {
        return totalComprehensiveIncome;
    }

    public void setTotalComprehensiveIncome(String totalComprehensiveIncome) {
        this.totalComprehensiveIncome = totalComprehensiveIncome;
    }

    public String getParentTotalIncome() {
        return parentTotalIncome;
    }

    public void setParentTotalIncome(String parentTotalIncome) {
        this.parentTotalIncome = parentTotalIncome;
    }

    public String getMinShareholdersTotal() {
        return minShareholdersTotal;
    }

    public void setMinShareholdersTotal(String minShareholdersTotal) {
        this.minShareholdersTotal = minShareholdersTotal;
    }

    public String getLossOfAssets() {
        return lossOfAssets;
    }

    public void setLossOfAssets(String lossOfAssets) {
        this.lossOfAssets = lossOfAssets;
    }

    public String getPlusChangeValue() {
        return plusChangeValue;
    }

    public void setPlusChangeValue(String plusChangeValue) {
        this.plusChangeValue = plusChangeValue;
    }

    public String getInvestmentIncome() {
        return investmentIncome;
    }

    public void setInvestmentIncome(String investmentIncome) {
        this.investmentIncome = investmentIncome;
    }

    public String getGainsAndLosses() {
        return gainsAndLosses;
    }

    public void setGainsAndLosses(String gainsAndLosses) {
        this.gainsAndLosses = gainsAndLosses;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getOtherComprehensiveIncome() {
        return otherComprehensiveIncome;
    }

    public void setOtherComprehensiveIncome(String otherComprehensiveIncome) {
        this.otherComprehensiveIncome = otherComprehensiveIncome;
    }
}
