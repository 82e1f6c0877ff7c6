/*
 * Holds one reporting period's figures as 57 strings plus one long end date, and lets an instance
 * travel between Android components as a Parcelable. Values go in through setters and come out
 * through getters. No method here parses, computes or checks them. writeToParcel flattens all 58
 * fields into a parcel in one fixed sequence. CREATOR's createFromParcel builds a fresh instance
 * and reads that same sequence back through the setters. That shared sequence, not the order the
 * fields are declared in, is the wire format, so the writer and the reader must always be changed
 * together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain mutable holder with only the implicit no-arg constructor. Every String field starts null
 * and endDate starts at 0 until a setter or createFromParcel fills it.
 */
public class FinanceCashModel implements Parcelable {
	/**
	 * The period label is text, not a number, so comparing or sorting by it gives string order:
	 * "9" sorts after "10".
	 */
	private String year;
	/**
	 * The only primitive field. It takes the second parcel slot, written with writeLong and read
	 * with readLong, and holds 0 on an instance where it was never set.
	 */
	private long endDate;
	/**
	 * Amounts like this are kept as unparsed text, so any arithmetic or formatting is left to the
	 * caller. A null here means the value was never set, or it was null when the instance was
	 * parcelled.
	 */
	private String netProfit;
	private String operateNetCash;

	private String qtr;

	// 经营性现金流入小计
	private String relateOperateCash;
	/**
	 * Declared after relateOperateCash but written to the parcel before it, with taxRefund between
	 * the two.
	 */
	private String salesProvideCash;
	private String operateInflowCash;
	// 经营性现金流出小计
	private String payTaxes;
    private String goodsLaborCash;
	private String employeesCash;
	private String operateActiveCash;
	private String operateOutflow;
	// 经营性产生的现金流量净额
	private String filNetCash;

	//投资活动
	// 投资活动产生的现金流入小计
	private String investInflowCash;
	/**
	 * Declared after investInflowCash but parcelled just before it. Only writeToParcel and
	 * createFromParcel decide the slot order.
	 */
	private String otherActiveCash;
	private String investActiveInflowCash;
	// 投资活动现金流出小计
	private String otherInvestPayCash;
    private String filPayCash;
	private String investActiveNetCash;
    //筹资活动
	// 筹资活动现金流入小计
	private String financeInflowCash;
	private String payOtherFinCash;
	private String payDPICash;
	// 筹资产生的现金流量净额
	private String financeNetCash;
	private String rateEffectCash;
	private String equivalentNetCash;
	private String beginBalance;
	private String endBalance;
	private String impairmentAssets;
	private String fixDepreciation;
	private String intangibleAmortisation;
	private String longAmortisation;
	private String fixLosses;
	private String taxDecrease;
	private String inventorDecrease;
	private String receiveDecrease;
	private String receiveIncrease;
	private String indOperateNetCash;
	private String endMoneyBalance;
	private String beginMoneyBalance;
	/**
	 * A separate field from equivalentNetCash, with its own parcel slot right after
	 * beginMoneyBalance. Setting one leaves the other untouched.
	 */
	private String equivalentNetCash2;

    //独立 投资活动现金流出小计
    private String backInvestCash;
    //收回投资所得现金
    private String receiveInvestCash;
    //处置子公司及其他营业单位收回的现金净额
    private String subsidiaryNetCash;
    //独立筹资活动现金流出小计
    //取得借款所得
    private String loanCash;
    //投资所付现金
    private String investPayCash;
    //购买子公司所支付的现金净额
    private String subsidiaryPayNetCash;
    private String financeCash;
    private String payDeptCash;
    private String payOtherCash;
    private String fidLessIncome;
    //补充资料
    private String fairValueLosses;
    private String financialExpenses;
    private String investmentLoss;
    //递延所得税负债增加
    private String taxIncrease;
    /**
     * Stored apart from endBalance and endMoneyBalance. Each of the three has its own parcel slot,
     * and this pair takes the last two.
     */
    private String monyeEndBalance;
    private String monyeBeginBalance;

	public String getMonyeEndBalance() {
		return monyeEndBalance;
	}

	public void setMonyeEndBalance(String monyeEndBalance) {
		this.monyeEndBalance = monyeEndBalance;
	}

	public String getMonyeBeginBalance() {
		return monyeBeginBalance;
	}

	public void setMonyeBeginBalance(String monyeBeginBalance) {
		this.monyeBeginBalance = monyeBeginBalance;
	}

