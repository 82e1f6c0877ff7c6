/*
 * Abstract data-binding base for the order screen. It holds final references to the layout's id'd
 * views and the bound MyOrderResponse. inflate and bind both go through ViewDataBinding with the
 * default binding component and this layout resource, which produce the concrete subclass. That
 * subclass implements setMyOrderResponse, storing the value in mMyOrderResponse and scheduling a
 * rebind.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.mine.order.MyOrderResponse;

/**
 * Binding for the my_order_layout layout. The one bindable variable is the MyOrderResponse whose
 * order list decides whether the empty picture and text show.
 */
public abstract class MyOrderLayoutBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once by the constructor from the views the subclass maps out of
   * the layout.
   */
  @NonNull
  public final ImageView ivLoadingResult;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView myOrderRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLoadingResult;

  /**
   * Written only by the subclass setter; null until a response is set.
   */
  @Bindable
  protected MyOrderResponse mMyOrderResponse;

  protected MyOrderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoadingResult, LinearLayout mainLayout, RecyclerView myOrderRecyclerView,
      Toolbar toolbar, TextView tvLoadingResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoadingResult = ivLoadingResult;
    this.mainLayout = mainLayout;
    this.myOrderRecyclerView = myOrderRecyclerView;
    this.toolbar = toolbar;
    this.tvLoadingResult = tvLoadingResult;
  }

  public abstract void setMyOrderResponse(@Nullable MyOrderResponse myOrderResponse);

  /**
   * Returns whatever was last set, or null before the first set.
   */
  @Nullable
  public MyOrderResponse getMyOrderResponse() {
    return mMyOrderResponse;
  }

  @NonNull
  public static MyOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the concrete binding; attachToRoot behaves
    // as in LayoutInflater.
    return ViewDataBinding.<MyOrderLayoutBinding>inflateInternal(inflater, R.layout.my_order_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MyOrderLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout; the cast relies on the view coming from
    // my_order_layout.
    return (MyOrderLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.my_order_layout);
  }
}
