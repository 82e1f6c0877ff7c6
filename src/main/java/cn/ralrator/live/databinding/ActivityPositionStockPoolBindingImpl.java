/*
 * Binds one PositionStockPool onto the screen's views: the title and data-update date become the
 * text of two TextViews, and the tutorial URL is stored as the tag of the question-mark ImageView.
 * setStockPool marks a dirty bit and asks for a rebind. executeBindings later copies and clears
 * the bits under a lock, reads the three values and writes them to the views. The constructor maps
 * the inflated tree into 13 slots, hands them to the base class and forces a first pass through
 * invalidateAll.
 */
package cn.ralrator.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.R;

public class ActivityPositionStockPoolBindingImpl extends ActivityPositionStockPoolBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297411, 6);
        sViewsWithIds.put(2131297438, 7);
        sViewsWithIds.put(R.id.vLineTopPositionStockPool, 8);
        sViewsWithIds.put(R.id.coordinatorPositionStockPool, 9);
        sViewsWithIds.put(2131298450, 10);
        sViewsWithIds.put(2131298499, 11);
        sViewsWithIds.put(2131297884, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPositionStockPoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPositionStockPoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, not slot order, so each cast must
        // match the view at its slot. The 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (cn.ralrator.live.customview.pullfresh.LoadingView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (cn.ralrator.live.quotes.positionSystem.PositionStockPoolScrollPanel) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        // Clearing each tag removes the marker mapBindings used to find the view. For
        // ivQuestionPositionStockPool it also frees the tag to hold the tutorial URL.
        this.flLivePositionStockPool.setTag(null);
        this.flNoDataPositionStockPool.setTag(null);
        this.ivQuestionPositionStockPool.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitlePositionStockPool.setTag(null);
        this.tvTitlePositionStockPool.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Java has already run the all-ones field initializer when the constructor calls this, so
        // the flags are overwritten with 0x2. That bit alone passes the 0x3 test, so every view is
        // rewritten.
        synchronized(this) {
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
        if (1 == variableId) {
            setStockPool((cn.ralrator.live.quotes.positionSystem.PositionStockPool) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStockPool(@Nullable cn.ralrator.live.quotes.positionSystem.PositionStockPool StockPool) {
        this.mStockPool = StockPool;
        synchronized(this) {
            // OR keeps a pending 0x2. Right after construction the flags are 0x2; setting a pool
            // makes them 0x3, and repeated calls before the pass stay 0x3, so one pass uses the
            // last pool.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A setter that runs during the pass sets a fresh bit and schedules another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.quotes.positionSystem.PositionStockPool stockPool = mStockPool;
        java.lang.String stockPoolDataUpdateDate = null;
        java.lang.String stockPoolTutorialUrl = null;
        java.lang.String stockPoolTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null pool all three strings stay null, so both texts are cleared and the
                // image's tag becomes null.
                if (stockPool != null) {
                    // read StockPool.dataUpdateDate
                    stockPoolDataUpdateDate = stockPool.getDataUpdateDate();
                    // read StockPool.tutorialUrl
                    stockPoolTutorialUrl = stockPool.getTutorialUrl();
                    // read StockPool.title
                    stockPoolTitle = stockPool.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivQuestionPositionStockPool.setTag(stockPoolTutorialUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitlePositionStockPool, stockPoolDataUpdateDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitlePositionStockPool, stockPoolTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): StockPool
        flag 1 (0x2L): null
    flag mapping end*/
}