	public String getTaxIncrease() {
		return taxIncrease;
	}

	public void setTaxIncrease(String taxIncrease) {
		this.taxIncrease = taxIncrease;
	}

	public String getInvestmentLoss() {
		return investmentLoss;
	}

	public void setInvestmentLoss(String investmentLoss) {
		this.investmentLoss = investmentLoss;
	}

	public String getFinancialExpenses() {
		return financialExpenses;
	}

	public void setFinancialExpenses(String financialExpenses) {
		this.financialExpenses = financialExpenses;
	}

	public String getFairValueLosses() {
		return fairValueLosses;
	}

	public void setFairValueLosses(String fairValueLosses) {
		this.fairValueLosses = fairValueLosses;
	}

	public String getFidLessIncome() {
		return fidLessIncome;
	}

	public void setFidLessIncome(String fidLessIncome) {
		this.fidLessIncome = fidLessIncome;
	}

	public String getPayOtherCash() {
		return payOtherCash;
	}

	public void setPayOtherCash(String payOtherCash) {
		this.payOtherCash = payOtherCash;
	}

	public String getPayDeptCash() {
		return payDeptCash;
	}

	public void setPayDeptCash(String payDeptCash) {
		this.payDeptCash = payDeptCash;
	}

	public String getFinanceCash() {
		return financeCash;
	}

	public void setFinanceCash(String financeCash) {
		this.financeCash = financeCash;
	}

	public String getSubsidiaryPayNetCash() {
		return subsidiaryPayNetCash;
	}

	public void setSubsidiaryPayNetCash(String subsidiaryPayNetCash) {
		this.subsidiaryPayNetCash = subsidiaryPayNetCash;
	}

	public String getInvestPayCash() {
		return investPayCash;
	}

	public void setInvestPayCash(String investPayCash) {
		this.investPayCash = investPayCash;
	}

	public String getLoanCash() {
		return loanCash;
	}

	public void setLoanCash(String loanCash) {
		this.loanCash = loanCash;
	}

	public String getSubsidiaryNetCash() {
		return subsidiaryNetCash;
	}

	public void setSubsidiaryNetCash(String subsidiaryNetCash) {
		this.subsidiaryNetCash = subsidiaryNetCash;
	}

	public String getReceiveInvestCash() {
		return receiveInvestCash;
	}

	public void setReceiveInvestCash(String receiveInvestCash) {
		this.receiveInvestCash = receiveInvestCash;
	}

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

	public String getNetProfit() {
		return netProfit;
	}

	public void setNetProfit(String netProfit) {
		this.netProfit = netProfit;
	}

	public String getOperateNetCash() {
		return operateNetCash;
	}

	public void setOperateNetCash(String operateNetCash) {
		this.operateNetCash = operateNetCash;
	}

	public String getQtr() {
		return qtr;
	}

	public void setQtr(String qtr) {
		this.qtr = qtr;
	}

	public String getSalesProvideCash() {
		return salesProvideCash;
	}

	public void setSalesProvideCash(String salesProvideCash) {
		this.salesProvideCash = salesProvideCash;
	}

	public String getRelateOperateCash() {
		return relateOperateCash;
	}

	public void setRelateOperateCash(String relateOperateCash) {
		this.relateOperateCash = relateOperateCash;
	}

	public String getOperateInflowCash() {
		return operateInflowCash;
	}

	public void setOperateInflowCash(String operateInflowCash) {
		this.operateInflowCash = operateInflowCash;
	}

	public String getGoodsLaborCash() {
		return goodsLaborCash;
	}

	public void setGoodsLaborCash(String goodsLaborCash) {
		this.goodsLaborCash = goodsLaborCash;
	}

	public String getEmployeesCash() {
		return employeesCash;
	}

	public void setEmployeesCash(String employeesCash) {
		this.employeesCash = employeesCash;
	}

	public String getPayTaxes() {
		return payTaxes;
	}

	public void setPayTaxes(String payTaxes) {
		this.payTaxes = payTaxes;
	}

	public String getOperateActiveCash() {
		return operateActiveCash;
	}

	public void setOperateActiveCash(String operateActiveCash) {
		this.operateActiveCash = operateActiveCash;
	}

	public String getOperateOutflow() {
		return operateOutflow;
	}

	public void setOperateOutflow(String operateOutflow) {
		this.operateOutflow = operateOutflow;
	}

