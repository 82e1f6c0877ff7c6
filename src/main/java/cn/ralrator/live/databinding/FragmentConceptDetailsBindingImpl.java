/*
 * Fills the concept details views from one ConceptDetails response. These are volume, turnover,
 * buy, sell and net buy sums, rise and fall counts as styled spans, and eight fund-flow values and
 * percentages read from the response's FundFlowsModel. setResponse sets dirty bit 0x1 and requests
 * a rebind. executeBindings copies and clears the bits under a lock, reads values behind null
 * guards, formats four percentages through a string resource, and writes fifteen TextViews, one
 * also getting a text color. The constructor maps the inflated tree into 34 slots and calls
 * invalidateAll so the first pass always runs.
 */
package cn.ralrator.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.R;

public class FragmentConceptDetailsBindingImpl extends FragmentConceptDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills slot 0 with the root, and slots 1 to 15 are exactly the fifteen views
        // written in executeBindings. This table puts the remaining views found by id into slots
        // 16 to 33, so the count of 34 passed below covers slots 0 through 33. Adding an id-only
        // view means extending this table, that count and the constructor casts together.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlRiseFallConceptDetails, 16);
        sViewsWithIds.put(R.id.tvRiseFallTitle, 17);
        sViewsWithIds.put(R.id.rlVolumeConceptDetails, 18);
        sViewsWithIds.put(R.id.rlTurnOverConceptDetails, 19);
        sViewsWithIds.put(R.id.vTagMoneyFlow, 20);
        sViewsWithIds.put(R.id.tvMoneyInFlow, 21);
        sViewsWithIds.put(R.id.tvMoneyInTitle, 22);
        sViewsWithIds.put(R.id.tvMoneyOutTitle, 23);
        sViewsWithIds.put(R.id.tvMoneyInCleanTitle, 24);
        sViewsWithIds.put(R.id.glEndFundCircle, 25);
        sViewsWithIds.put(R.id.fundFlowCircleConceptDetails, 26);
        sViewsWithIds.put(R.id.barrierStartConceptDetailsFragment, 27);
        sViewsWithIds.put(R.id.llMoneyPercentConceptDetailsFragment, 28);
        sViewsWithIds.put(R.id.atvNameMainIn, 29);
        sViewsWithIds.put(R.id.atvNameRetailIn, 30);
        sViewsWithIds.put(R.id.atvNameMainOut, 31);
        sViewsWithIds.put(R.id.atvNameRetailOut, 32);
        sViewsWithIds.put(R.id.histogramViewConceptDetails, 33);
    }
    /**
     * The root and the TextViews in slots 3 and 4 have no public field in the base class, so they
     * are kept here. Slots 3 and 4 receive the volume and turnover text.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentConceptDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentConceptDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // atvNameMainOut comes from slot 31 and atvNameRetailIn from slot 30, so reordering either
        // side swaps views of the same type without any error. The 0 means no observable fields
        // are watched, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (cn.ralrator.live.customview.stockview.FundFlowCircle) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (cn.ralrator.live.customview.stockview.HistogramView) bindings[33]
            , (android.widget.LinearLayout) bindings[28]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[16]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[19]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[20]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find the root and the fifteen
        // bound views.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvFallValue.setTag(null);
        this.tvMoneyInCleanValue.setTag(null);
        this.tvMoneyInValue.setTag(null);
        this.tvMoneyOutValue.setTag(null);
        this.tvPercentMainIn.setTag(null);
        this.tvPercentMainOut.setTag(null);
        this.tvPercentRetailIn.setTag(null);
        this.tvPercentRetailOut.setTag(null);
        this.tvRiseValue.setTag(null);
        this.tvValueMainIn.setTag(null);
        this.tvValueMainOut.setTag(null);
        this.tvValueRetailIn.setTag(null);
        this.tvValueRetailOut.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, since the pass it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones field initializer has already run when the constructor calls this,
                // so the flags become 0x2. That bit alone passes the 0x3 test, so every view is
                // rewritten from the current mResponse.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this binding accepts, and notifyPropertyChanged uses the same
        // id. Any other id is ignored and reported as false.
        if (2 == variableId) {
            setResponse((cn.ralrator.live.investment.activity.ConceptDetailsWrapper.ConceptDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponse(@Nullable cn.ralrator.live.investment.activity.ConceptDetailsWrapper.ConceptDetails Response) {
        this.mResponse = Response;
        synchronized(this) {
            // After construction the flags are 0x2. setResponse makes them 0x3, and a second call
            // before the pass leaves them 0x3, so several calls collapse into one pass using the
            // last response.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock lets a setResponse arriving during the pass set a new
            // bit and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.investment.activity.ConceptDetailsWrapper.ConceptDetails response = mResponse;
        java.lang.String responseVolume = null;
        java.lang.String percentRetailOutText = null;
        java.lang.String responseYzSellVal = null;
        java.lang.String percentMainOutText = null;
        java.lang.String responseTurnover = null;
        java.lang.String percentRetailInText = null;
        java.lang.String responseNetBuySum = null;
        java.lang.String responseZuLiSellPctResponse = null;
        java.lang.String responseBuySum = null;
        java.lang.String responseSellSum = null;
        // Stays 0 when response is null, and 0 as an ARGB color int is fully transparent.
        int responseNetBuyNumColor = 0;
        java.lang.String responseYzSellPctResponse = null;
        android.text.SpannableString responseFallNumSpan = null;
        java.lang.String responseYzBuyVal = null;
        java.lang.String responseZuLiBuyVal = null;
        android.text.SpannableString responseRiseNumSpan = null;
        java.lang.String responseZuLiBuyPctResponse = null;
        java.lang.String responseZuSellVal = null;
        cn.ralrator.live.model.FundFlowsModel responseFundFlows = null;
        java.lang.String responseYzBuyPctResponse = null;
        java.lang.String percentMainInText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When response is null every value keeps its default, and responseFundFlows also
                // stays null. The second guard then skips all fund-flow reads and the related
                // texts are cleared.
                if (response != null) {
                    // read response.volume
                    responseVolume = response.getVolume();
                    // read response.turnover
                    responseTurnover = response.getTurnover();
                    // read response.netBuySum
                    responseNetBuySum = response.getNetBuySum();
                    // read response.netBuyNumColor
                    responseNetBuyNumColor = response.netBuyNumColor();
                    // read response.buySum
                    responseBuySum = response.getBuySum();
                    // read response.sellSum
                    responseSellSum = response.getSellSum();
                    // read response.fundFlows
                    responseFundFlows = response.getFundFlows();
                    // read response.riseNumSpan()
                    responseRiseNumSpan = response.riseNumSpan();
                    // read response.fallNumSpan()
                    responseFallNumSpan = response.fallNumSpan();
                }


                // Also reached when response is non-null but getFundFlows returns null. In that
                // case the eight fund-flow strings stay null while the response-level texts still
                // show.
                if (responseFundFlows != null) {
                    // read response.fundFlows.yzSellVal
                    responseYzSellVal = responseFundFlows.getYzSellVal();
                    // read response.fundFlows.yzSellPct
                    responseYzSellPctResponse = responseFundFlows.getYzSellPct();
                    // read response.fundFlows.zuLiSellPct
                    responseZuLiSellPctResponse = responseFundFlows.getZuLiSellPct();
                    // read response.fundFlows.yzBuyPct
                    responseYzBuyPctResponse = responseFundFlows.getYzBuyPct();
                    // read response.fundFlows.yzBuyVal
                    responseYzBuyVal = responseFundFlows.getYzBuyVal();
                    // read response.fundFlows.zuLiBuyVal
                    responseZuLiBuyVal = responseFundFlows.getZuLiBuyVal();
                    // read response.fundFlows.zuLiBuyPct
                    responseZuLiBuyPctResponse = responseFundFlows.getZuLiBuyPct();
                    // read response.fundFlows.zuSellVal
                    responseZuSellVal = responseFundFlows.getZuSellVal();
                }

                // percentages formatted through @string/XPercent
                percentRetailOutText = java.lang.String.format(this.tvPercentRetailOut.getResources().getString(R.string.XPercent), responseYzSellPctResponse);
                // These calls sit outside both null guards, so they run even when the percentage
                // is null. What appears then depends on how the XPercent format renders a null
                // argument. Each call fetches the format from its own view's resources.
                percentMainOutText = java.lang.String.format(this.tvPercentMainOut.getResources().getString(R.string.XPercent), responseZuLiSellPctResponse);
                percentRetailInText = java.lang.String.format(this.tvPercentRetailIn.getResources().getString(R.string.XPercent), responseYzBuyPctResponse);
                percentMainInText = java.lang.String.format(this.tvPercentMainIn.getResources().getString(R.string.XPercent), responseZuLiBuyPctResponse);
        }
        // Uses the same mask as the first block, so the values computed there are always applied
        // here.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText returns without calling the view's setText when the
            // new text matches the current one. A rebind with unchanged values therefore leaves
            // the view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, responseVolume);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, responseTurnover);
            // The span from fallNumSpan is passed as a CharSequence, so its styling is kept. For
            // spanned text the adapter skips the update only when the span equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFallValue, responseFallNumSpan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyInCleanValue, responseNetBuySum);
            // The color is applied on every pass, even when the adapter skipped an unchanged text.
            this.tvMoneyInCleanValue.setTextColor(responseNetBuyNumColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyInValue, responseBuySum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyOutValue, responseSellSum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercentMainIn, percentMainInText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercentMainOut, percentMainOutText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercentRetailIn, percentRetailInText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercentRetailOut, percentRetailOutText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRiseValue, responseRiseNumSpan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValueMainIn, responseZuLiBuyVal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValueMainOut, responseZuSellVal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValueRetailIn, responseYzBuyVal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValueRetailOut, responseYzSellVal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): response
        flag 1 (0x2L): null
    flag mapping end*/
}
