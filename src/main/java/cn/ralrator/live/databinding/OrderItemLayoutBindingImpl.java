/*
 * Binds one order row's views and keeps the pay button's text in step with the order model. The
 * constructor maps the inflated views into the base class, marks everything dirty and schedules a
 * rebind. setOrderInfoModel, or setVariable with the orderInfoModel id, stores the model, raises a
 * dirty bit and schedules another rebind. executeBindings later takes and clears the pending bits
 * under the object lock and writes the model's pay text onto the pay view. No observable fields
 * are tracked, so only a new model assignment or invalidateAll causes another pass.
 */
package cn.ralrator.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.BR;
import cn.ralrator.live.R;

/**
 * Concrete binding. Dirty bit 0x1 means the model changed, and 0x2 means invalidate everything.
 * Only the pay button's text is bound (去领取 for a free order, else 去支付); the remaining time is
 * written by the adapter with its coloured digits.
 */
public class OrderItemLayoutBindingImpl extends OrderItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no
        // entry, so mapBindings is asked for 5 slots: the root plus these four.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.orderIcon, 1);
        sViewsWithIds.put(R.id.orderRemainView, 2);
        sViewsWithIds.put(R.id.orderCancelView, 3);
        sViewsWithIds.put(R.id.orderPayView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OrderItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. The slots are passed in the base
        // constructor's order: 3 cancel, 1 icon, 4 pay, 2 remain, per the id table above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried while the bindings were mapped, before setRootTag
        // attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the pay view is written even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x2 alone already passes the 0x3 mask in
                // executeBindings, so earlier pending bits add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero pattern counts as pending, from the construction-time flags until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // orderInfoModel is the only variable this layout knows. Any other id returns false so the
        // caller can tell the variable was not taken. A value of the wrong type fails the cast
        // with ClassCastException.
        if (BR.orderInfoModel == variableId) {
            setOrderInfoModel((cn.ralrator.live.mine.order.OrderInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderInfoModel(@Nullable cn.ralrator.live.mine.order.OrderInfoModel OrderInfoModel) {
        // The model is stored before the bit is raised. executeBindings takes the flags first and
        // then reads mOrderInfoModel, so it sees this value.
        this.mOrderInfoModel = OrderInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderInfoModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to, and
        // false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.mine.order.OrderInfoModel orderInfoModel = mOrderInfoModel;
        java.lang.String orderInfoModelPayText = null;

        // The 0x3 mask covers both the model bit and the invalidate-all bit. For example, right
        // after construction the flags are 0x2, so the pay text is read and written even with no
        // model.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves orderInfoModelPayText null, and that null is what gets
                // passed to setText.
                if (orderInfoModel != null) {
                    // read orderInfoModel.getPayText()
                    orderInfoModelPayText = orderInfoModel.getPayText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderPayView, orderInfoModelPayText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