	public String getFilNetCash() {
		return filNetCash;
	}

	public void setFilNetCash(String filNetCash) {
		this.filNetCash = filNetCash;
	}

	public String getOtherActiveCash() {
		return otherActiveCash;
	}

	public void setOtherActiveCash(String otherActiveCash) {
		this.otherActiveCash = otherActiveCash;
	}

	public String getInvestInflowCash() {
		return investInflowCash;
	}

	public void setInvestInflowCash(String investInflowCash) {
		this.investInflowCash = investInflowCash;
	}

	public String getFilPayCash() {
		return filPayCash;
	}

	public void setFilPayCash(String filPayCash) {
		this.filPayCash = filPayCash;
	}

	public String getOtherInvestPayCash() {
		return otherInvestPayCash;
	}

	public void setOtherInvestPayCash(String otherInvestPayCash) {
		this.otherInvestPayCash = otherInvestPayCash;
	}

	public String getInvestActiveInflowCash() {
		return investActiveInflowCash;
	}

	public void setInvestActiveInflowCash(String investActiveInflowCash) {
		this.investActiveInflowCash = investActiveInflowCash;
	}

	public String getInvestActiveNetCash() {
		return investActiveNetCash;
	}

	public void setInvestActiveNetCash(String investActiveNetCash) {
		this.investActiveNetCash = investActiveNetCash;
	}

	public String getFinanceInflowCash() {
		return financeInflowCash;
	}

	public void setFinanceInflowCash(String financeInflowCash) {
		this.financeInflowCash = financeInflowCash;
	}

	public String getPayDPICash() {
		return payDPICash;
	}

	public void setPayDPICash(String payDPICash) {
		this.payDPICash = payDPICash;
	}

	public String getPayOtherFinCash() {
		return payOtherFinCash;
	}

	public void setPayOtherFinCash(String payOtherFinCash) {
		this.payOtherFinCash = payOtherFinCash;
	}

	public String getFinanceNetCash() {
		return financeNetCash;
	}

	public void setFinanceNetCash(String financeNetCash) {
		this.financeNetCash = financeNetCash;
	}

	public String getRateEffectCash() {
		return rateEffectCash;
	}

	public void setRateEffectCash(String rateEffectCash) {
		this.rateEffectCash = rateEffectCash;
	}

	public String getEquivalentNetCash() {
		return equivalentNetCash;
	}

	public void setEquivalentNetCash(String equivalentNetCash) {
		this.equivalentNetCash = equivalentNetCash;
	}

	public String getBeginBalance() {
		return beginBalance;
	}

	public void setBeginBalance(String beginBalance) {
		this.beginBalance = beginBalance;
	}

	public String getEndBalance() {
		return endBalance;
	}

	public void setEndBalance(String endBalance) {
		this.endBalance = endBalance;
	}

	public String getImpairmentAssets() {
		return impairmentAssets;
	}

	public void setImpairmentAssets(String impairmentAssets) {
		this.impairmentAssets = impairmentAssets;
	}

	public String getFixDepreciation() {
		return fixDepreciation;
	}

	public void setFixDepreciation(String fixDepreciation) {
		this.fixDepreciation = fixDepreciation;
	}

	public String getIntangibleAmortisation() {
		return intangibleAmortisation;
	}

	public void setIntangibleAmortisation(String intangibleAmortisation) {
		this.intangibleAmortisation = intangibleAmortisation;
	}

	public String getLongAmortisation() {
		return longAmortisation;
	}

	public void setLongAmortisation(String longAmortisation) {
		this.longAmortisation = longAmortisation;
	}

	public String getFixLosses() {
		return fixLosses;
	}

	public void setFixLosses(String fixLosses) {
		this.fixLosses = fixLosses;
	}

	public String getTaxDecrease() {
		return taxDecrease;
	}

	public void setTaxDecrease(String taxDecrease) {
		this.taxDecrease = taxDecrease;
	}

	public String getInventorDecrease() {
		return inventorDecrease;
	}

	public void setInventorDecrease(String inventorDecrease) {
		this.inventorDecrease = inventorDecrease;
	}

	public String getReceiveDecrease() {
		return receiveDecrease;
	}

	public void setReceiveDecrease(String receiveDecrease) {
		this.receiveDecrease = receiveDecrease;
	}

	public String getReceiveIncrease() {
		return receiveIncrease;
	}

