/*
 * Exposes each view of the activity_position_enter layout as a final, non-null field and holds one
 * bindable IndexSearchResponse that drives their content. Callers get an instance through the
 * static inflate or bind factories, which hand the layout resource to ViewDataBinding. The
 * concrete subclass then supplies the views in constructor-argument order and implements the
 * response setter. After a response is set, the subclass's binding pass copies its texts,
 * visibilities and tutorial tag onto these fields. Activity code therefore reads views from here
 * and pushes data only through setPositionEnterResponse.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.quotes.historyPoint.IndexSearchResponse;

/**
 * Abstract so the layout-specific setter and binding pass live in
 * ActivityPositionEnterBindingImpl, while callers depend only on this type and its factories.
 */
public abstract class ActivityPositionEnterBinding extends ViewDataBinding {
  /**
   * Receives the response's remainTryNum() text on every binding pass, and null text while no
   * response is bound.
   */
  @NonNull
  public final AppCompatTextView atvChanceRemainPositionEnter;

  @NonNull
  public final EditText etInputPositionEnter;

  @NonNull
  public final FrameLayout flAdsPositionEnter;

  /**
   * Visibility is the inverse of hasRight(): visible when the response lacks the right or is null,
   * invisible when the right is present.
   */
  @NonNull
  public final FrameLayout flPropagandaPositionEnter;

  @NonNull
  public final Guideline glHeadBtmPositionEnter;

  @NonNull
  public final Guideline glSubTitlePositionEnter;

  @NonNull
  public final Guideline glTitlePositionEnter;

  @NonNull
  public final Guideline glTopSearchPositionEnter;

  /**
   * Shown only while the response reports tryVersion; a ConstraintLayout Group applies its
   * visibility to every view it references, so the trial-related views appear and hide together.
   */
  @NonNull
  public final Group groupTryPositionEnter;

  @NonNull
  public final ImageView ivBackPositionEnter;

  @NonNull
  public final ImageView ivChanceRemainPositionEnter;

  @NonNull
  public final ImageView ivClearInputPositionEnter;

  /**
   * After each binding pass its tag holds the response's tutorial URL, so a click handler can read
   * the link from getTag(); the tag is null until a response arrives.
   */
  @NonNull
  public final ImageView ivQuestionPositionEnter;

  @NonNull
  public final LinearLayout llLivePositionEnter;

  @NonNull
  public final LoadingView lvPositionEnter;

  @NonNull
  public final RecyclerView rvSearchResultPositionEnter;

  @NonNull
  public final RecyclerView rvSignalPositionEnter;

  @NonNull
  public final RecyclerView rvStocksPositionEnter;

  @NonNull
  public final TextView tvDateSignalPositionEnter;

  @NonNull
  public final TextView tvDeclarePositionEnter;

  @NonNull
  public final TextView tvSignalPositionEnter;

  @NonNull
  public final AppCompatTextView tvSubTitleRisingPoint;

  @NonNull
  public final TextView tvTagProductNamePositionEnter;

  @NonNull
  public final TextView tvTitlePositionEnter;

  @NonNull
  public final TextView vProductNameVerticalCenter;

  @NonNull
  public final View vSearchBgPositionEnter;

  /**
   * Written only by the subclass setter and read once per binding pass, so mutating the same
   * response object does not refresh the views unless the setter is called again.
   */
  @Bindable
  protected IndexSearchResponse mPositionEnterResponse;

