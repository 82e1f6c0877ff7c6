/*
 * Exposes the views of the activity_position_stock_pool layout as final, non-null fields and holds
 * one bindable PositionStockPool. Instances come from the static inflate or bind factories, which
 * pass the fixed layout resource to ViewDataBinding; a concrete subclass supplies the views in
 * constructor order and implements setStockPool. Activity code reaches widgets such as the scroll
 * panel, tab list and loading view through these fields, and hands data to the layout only by
 * setting the stock pool.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.quotes.positionSystem.PositionStockPool;
import cn.ralrator.live.quotes.positionSystem.PositionStockPoolScrollPanel;

/**
 * Abstract so the layout-specific setter and binding pass sit in a subclass while callers depend
 * only on this type.
 */
public abstract class ActivityPositionStockPoolBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorPositionStockPool;

  @NonNull
  public final FrameLayout flLivePositionStockPool;

  @NonNull
  public final FrameLayout flNoDataPositionStockPool;

  @NonNull
  public final ImageView ivBackPositionStockPool;

  @NonNull
  public final ImageView ivCustomerPositionStockPool;

  @NonNull
  public final ImageView ivQuestionPositionStockPool;

  @NonNull
  public final LoadingView lvPositionStockPool;

  @NonNull
  public final RecyclerView rvTabPositionStockPool;

  /**
   * Typed as the app's own PositionStockPoolScrollPanel, so the layout must declare that class at
   * this position or construction fails.
   */
  @NonNull
  public final PositionStockPoolScrollPanel scrollPanelPositionStockPool;

  @NonNull
  public final TextView tvSubtitlePositionStockPool;

  @NonNull
  public final TextView tvTitlePositionStockPool;

  @NonNull
  public final View vLineTopPositionStockPool;

  /**
   * Written by the subclass setter and returned by getStockPool; null until a pool is set.
   */
  @Bindable
  protected PositionStockPool mStockPool;

  /**
   * Parameter order must match the order in which the subclass casts its bindings array;
   * _localFieldCount passes straight to ViewDataBinding.
   */
  protected ActivityPositionStockPoolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorPositionStockPool,
      FrameLayout flLivePositionStockPool, FrameLayout flNoDataPositionStockPool,
      ImageView ivBackPositionStockPool, ImageView ivCustomerPositionStockPool,
      ImageView ivQuestionPositionStockPool, LoadingView lvPositionStockPool,
      RecyclerView rvTabPositionStockPool, PositionStockPoolScrollPanel scrollPanelPositionStockPool,
      TextView tvSubtitlePositionStockPool, TextView tvTitlePositionStockPool,
      View vLineTopPositionStockPool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorPositionStockPool = coordinatorPositionStockPool;
    this.flLivePositionStockPool = flLivePositionStockPool;
    this.flNoDataPositionStockPool = flNoDataPositionStockPool;
    this.ivBackPositionStockPool = ivBackPositionStockPool;
    this.ivCustomerPositionStockPool = ivCustomerPositionStockPool;
    this.ivQuestionPositionStockPool = ivQuestionPositionStockPool;
    this.lvPositionStockPool = lvPositionStockPool;
    this.rvTabPositionStockPool = rvTabPositionStockPool;
    this.scrollPanelPositionStockPool = scrollPanelPositionStockPool;
    this.tvSubtitlePositionStockPool = tvSubtitlePositionStockPool;
    this.tvTitlePositionStockPool = tvTitlePositionStockPool;
    this.vLineTopPositionStockPool = vLineTopPositionStockPool;
  }

  /**
   * Implemented by the subclass; setting it is the only path by which stock pool data reaches this
   * layout's bound views.
   */
  public abstract void setStockPool(@Nullable PositionStockPool stockPool);

  @Nullable
  public PositionStockPool getStockPool() {
    return mStockPool;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static ActivityPositionStockPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPositionStockPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the fixed activity_position_stock_pool resource to ViewDataBinding; root and
    // attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityPositionStockPoolBinding>inflateInternal(inflater, R.layout.activity_position_stock_pool, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, leaving the caller to place the root view.
   */
  @NonNull
  public static ActivityPositionStockPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPositionStockPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPositionStockPoolBinding>inflateInternal(inflater, R.layout.activity_position_stock_pool, null, false, component);
  }

  /**
   * Wraps an already inflated activity_position_stock_pool view rather than inflating a new one.
   */
  public static ActivityPositionStockPoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPositionStockPoolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPositionStockPoolBinding)bind(component, view, R.layout.activity_position_stock_pool);
  }
}
