/*
 * Holds one balance-sheet report as plain strings: the report year, end date and quarter, plus
 * asset, liability and equity line items. It is Parcelable so it can be passed between Android
 * components. writeToParcel writes 47 strings in a fixed sequence, and CREATOR.createFromParcel
 * reads them back in that same sequence into a fresh instance through the setters, so the two
 * methods together define one wire format. Nine of the fields declared after the equity block are
 * only reached through their getters and setters and are never written to the parcel. No value is
 * parsed, checked or computed anywhere, and every accessor just stores or returns the reference it
 * was given.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has only the implicit no-argument constructor, so every field starts as null until a setter or
 * createFromParcel fills it.
 */
public class FinanceAssetsModel implements Parcelable{
	
	private String year;//年份
	private String endDate;//报告日期
	private String qtr;//报告季度
	
	/**
	 * Amounts are kept as String exactly as supplied, so any unit, separator or blank value passes
	 * through untouched, and a caller has to parse them before doing any arithmetic.
	 */
	private String moneyFunds;//货币资金
	private String billReceivable;//应收票据
	private String netReceivables;//应收账款
	private String prepayments;//预付账款	
	private String dividendReceivable;//应收股利
	private String otherAccounts;//其他应收款
	private String netInventory;//存货
	private String totalCurrentAssets;//流动资产合计
	private String financialAssets;//可供出售金融资产	
	private String equityInvestment;//长期股权投资
	private String realEstate;//投资性房地产
	private String netfixedAssets;//固定资产净额
	private String constructinProgress;//在建工程
	private String intangibleAssets;//无形资产	
	private String goodWill;//商誉
	private String prepaidExpenses;//长期待摊费用
	private String deferredTaxAssets;//递延所得税资产
	private String nonAssetsSum;//非流动资产合计
	private String totalAssets;//资产总计	
	private String shortTermLoan;//短期借款
	private String billsPayable;//应付票据
	private String accountsReceivable;//应付账款
	private String advanceReceipts;//预收款项
	private String payableToEmployees;//应付职工薪酬
	private String taxesPayable;//应交税费
	private String interestPayable;//应付利息
	private String dividendPayable;//应付股利
	private String otherPayables;//其他应付款
	private String notCurrentLiabilities;//一年内到期的非流动负债
	private String currentLiabilitySum;//流动负债合计
	private String longTermLoan;//长期借款
	private String bondsPayable;//应付债券
	private String longTermPayables;//长期应付款
	private String expectedLiabilities;//预计负债
	private String incomeTaxLiabilities;//递延所得税负债	
	private String shareCapital;//股本
	private String capitalReserveFund;//资本公积金
	private String surplusReserve;//盈余公积
	private String undistributedProfit;//未分配利润
	private String equityOfParentCompany;//归属于母公司的股东权益
	private String minorityInterests;//少数股东权益
	private String ownersEquity;//所有者权益合计
	private String liabilitiesOwnersEquity;//负债和所有者权益总计
		
	/**
	 * Of this block, only transactionalAssets takes part in parcelling. It sits third in the
	 * current-asset group of both writeToParcel and createFromParcel, and the other fields here
	 * come back null on an instance rebuilt from a Parcel.
	 */
	private String transactionalAssets;//交易性金融资产
	private String interestReceivable;//应收利息
	private String nonCurrentAssets;//非流动资产
	private String maturityInvestments;//持有至到期投资	
	private String longTermReceivables;//长期应收款
	private String developmentExpenditure;//开发支出	
	private String tradingLiabilities;//交易性金融负债	
	private String specialPayables;//专项应付款
	private String nonCurrentLiabilitySum;//非流动负债合计	
	private String totalLiabilities;//负债合计
	/**
	 * Carries no label. It is not parcelled, so its value does not survive a round trip through
	 * createFromParcel.
	 */
	private String equivalentNetCash2;
	
