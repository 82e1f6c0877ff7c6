/*
 * Concrete binding. setMyOrderResponse and invalidateAll set dirty bits and request a rebind.
 * executeBindings later takes and clears those bits under the same lock. When bit 0x1 or 0x2 is
 * set, it reads isEmptyShow() from the response and shows or hides the empty-state block. A null
 * response counts as false, so the block is hidden.
 */
package cn.ralrator.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.BR;
import cn.ralrator.live.R;

/**
 * Concrete binding. Dirty bit 0x1 means the response changed, and 0x2 means invalidate everything.
 * Slot 1 is the empty-state block (tagged binding_1 in the layout); it shows only when a response
 * has arrived with no orders.
 */
public class MyOrderLayoutBindingImpl extends MyOrderLayoutBinding {

    /**
     * This layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 (the root) and 1 are found by
        // their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.myOrderRecyclerView, 3);
        sViewsWithIds.put(R.id.iv_loading_result, 4);
        sViewsWithIds.put(R.id.tv_loading_result, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MyOrderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 the tagged block, 2-5 the id'd views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyOrderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The tags serve only to find views during mapping and are cleared once the views are
        // held.
        this.mainLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can find it from that view later.
        setRootTag(root);
        // Forces the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-invalidate bit already covers every
                // field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.myOrderResponse is accepted; other ids return false, and a value of the wrong
        // type fails the cast.
        if (BR.myOrderResponse == variableId) {
            setMyOrderResponse((cn.ralrator.live.mine.order.MyOrderResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyOrderResponse(@Nullable cn.ralrator.live.mine.order.MyOrderResponse MyOrderResponse) {
        this.mMyOrderResponse = MyOrderResponse;
        synchronized(this) {
            // The lock is shared with executeBindings, which may run on another thread.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of the @Bindable field before the rebind is scheduled.
        notifyPropertyChanged(BR.myOrderResponse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags atomically, so any change set during the pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.mine.order.MyOrderResponse myOrderResponse = mMyOrderResponse;
        boolean myOrderResponseEmptyShow = false;
        int myOrderResponseEmptyShowViewVISIBLEViewGONE = 0;

        // 0x3 covers both the changed-response bit and the full-invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null response leaves the flag false, which maps to GONE.
                if (myOrderResponse != null) {
                    // read myOrderResponse.isEmptyShow()
                    myOrderResponseEmptyShow = myOrderResponse.isEmptyShow();
                }
                // read myOrderResponse.isEmptyShow() ? View.VISIBLE : View.GONE
                myOrderResponseEmptyShowViewVISIBLEViewGONE = ((myOrderResponseEmptyShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(myOrderResponseEmptyShowViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
