/*
 * Abstract data-binding base for one order row. It keeps final references to the row's cancel, pay
 * and remaining-time text views and its icon. It also holds the bound OrderInfoModel, which stays
 * null until the subclass setter stores one. inflate and bind build the concrete binding for
 * order_item_layout through ViewDataBinding and the default component.
 */
package cn.ralrator.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ralrator.live.R;
import cn.ralrator.live.mine.order.OrderInfoModel;

/**
 * Binding for the order_item_layout layout: one pending order. The one bindable variable is the
 * row's OrderInfoModel.
 */
public abstract class OrderItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView orderCancelView;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderPayView;

  @NonNull
  public final TextView orderRemainView;

  /**
   * Written only by the subclass setter; read back through getOrderInfoModel.
   */
  @Bindable
  protected OrderInfoModel mOrderInfoModel;

  protected OrderItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orderCancelView, ImageView orderIcon, TextView orderPayView,
      TextView orderRemainView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderCancelView = orderCancelView;
    this.orderIcon = orderIcon;
    this.orderPayView = orderPayView;
    this.orderRemainView = orderRemainView;
  }

  public abstract void setOrderInfoModel(@Nullable OrderInfoModel orderInfoModel);

  @Nullable
  public OrderInfoModel getOrderInfoModel() {
    return mOrderInfoModel;
  }

  @NonNull
  public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the row layout and returns the concrete binding; attachToRoot
    // behaves as in LayoutInflater, so a list adapter would normally pass false.
    return ViewDataBinding.<OrderItemLayoutBinding>inflateInternal(inflater, R.layout.order_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OrderItemLayoutBinding bind(@NonNull View view) {
    // Binds a row view that is already inflated; the cast relies on the view coming from
    // order_item_layout.
    return (OrderItemLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.order_item_layout);
  }
}