	public void setReceiveIncrease(String receiveIncrease) {
		this.receiveIncrease = receiveIncrease;
	}

	public String getIndOperateNetCash() {
		return indOperateNetCash;
	}

	public void setIndOperateNetCash(String indOperateNetCash) {
		this.indOperateNetCash = indOperateNetCash;
	}

	public String getEndMoneyBalance() {
		return endMoneyBalance;
	}

	public void setEndMoneyBalance(String endMoneyBalance) {
		this.endMoneyBalance = endMoneyBalance;
	}

	public String getBeginMoneyBalance() {
		return beginMoneyBalance;
	}

	public void setBeginMoneyBalance(String beginMoneyBalance) {
		this.beginMoneyBalance = beginMoneyBalance;
	}

	public String getEquivalentNetCash2() {
		return equivalentNetCash2;
	}

	public void setEquivalentNetCash2(String equivalentNetCash2) {
		this.equivalentNetCash2 = equivalentNetCash2;
	}

	/**
	 * Reads taxRefund, which is declared further down the class. That is valid because Java field
	 * scope covers the whole class body.
	 */
	public String getTaxRefund() {
		return taxRefund;
	}

	public void setTaxRefund(String taxRefund) {
		this.taxRefund = taxRefund;
	}

    public String getBackInvestCash() {
        return backInvestCash;
    }

    public void setBackInvestCash(String backInvestCash) {
        this.backInvestCash = backInvestCash;
    }

    /**
     * Although it is declared last, this field's parcel slot is seventh, between salesProvideCash
     * and relateOperateCash. Moving the declaration does not change the wire format.
     */
    private String taxRefund;

