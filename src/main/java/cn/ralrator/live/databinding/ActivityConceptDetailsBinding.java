/*
 * Binding for the activity_concept_details layout: it holds its views as final fields and a
 * bindable Response model. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding helpers, which create the concrete subclass; that subclass implements
 * setChangeModel and pushes the model into the views.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.investment.activity.Response;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Each view field is set once in the constructor from the mapped layout views.
 */
public abstract class ActivityConceptDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbarConceptDetails;

    @NonNull
    public final View ilConceptDetails;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TabLayout tabLayoutConceptDetails;

    @NonNull
    public final TextView tvReasonConceptDetails;

    @NonNull
    public final TextView tvTimeConceptDetails;

    @NonNull
    public final View vTag;

    @NonNull
    public final ViewPager vpConceptDetails;

    /**
     * Set only through setChangeModel; it may be null, and getChangeModel returns it as stored.
     */
    @Bindable
    protected Response mChangeModel;

    /**
     * The view arguments must arrive in this exact order, because the subclass passes them
     * positionally.
     */
    protected ActivityConceptDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbarConceptDetails, View ilConceptDetails, LoadingView loadingView, TabLayout tabLayoutConceptDetails
        , TextView tvReasonConceptDetails, TextView tvTimeConceptDetails, View vTag, ViewPager vpConceptDetails
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarConceptDetails = appbarConceptDetails;
        this.ilConceptDetails = ilConceptDetails;
        this.loadingView = loadingView;
        this.tabLayoutConceptDetails = tabLayoutConceptDetails;
        this.tvReasonConceptDetails = tvReasonConceptDetails;
        this.tvTimeConceptDetails = tvTimeConceptDetails;
        this.vTag = vTag;
        this.vpConceptDetails = vpConceptDetails;
    }

    /**
     * Implementations store the model, mark it dirty and ask for a rebind.
     */
    public abstract void setChangeModel(@Nullable Response changeModel);

    @Nullable
    public Response getChangeModel() {
        return mChangeModel;
    }

    @NonNull
    public static ActivityConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with this id and returns its binding.
        return ViewDataBinding.<ActivityConceptDetailsBinding>inflateInternal(inflater, R.layout.activity_concept_details, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityConceptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConceptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityConceptDetailsBinding>inflateInternal(inflater, R.layout.activity_concept_details, null, false, component);
    }

    public static ActivityConceptDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConceptDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of activity_concept_details for this cast to succeed.
        return (ActivityConceptDetailsBinding)bind(component, view, R.layout.activity_concept_details);
    }
}
