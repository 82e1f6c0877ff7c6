/*
 * Declares the view fields and the response variable for the concept details layout, plus static
 * factories that inflate or bind that layout. The constructor only stores the views it is handed.
 * A concrete subclass supplies them from the mapped view tree and implements setResponse, which
 * stores mResponse and schedules a rebind. Callers get an instance from inflate when creating the
 * view, or from bind when the layout already exists, then call setResponse to fill the values.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.stockview.FundFlowCircle;
import cn.ralrator.live.customview.stockview.HistogramView;
import cn.ralrator.live.investment.activity.ConceptDetailsWrapper;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public abstract class FragmentConceptDetailsBinding extends ViewDataBinding {

    /**
     * Only some of these fields receive data in FragmentConceptDetailsBindingImpl: the rise and
     * fall values, money-in, money-out and net inflow values, and the four percent and four value
     * texts. The name labels, titles, layouts, guideline, barrier, FundFlowCircle, HistogramView
     * and tag view are never written by that binding, so the caller must set any content they
     * need.
     */
    @NonNull
    public final AppCompatTextView atvNameMainIn;
    @NonNull
    public final AppCompatTextView atvNameMainOut;
    @NonNull
    public final AppCompatTextView atvNameRetailIn;
    @NonNull
    public final AppCompatTextView atvNameRetailOut;
    @NonNull
    public final Barrier barrierStartConceptDetailsFragment;
    @NonNull
    public final FundFlowCircle fundFlowCircleConceptDetails;
    @NonNull
    public final Guideline glEndFundCircle;
    @NonNull
    public final HistogramView histogramViewConceptDetails;
    @NonNull
    public final LinearLayout llMoneyPercentConceptDetailsFragment;
    @NonNull
    public final QMUIRelativeLayout rlRiseFallConceptDetails;
    @NonNull
    public final QMUILinearLayout rlTurnOverConceptDetails;
    @NonNull
    public final QMUILinearLayout rlVolumeConceptDetails;
    @NonNull
    public final TextView tvFallValue;
    @NonNull
    public final TextView tvMoneyInCleanTitle;
    @NonNull
    public final TextView tvMoneyInCleanValue;
    @NonNull
    public final TextView tvMoneyInFlow;
    @NonNull
    public final TextView tvMoneyInTitle;
    @NonNull
    public final TextView tvMoneyInValue;
    @NonNull
    public final TextView tvMoneyOutTitle;
    @NonNull
    public final TextView tvMoneyOutValue;
    @NonNull
    public final TextView tvPercentMainIn;
    @NonNull
    public final TextView tvPercentMainOut;
    @NonNull
    public final TextView tvPercentRetailIn;
    @NonNull
    public final TextView tvPercentRetailOut;
    @NonNull
    public final TextView tvRiseFallTitle;
    @NonNull
    public final TextView tvRiseValue;
    @NonNull
    public final TextView tvValueMainIn;
    @NonNull
    public final TextView tvValueMainOut;
    @NonNull
    public final TextView tvValueRetailIn;
    @NonNull
    public final TextView tvValueRetailOut;
    @NonNull
    public final View vTagMoneyFlow;
    /**
     * Holds the last value passed to setResponse, and getResponse returns it as is. Null is a
     * valid state; with it the subclass clears every bound text.
     */
    @Bindable
    protected ConceptDetailsWrapper.ConceptDetails mResponse;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the subclass in
     * this document passes 0. Each view argument is stored unchanged in the field of the same
     * name.
     */
    protected FragmentConceptDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView atvNameMainIn, AppCompatTextView atvNameMainOut,
        AppCompatTextView atvNameRetailIn, AppCompatTextView atvNameRetailOut,
        Barrier barrierStartConceptDetailsFragment,
        FundFlowCircle fundFlowCircleConceptDetails, Guideline glEndFundCircle,
        HistogramView histogramViewConceptDetails,
        LinearLayout llMoneyPercentConceptDetailsFragment,
        QMUIRelativeLayout rlRiseFallConceptDetails,
        QMUILinearLayout rlTurnOverConceptDetails, QMUILinearLayout rlVolumeConceptDetails,
        TextView tvFallValue, TextView tvMoneyInCleanTitle, TextView tvMoneyInCleanValue,
        TextView tvMoneyInFlow, TextView tvMoneyInTitle, TextView tvMoneyInValue,
        TextView tvMoneyOutTitle, TextView tvMoneyOutValue, TextView tvPercentMainIn,
        TextView tvPercentMainOut, TextView tvPercentRetailIn, TextView tvPercentRetailOut,
        TextView tvRiseFallTitle, TextView tvRiseValue, TextView tvValueMainIn,
        TextView tvValueMainOut, TextView tvValueRetailIn, TextView tvValueRetailOut,
        View vTagMoneyFlow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atvNameMainIn = atvNameMainIn;
        this.atvNameMainOut = atvNameMainOut;
        this.atvNameRetailIn = atvNameRetailIn;
        this.atvNameRetailOut = atvNameRetailOut;
        this.barrierStartConceptDetailsFragment = barrierStartConceptDetailsFragment;
        this.fundFlowCircleConceptDetails = fundFlowCircleConceptDetails;
        this.glEndFundCircle = glEndFundCircle;
        this.histogramViewConceptDetails = histogramViewConceptDetails;
        this.llMoneyPercentConceptDetailsFragment = llMoneyPercentConceptDetailsFragment;
        this.rlRiseFallConceptDetails = rlRiseFallConceptDetails;
        this.rlTurnOverConceptDetails = rlTurnOverConceptDetails;
        this.rlVolumeConceptDetails = rlVolumeConceptDetails;
        this.tvFallValue = tvFallValue;
        this.tvMoneyInCleanTitle = tvMoneyInCleanTitle;
        this.tvMoneyInCleanValue = tvMoneyInCleanValue;
        this.tvMoneyInFlow = tvMoneyInFlow;
        this.tvMoneyInTitle = tvMoneyInTitle;
        this.tvMoneyInValue = tvMoneyInValue;
        this.tvMoneyOutTitle = tvMoneyOutTitle;
        this.tvMoneyOutValue = tvMoneyOutValue;
        this.tvPercentMainIn = tvPercentMainIn;
        this.tvPercentMainOut = tvPercentMainOut;
        this.tvPercentRetailIn = tvPercentRetailIn;
        this.tvPercentRetailOut = tvPercentRetailOut;
        this.tvRiseFallTitle = tvRiseFallTitle;
        this.tvRiseValue = tvRiseValue;
        this.tvValueMainIn = tvValueMainIn;
        this.tvValueMainOut = tvValueMainOut;
        this.tvValueRetailIn = tvValueRetailIn;
        this.tvValueRetailOut = tvValueRetailOut;
        this.vTagMoneyFlow = vTagMoneyFlow;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind. The views therefore
     * change on the next binding pass, not during this call.
     */
    public abstract void setResponse(@Nullable ConceptDetailsWrapper.ConceptDetails response);

    @Nullable
    public ConceptDetailsWrapper.ConceptDetails getResponse() {
        return mResponse;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters, and the caller adds the returned root view itself.
     */
    @NonNull
    public static FragmentConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to ViewDataBinding.inflateInternal with this layout's resource id. The
        // overloads taking a component are marked deprecated.
        return ViewDataBinding.<FragmentConceptDetailsBinding>inflateInternal(inflater, R.layout.fragment_concept_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentConceptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root view gets no parent layout
        // parameters until it is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentConceptDetailsBinding>inflateInternal(inflater, R.layout.fragment_concept_details, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_concept_details instead of inflating a new one.
     * The cast in the overload below relies on that layout id.
     */
    public static FragmentConceptDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentConceptDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentConceptDetailsBinding)bind(component, view, R.layout.fragment_concept_details);
    }
}