	/**
	 * Returns 0 because the parcel holds only strings and a long, with no file descriptors to
	 * flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 58 fields one by one. The reader must call readString or readLong in exactly this
	 * sequence. The flags argument is ignored, since nothing here depends on whether the write is
	 * a return value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		// The only non-string write. If the reader used readString here, or readLong at any other
		// slot, every later read would be misaligned.
		dest.writeLong(endDate);
		dest.writeString(netProfit);
		dest.writeString(operateNetCash);
		dest.writeString(qtr);
		dest.writeString(salesProvideCash);
        // Slot seven. createFromParcel reads it with setTaxRefund at the same position. If the two
        // lines were swapped on one side only, the taxRefund and salesProvideCash values would
        // land in each other's fields without any error, because both are strings.
        dest.writeString(taxRefund);
		dest.writeString(relateOperateCash);
		dest.writeString(operateInflowCash);
		dest.writeString(goodsLaborCash);
		dest.writeString(employeesCash);
		dest.writeString(payTaxes);
		dest.writeString(operateActiveCash);
		dest.writeString(operateOutflow);
		dest.writeString(filNetCash);
        // otherActiveCash goes before investInflowCash here and in the reader, even though the
        // declarations run the other way.
        dest.writeString(otherActiveCash);
		dest.writeString(investInflowCash);
        dest.writeString(filPayCash);
		dest.writeString(otherInvestPayCash);
		dest.writeString(investActiveInflowCash);
		dest.writeString(investActiveNetCash);
		dest.writeString(financeInflowCash);
		dest.writeString(payDPICash);
		dest.writeString(payOtherFinCash);
		dest.writeString(financeNetCash);
		dest.writeString(rateEffectCash);
		dest.writeString(equivalentNetCash);
		dest.writeString(beginBalance);
		dest.writeString(endBalance);
		dest.writeString(impairmentAssets);
		dest.writeString(fixDepreciation);
		dest.writeString(intangibleAmortisation);
		dest.writeString(longAmortisation);
		dest.writeString(fixLosses);
		dest.writeString(taxDecrease);
		dest.writeString(inventorDecrease);
		dest.writeString(receiveDecrease);
		dest.writeString(receiveIncrease);
		dest.writeString(indOperateNetCash);
		dest.writeString(endMoneyBalance);
		dest.writeString(beginMoneyBalance);
		dest.writeString(equivalentNetCash2);

        // A block of ten strings, from backInvestCash to fidLessIncome, mirrored in the same order
        // by the reader's second block.
        dest.writeString(backInvestCash);
        dest.writeString(receiveInvestCash);
        dest.writeString(subsidiaryNetCash);
        dest.writeString(loanCash);
        dest.writeString(investPayCash);
        dest.writeString(subsidiaryPayNetCash);
        dest.writeString(financeCash);
        dest.writeString(payDeptCash);
        dest.writeString(payOtherCash);
        dest.writeString(fidLessIncome);

        // The final six strings close the parcel. Adding any new field at the end of both
        // writeToParcel and createFromParcel keeps all earlier slot positions unchanged.
        dest.writeString(fairValueLosses);
        dest.writeString(financialExpenses);
        dest.writeString(investmentLoss);
        dest.writeString(taxIncrease);
        dest.writeString(monyeEndBalance);
        dest.writeString(monyeBeginBalance);
	}

	/**
	 * Android looks up this public static final field named CREATOR to rebuild instances from a
	 * parcel, so it must keep that name and modifiers.
	 */
	public static final Parcelable.Creator<FinanceCashModel> CREATOR = new Creator<FinanceCashModel>() {
		@Override
		public FinanceCashModel createFromParcel(Parcel source) {
			// Every field is set by position from the parcel, so the reads below have to follow
			// writeToParcel slot for slot. The setters run during unparcelling, so any logic added
			// to them will run here too.
			FinanceCashModel model = new FinanceCashModel();
			model.setYear(source.readString());
			// Second slot, matching the writeLong that follows the year string in writeToParcel.
			model.setEndDate(source.readLong());
			model.setNetProfit(source.readString());
			model.setOperateNetCash(source.readString());
			model.setQtr(source.readString());
			model.setSalesProvideCash(source.readString());
            // Read right after salesProvideCash, because that is where writeToParcel puts
            // taxRefund.
            model.setTaxRefund(source.readString());
			model.setRelateOperateCash(source.readString());
			model.setOperateInflowCash(source.readString());
			model.setGoodsLaborCash(source.readString());
			model.setEmployeesCash(source.readString());
			model.setPayTaxes(source.readString());
            model.setOperateActiveCash(source.readString());
            model.setOperateOutflow(source.readString());
			model.setFilNetCash(source.readString());
            model.setOtherActiveCash(source.readString());
			model.setInvestInflowCash(source.readString());
			model.setFilPayCash(source.readString());
			model.setOtherInvestPayCash(source.readString());
			model.setInvestActiveInflowCash(source.readString());
			model.setInvestActiveNetCash(source.readString());
			model.setFinanceInflowCash(source.readString());
			model.setPayDPICash(source.readString());
			model.setPayOtherFinCash(source.readString());
			model.setFinanceNetCash(source.readString());
			model.setRateEffectCash(source.readString());
			model.setEquivalentNetCash(source.readString());
			model.setBeginBalance(source.readString());
			model.setEndBalance(source.readString());
			model.setImpairmentAssets(source.readString());
			model.setFixDepreciation(source.readString());
			model.setIntangibleAmortisation(source.readString());
			model.setLongAmortisation(source.readString());
			model.setFixLosses(source.readString());
			model.setTaxDecrease(source.readString());
			model.setInventorDecrease(source.readString());
			model.setReceiveDecrease(source.readString());
			model.setReceiveIncrease(source.readString());
			model.setIndOperateNetCash(source.readString());
			model.setEndMoneyBalance(source.readString());
			model.setBeginMoneyBalance(source.readString());
			model.setEquivalentNetCash2(source.readString());

			// The ten-string block, in the same order as the writer's block that starts with
			// backInvestCash.
			model.setBackInvestCash(source.readString());
			model.setReceiveInvestCash(source.readString());
			model.setSubsidiaryNetCash(source.readString());
			model.setLoanCash(source.readString());
			model.setInvestPayCash(source.readString());
			model.setSubsidiaryPayNetCash(source.readString());
			model.setFinanceCash(source.readString());
			model.setPayDeptCash(source.readString());
			model.setPayOtherCash(source.readString());
			model.setFidLessIncome(source.readString());

            // The last six reads. The monye pair comes last, matching the tail of writeToParcel.
            model.setFairValueLosses(source.readString());
            model.setFinancialExpenses(source.readString());
            model.setInvestmentLoss(source.readString());
            model.setTaxIncrease(source.readString());
            model.setMonyeEndBalance(source.readString());
            model.setMonyeBeginBalance(source.readString());
			return model;
		}

		// Part of the Creator contract for building arrays of this type. The returned array holds
		// only nulls until the caller fills it.
		@Override
		public FinanceCashModel[] newArray(int size) {
			return new FinanceCashModel[size];
		}

	};

}