  /**
   * Parameter order must match the order in which the subclass casts entries out of its bindings
   * array; swapping two views of the same type would compile but bind the wrong widget.
   * _localFieldCount is the number of observable fields tracked and goes straight to
   * ViewDataBinding.
   */
  protected ActivityPositionEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView atvChanceRemainPositionEnter, EditText etInputPositionEnter,
      FrameLayout flAdsPositionEnter, FrameLayout flPropagandaPositionEnter,
      Guideline glHeadBtmPositionEnter, Guideline glSubTitlePositionEnter,
      Guideline glTitlePositionEnter, Guideline glTopSearchPositionEnter,
      Group groupTryPositionEnter, ImageView ivBackPositionEnter,
      ImageView ivChanceRemainPositionEnter, ImageView ivClearInputPositionEnter,
      ImageView ivQuestionPositionEnter, LinearLayout llLivePositionEnter, LoadingView lvPositionEnter,
      RecyclerView rvSearchResultPositionEnter, RecyclerView rvSignalPositionEnter,
      RecyclerView rvStocksPositionEnter, TextView tvDateSignalPositionEnter,
      TextView tvDeclarePositionEnter, TextView tvSignalPositionEnter,
      AppCompatTextView tvSubTitleRisingPoint, TextView tvTagProductNamePositionEnter,
      TextView tvTitlePositionEnter, TextView vProductNameVerticalCenter, View vSearchBgPositionEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvChanceRemainPositionEnter = atvChanceRemainPositionEnter;
    this.etInputPositionEnter = etInputPositionEnter;
    this.flAdsPositionEnter = flAdsPositionEnter;
    this.flPropagandaPositionEnter = flPropagandaPositionEnter;
    this.glHeadBtmPositionEnter = glHeadBtmPositionEnter;
    this.glSubTitlePositionEnter = glSubTitlePositionEnter;
    this.glTitlePositionEnter = glTitlePositionEnter;
    this.glTopSearchPositionEnter = glTopSearchPositionEnter;
    this.groupTryPositionEnter = groupTryPositionEnter;
    this.ivBackPositionEnter = ivBackPositionEnter;
    this.ivChanceRemainPositionEnter = ivChanceRemainPositionEnter;
    this.ivClearInputPositionEnter = ivClearInputPositionEnter;
    this.ivQuestionPositionEnter = ivQuestionPositionEnter;
    this.llLivePositionEnter = llLivePositionEnter;
    this.lvPositionEnter = lvPositionEnter;
    this.rvSearchResultPositionEnter = rvSearchResultPositionEnter;
    this.rvSignalPositionEnter = rvSignalPositionEnter;
    this.rvStocksPositionEnter = rvStocksPositionEnter;
    this.tvDateSignalPositionEnter = tvDateSignalPositionEnter;
    this.tvDeclarePositionEnter = tvDeclarePositionEnter;
    this.tvSignalPositionEnter = tvSignalPositionEnter;
    this.tvSubTitleRisingPoint = tvSubTitleRisingPoint;
    this.tvTagProductNamePositionEnter = tvTagProductNamePositionEnter;
    this.tvTitlePositionEnter = tvTitlePositionEnter;
    this.vProductNameVerticalCenter = vProductNameVerticalCenter;
    this.vSearchBgPositionEnter = vSearchBgPositionEnter;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and requests a rebind;
   * null is accepted and resets every bound text to null and visibilities to their no-right,
   * non-trial state.
   */
  public abstract void setPositionEnterResponse(@Nullable IndexSearchResponse positionEnterResponse);

  @Nullable
  public IndexSearchResponse getPositionEnterResponse() {
    return mPositionEnterResponse;
  }

  /**
   * Uses the process-wide default binding component, so callers need not pass one.
   */
  @NonNull
  public static ActivityPositionEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding with the fixed activity_position_enter resource; attachToRoot and
   * root behave as in LayoutInflater.inflate.
   */
  @Deprecated
  @NonNull
  public static ActivityPositionEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPositionEnterBinding>inflateInternal(inflater, R.layout.activity_position_enter, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place the root view,
   * typically via setContentView.
   */
  @NonNull
  public static ActivityPositionEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPositionEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPositionEnterBinding>inflateInternal(inflater, R.layout.activity_position_enter, null, false, component);
  }

  /**
   * Wraps an already inflated activity_position_enter view instead of inflating a new one, again
   * with the default component.
   */
  public static ActivityPositionEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPositionEnterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPositionEnterBinding)bind(component, view, R.layout.activity_position_enter);
  }
}