	/**
	 * Parcel finds this static field by the name CREATOR when it rebuilds instances, so the field
	 * must stay public, static and named exactly this.
	 */
	public static final Creator<FinanceAssetsModel> CREATOR = new Creator<FinanceAssetsModel>() {
		@Override
		public FinanceAssetsModel createFromParcel(Parcel source) {
			// Starts from an empty instance, so any field not read below keeps its null default.
			FinanceAssetsModel model = new FinanceAssetsModel();
			// Each readString takes the next string from the parcel with no key. The order of
			// these calls must match the writeString calls in writeToParcel one for one, since a
			// Parcel holds values by position and not by name.
			model.setYear(source.readString());
			model.setEndDate(source.readString());
			model.setQtr(source.readString());
			
			model.setMoneyFunds(source.readString());
			model.setBillReceivable(source.readString());
			// This read is placed between billReceivable and netReceivables to mirror the writer.
			// If the writer alone moved transactionalAssets after netReceivables, then this call
			// would receive the netReceivables value and the next call would receive the
			// transactional value, and both fields would be silently swapped.
			model.setTransactionalAssets(source.readString());
			model.setNetReceivables(source.readString());
			model.setPrepayments(source.readString());
			model.setDividendReceivable(source.readString());
			model.setOtherAccounts(source.readString());
			model.setNetInventory(source.readString());
			model.setTotalCurrentAssets(source.readString());
			
			model.setFinancialAssets(source.readString());
			model.setEquityInvestment(source.readString());
			model.setRealEstate(source.readString());
			model.setNetfixedAssets(source.readString());
			model.setConstructinProgress(source.readString());
			model.setIntangibleAssets(source.readString());
			model.setGoodWill(source.readString());
			model.setPrepaidExpenses(source.readString());
			model.setDeferredTaxAssets(source.readString());
			model.setNonAssetsSum(source.readString());
			model.setTotalAssets(source.readString());
			
			// The liability group is 16 strings, from shortTermLoan through incomeTaxLiabilities,
			// in the same sequence as the writer.
			model.setShortTermLoan(source.readString());
			model.setBillsPayable(source.readString());
			model.setAccountsReceivable(source.readString());
			model.setAdvanceReceipts(source.readString());
			model.setPayableToEmployees(source.readString());
			model.setTaxesPayable(source.readString());
			model.setInterestPayable(source.readString());
			model.setDividendPayable(source.readString());
			model.setOtherPayables(source.readString());
			model.setNotCurrentLiabilities(source.readString());
			model.setCurrentLiabilitySum(source.readString());
			model.setLongTermLoan(source.readString());
			model.setBondsPayable(source.readString());
			model.setLongTermPayables(source.readString());
			model.setExpectedLiabilities(source.readString());
			model.setIncomeTaxLiabilities(source.readString());
			
			// The equity group closes the format. Its last read, liabilitiesOwnersEquity, consumes
			// the 47th and final string written by writeToParcel.
			model.setShareCapital(source.readString());
			model.setCapitalReserveFund(source.readString());
			model.setSurplusReserve(source.readString());
			model.setUndistributedProfit(source.readString());
			model.setEquityOfParentCompany(source.readString());
			model.setMinorityInterests(source.readString());
			model.setOwnersEquity(source.readString());
			model.setLiabilitiesOwnersEquity(source.readString());
			
			
			// The returned model has 47 fields filled. The nine unparcelled fields stay null even
			// if they held values on the sending side.
			return model;
		}

		@Override
		public FinanceAssetsModel[] newArray(int size) {
			// Parcel uses this to build typed arrays when unparcelling. Every element starts as
			// null and is filled by createFromParcel.
			return new FinanceAssetsModel[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the flattened form contains no file descriptors, which holds because only
		// strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags argument is ignored, so the output is the same for every write context. A null
		// field is written as a null marker, and readString returns it as null on the other side.
		dest.writeString(year);
		dest.writeString(endDate);
		dest.writeString(qtr);
		
		// These nine strings form the current-asset group, ending with totalCurrentAssets.
		// transactionalAssets is third, matching the reader.
		dest.writeString(moneyFunds);
		dest.writeString(billReceivable);
		dest.writeString(transactionalAssets);
		dest.writeString(netReceivables);
		dest.writeString(prepayments);
		dest.writeString(dividendReceivable);
		dest.writeString(otherAccounts);
		dest.writeString(netInventory);
		dest.writeString(totalCurrentAssets);

		// These eleven strings run from financialAssets through totalAssets, in the same order as
		// the reader.
		dest.writeString(financialAssets);
		dest.writeString(equityInvestment);
		dest.writeString(realEstate);
		dest.writeString(netfixedAssets);
		dest.writeString(constructinProgress);
		dest.writeString(intangibleAssets);
		dest.writeString(goodWill);
		dest.writeString(prepaidExpenses);
		dest.writeString(deferredTaxAssets);
		dest.writeString(nonAssetsSum);
		dest.writeString(totalAssets);
		
		dest.writeString(shortTermLoan);
		dest.writeString(billsPayable);
		dest.writeString(accountsReceivable);
		dest.writeString(advanceReceipts);
		dest.writeString(payableToEmployees);
		dest.writeString(taxesPayable);
		dest.writeString(interestPayable);
		dest.writeString(dividendPayable);
		dest.writeString(otherPayables);
		dest.writeString(notCurrentLiabilities);
		dest.writeString(currentLiabilitySum);
		dest.writeString(longTermLoan);
		dest.writeString(bondsPayable);
		dest.writeString(longTermPayables);
		dest.writeString(expectedLiabilities);
		dest.writeString(incomeTaxLiabilities);
		
		// These eight equity strings end the format. A field added to the parcel must be written
		// and read at the same position in both methods.
		dest.writeString(shareCapital);
		dest.writeString(capitalReserveFund);
		dest.writeString(surplusReserve);
		dest.writeString(undistributedProfit);
		dest.writeString(equityOfParentCompany);
		dest.writeString(minorityInterests);
		dest.writeString(ownersEquity);
		dest.writeString(liabilitiesOwnersEquity);
		
		
	}

	public String getYear() {
		return year;
	}

	/**
	 * Setters store the given reference as is, with no trimming or null check. createFromParcel
	 * relies on them to fill each field.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getQtr() {
		return qtr;
	}

	public void setQtr(String qtr) {
		this.qtr = qtr;
	}

	public String getMoneyFunds() {
		return moneyFunds;
	}

	public void setMoneyFunds(String moneyFunds) {
		this.moneyFunds = moneyFunds;
	}

	public String getBillReceivable() {
		return billReceivable;
	}

	public void setBillReceivable(String billReceivable) {
		this.billReceivable = billReceivable;
	}

	public String getNetReceivables() {
		return netReceivables;
	}

	public void setNetReceivables(String netReceivables) {
		this.netReceivables = netReceivables;
	}

	public String getPrepayments() {
		return prepayments;
	}

	public void setPrepayments(String prepayments) {
		this.prepayments = prepayments;
	}

	public String getDividendReceivable() {
		return dividendReceivable;
	}

	public void setDividendReceivable(String dividendReceivable) {
		this.dividendReceivable = dividendReceivable;
	}

	public String getOtherAccounts() {
		return otherAccounts;
	}

	public void setOtherAccounts(String otherAccounts) {
		this.otherAccounts = otherAccounts;
	}

	public String getNetInventory() {
		return netInventory;
	}

	public void setNetInventory(String netInventory) {
		this.netInventory = netInventory;
	}

	public String getTotalCurrentAssets() {
		return totalCurrentAssets;
	}

	public void setTotalCurrentAssets(String totalCurrentAssets) {
		this.totalCurrentAssets = totalCurrentAssets;
	}

	public String getFinancialAssets() {
		return financialAssets;
	}

	public void setFinancialAssets(String financialAssets) {
		this.financialAssets = financialAssets;
	}

	public String getEquityInvestment() {
		return equityInvestment;
	}

	public void setEquityInvestment(String equityInvestment) {
		this.equityInvestment = equityInvestment;
	}

	public String getRealEstate() {
		return realEstate;
	}

	public void setRealEstate(String realEstate) {
		this.realEstate = realEstate;
	}

	public String getNetfixedAssets() {
		return netfixedAssets;
	}

	public void setNetfixedAssets(String netfixedAssets) {
		this.netfixedAssets = netfixedAssets;
	}

	public String getConstructinProgress() {
		return constructinProgress;
	}

	public void setConstructinProgress(String constructinProgress) {
		this.constructinProgress = constructinProgress;
	}

	public String getIntangibleAssets() {
		return intangibleAssets;
	}

	public void setIntangibleAssets(String intangibleAssets) {
		this.intangibleAssets = intangibleAssets;
	}

	public String getGoodWill() {
		return goodWill;
	}

	public void setGoodWill(String goodWill) {
		this.goodWill = goodWill;
	}

	public String getPrepaidExpenses() {
		return prepaidExpenses;
	}

	public void setPrepaidExpenses(String prepaidExpenses) {
		this.prepaidExpenses = prepaidExpenses;
	}

	public String getDeferredTaxAssets() {
		return deferredTaxAssets;
	}

	public void setDeferredTaxAssets(String deferredTaxAssets) {
		this.deferredTaxAssets = deferredTaxAssets;
	}

	public String getNonAssetsSum() {
		return nonAssetsSum;
	}

	public void setNonAssetsSum(String nonAssetsSum) {
		this.nonAssetsSum = nonAssetsSum;
	}

	public String getTotalAssets() {
		return totalAssets;
	}

	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}

	public String getShortTermLoan() {
		return shortTermLoan;
	}

	public void setShortTermLoan(String shortTermLoan) {
		this.shortTermLoan = shortTermLoan;
	}

	public String getBillsPayable() {
		return billsPayable;
	}

	public void setBillsPayable(String billsPayable) {
		this.billsPayable = billsPayable;
	}

	/**
	 * Parcelled third in the liability group, between billsPayable and advanceReceipts. Its place
	 * in the sequence is what ties the value to this field.
	 */
	public String getAccountsReceivable() {
		return accountsReceivable;
	}

	public void setAccountsReceivable(String accountsReceivable) {
		this.accountsReceivable = accountsReceivable;
	}

	public String getAdvanceReceipts() {
		return advanceReceipts;
	}

	public void setAdvanceReceipts(String advanceReceipts) {
		this.advanceReceipts = advanceReceipts;
	}

	public String getPayableToEmployees() {
		return payableToEmployees;
	}

	public void setPayableToEmployees(String payableToEmployees) {
		this.payableToEmployees = payableToEmployees;
	}

	public String getTaxesPayable() {
		return taxesPayable;
	}

	public void setTaxesPayable(String taxesPayable) {
		this.taxesPayable = taxesPayable;
	}

	public String getInterestPayable() {
		return interestPayable;
	}

	public void setInterestPayable(String interestPayable) {
		this.interestPayable = interestPayable;
	}

	public String getDividendPayable() {
		return dividendPayable;
	}

	public void setDividendPayable(String dividendPayable) {
		this.dividendPayable = dividendPayable;
	}

	public String getOtherPayables() {
		return otherPayables;
	}

	public void setOtherPayables(String otherPayables) {
		this.otherPayables = otherPayables;
	}

	public String getNotCurrentLiabilities() {
		return notCurrentLiabilities;
	}

	public void setNotCurrentLiabilities(String notCurrentLiabilities) {
		this.notCurrentLiabilities = notCurrentLiabilities;
	}

	public String getCurrentLiabilitySum() {
		return currentLiabilitySum;
	}

	public void setCurrentLiabilitySum(String currentLiabilitySum) {
		this.currentLiabilitySum = currentLiabilitySum;
	}

	public String getLongTermLoan() {
		return longTermLoan;
	}

	public void setLongTermLoan(String longTermLoan) {
		this.longTermLoan = longTermLoan;
	}

	public String getBondsPayable() {
		return bondsPayable;
	}

	public void setBondsPayable(String bondsPayable) {
		this.bondsPayable = bondsPayable;
	}

	public String getLongTermPayables() {
		return longTermPayables;
	}

	public void setLongTermPayables(String longTermPayables) {
		this.longTermPayables = longTermPayables;
	}

	public String getExpectedLiabilities() {
		return expectedLiabilities;
	}

	public void setExpectedLiabilities(String expectedLiabilities) {
		this.expectedLiabilities = expectedLiabilities;
	}

	public String getIncomeTaxLiabilities() {
		return incomeTaxLiabilities;
	}

	public void setIncomeTaxLiabilities(String incomeTaxLiabilities) {
		this.incomeTaxLiabilities = incomeTaxLiabilities;
	}

	public String getShareCapital() {
		return shareCapital;
	}

	public void setShareCapital(String shareCapital) {
		this.shareCapital = shareCapital;
	}

	public String getCapitalReserveFund() {
		return capitalReserveFund;
	}

	public void setCapitalReserveFund(String capitalReserveFund) {
		this.capitalReserveFund = capitalReserveFund;
	}

	public String getSurplusReserve() {
		return surplusReserve;
	}

	public void setSurplusReserve(String surplusReserve) {
		this.surplusReserve = surplusReserve;
	}

	public String getUndistributedProfit() {
		return undistributedProfit;
	}

	public void setUndistributedProfit(String undistributedProfit) {
		this.undistributedProfit = undistributedProfit;
	}

	public String getEquityOfParentCompany() {
		return equityOfParentCompany;
	}

	public void setEquityOfParentCompany(String equityOfParentCompany) {
		this.equityOfParentCompany = equityOfParentCompany;
	}

	public String getMinorityInterests() {
		return minorityInterests;
	}

	public void setMinorityInterests(String minorityInterests) {
		this.minorityInterests = minorityInterests;
	}

	public String getOwnersEquity() {
		return ownersEquity;
	}

	public void setOwnersEquity(String ownersEquity) {
		this.ownersEquity = ownersEquity;
	}

	public String getLiabilitiesOwnersEquity() {
		return liabilitiesOwnersEquity;
	}

	public void setLiabilitiesOwnersEquity(String liabilitiesOwnersEquity) {
		this.liabilitiesOwnersEquity = liabilitiesOwnersEquity;
	}


	/**
	 * Unlike the fields declared next to it, this value is parcelled, so it survives a round trip
	 * through a Parcel.
	 */
	public String getTransactionalAssets() {
		return transactionalAssets;
	}

	public void setTransactionalAssets(String transactionalAssets) {
		this.transactionalAssets = transactionalAssets;
	}

	/**
	 * Not written by writeToParcel, so on an instance rebuilt by createFromParcel this returns
	 * null.
	 */
	public String getInterestReceivable() {
		return interestReceivable;
	}

	public void setInterestReceivable(String interestReceivable) {
		this.interestReceivable = interestReceivable;
	}

	public String getNonCurrentAssets() {
		return nonCurrentAssets;
	}

	public void setNonCurrentAssets(String nonCurrentAssets) {
		this.nonCurrentAssets = nonCurrentAssets;
	}

	public String getMaturityInvestments() {
		return maturityInvestments;
	}

	public void setMaturityInvestments(String maturityInvestments) {
		this.maturityInvestments = maturityInvestments;
	}

	public String getLongTermReceivables() {
		return longTermReceivables;
	}

	public void setLongTermReceivables(String longTermReceivables) {
		this.longTermReceivables = longTermReceivables;
	}

	public String getDevelopmentExpenditure() {
		return developmentExpenditure;
	}

	public void setDevelopmentExpenditure(String developmentExpenditure) {
		this.developmentExpenditure = developmentExpenditure;
	}

	public String getTradingLiabilities() {
		return tradingLiabilities;
	}

	public void setTradingLiabilities(String tradingLiabilities) {
		this.tradingLiabilities = tradingLiabilities;
	}

	public String getSpecialPayables() {
		return specialPayables;
	}

	public void setSpecialPayables(String specialPayables) {
		this.specialPayables = specialPayables;
	}

	/**
	 * Not parcelled. A sum set here is lost when the model passes through a Parcel.
	 */
	public String getNonCurrentLiabilitySum() {
		return nonCurrentLiabilitySum;
	}

	public void setNonCurrentLiabilitySum(String nonCurrentLiabilitySum) {
		this.nonCurrentLiabilitySum = nonCurrentLiabilitySum;
	}

	/**
	 * Not parcelled either. No code here derives it from the liability fields, so it is null
	 * unless set directly.
	 */
	public String getTotalLiabilities() {
		return totalLiabilities;
	}

	public void setTotalLiabilities(String totalLiabilities) {
		this.totalLiabilities = totalLiabilities;
	}

	/**
	 * Returns whatever was last set, or null on a new or unparcelled instance, since this field is
	 * outside the parcel format.
	 */
	public String getEquivalentNetCash2() {
		return equivalentNetCash2;
	}

	public void setEquivalentNetCash2(String equivalentNetCash2) {
		this.equivalentNetCash2 = equivalentNetCash2;
	}


	
}
