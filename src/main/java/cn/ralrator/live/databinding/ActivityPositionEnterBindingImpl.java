/*
 * Concrete binding for the position-enter screen: it locates the layout's views once, then copies
 * an IndexSearchResponse onto them whenever it is marked dirty. Construction runs mapBindings to
 * fill a 28-slot array, casts each slot into the parent's fields, clears the locating tags and
 * calls invalidateAll. Setting the response or invalidating sets a bit in mDirtyFlags under the
 * instance lock and requests a rebind. executeBindings later snapshots and clears those bits,
 * reads the needed values from the response and pushes texts, visibilities and one tag onto the
 * views. No observable fields are tracked, so only the setter or invalidateAll causes a refresh.
 */
package cn.ralrator.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.R;

public class ActivityPositionEnterBindingImpl extends ActivityPositionEnterBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 14 to 27 for views found by id; slots 0 to 13 are
     * filled from views that carry binding tags, which the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glHeadBtmPositionEnter, 14);
        sViewsWithIds.put(R.id.ivBackPositionEnter, 15);
        sViewsWithIds.put(R.id.glTitlePositionEnter, 16);
        sViewsWithIds.put(R.id.ivChanceRemainPositionEnter, 17);
        sViewsWithIds.put(R.id.vProductNameVerticalCenter, 18);
        sViewsWithIds.put(R.id.glSubTitlePositionEnter, 19);
        sViewsWithIds.put(R.id.glTopSearchPositionEnter, 20);
        sViewsWithIds.put(R.id.vSearchBgPositionEnter, 21);
        sViewsWithIds.put(R.id.ivClearInputPositionEnter, 22);
        sViewsWithIds.put(R.id.etInputPositionEnter, 23);
        sViewsWithIds.put(R.id.rvStocksPositionEnter, 24);
        sViewsWithIds.put(R.id.rvSignalPositionEnter, 25);
        sViewsWithIds.put(R.id.rvSearchResultPositionEnter, 26);
        sViewsWithIds.put(R.id.lvPositionEnter, 27);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 1; its visibility follows hasRight(), so the whole container hides when the response
     * lacks the right.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * 28 slots cover the highest index used, 27; lowering it would leave views such as the loading
     * view unmapped.
     */
    public ActivityPositionEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must point at the view of the expected type, or construction fails with a
     * ClassCastException.
     */
    private ActivityPositionEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.EditText) bindings[23]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (cn.ralrator.live.customview.pullfresh.LoadingView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[21]
            );
        // mapBindings located these views through their tags; clearing them frees the tag for app
        // use, as ivQuestionPositionEnter later stores the tutorial URL there.
        this.atvChanceRemainPositionEnter.setTag(null);
        this.flAdsPositionEnter.setTag(null);
        this.flPropagandaPositionEnter.setTag(null);
        this.groupTryPositionEnter.setTag(null);
        this.ivQuestionPositionEnter.setTag(null);
        this.llLivePositionEnter.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvDateSignalPositionEnter.setTag(null);
        this.tvDeclarePositionEnter.setTag(null);
        this.tvSignalPositionEnter.setTag(null);
        this.tvSubTitleRisingPoint.setTag(null);
        this.tvTagProductNamePositionEnter.setTag(null);
        this.tvTitlePositionEnter.setTag(null);
        // Links the root view to this binding so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // Forces a first binding pass, so before any response arrives the views show the
        // null-response state: texts null, container invisible, propaganda frame visible, trial
        // group invisible.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x2, dropping a pending 0x1; nothing is lost because executeBindings
     * treats either bit (mask 0x3) as a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock the setters use, so a flag set on another thread is seen; any
     * nonzero bit counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4, the same id the setter reports to listeners, is accepted; any other id
     * returns false so the caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPositionEnterResponse((cn.ralrator.live.quotes.historyPoint.IndexSearchResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before raising the flag, so a binding pass that sees the flag also sees the
     * new response; notifyPropertyChanged(4) informs property listeners and requestRebind
     * schedules executeBindings.
     */
    @Override
    public void setPositionEnterResponse(@Nullable cn.ralrator.live.quotes.historyPoint.IndexSearchResponse PositionEnterResponse) {
        this.mPositionEnterResponse = PositionEnterResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered (local field count 0), so no field
     * change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the scheduled binding pass; all view writes happen here, not in the setter.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // raises a new flag and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.quotes.historyPoint.IndexSearchResponse positionEnterResponse = mPositionEnterResponse;
        boolean positionEnterResponseTryVersion = false;
        boolean positionEnterResponseHasRight = false;
        cn.ralrator.live.quotes.bandKing.model.StockPool positionEnterResponseStockpool = null;
        int positionEnterResponseTryVersionViewVISIBLEViewINVISIBLE = 0;
        int positionEnterResponseHasRightViewVISIBLEViewINVISIBLE = 0;
        int positionEnterResponseHasRightViewINVISIBLEViewVISIBLE = 0;

        java.lang.String positionEnterResponseVersionInfo = null;
        java.lang.String positionEnterResponseProductName = null;
        java.lang.String positionEnterResponseTutorialUrl = null;
        java.lang.String positionEnterResponseRemainTryNum = null;
        java.lang.String positionEnterResponseSummary = null;
        java.lang.String stockpoolSelectionDate = null;
        android.text.Spannable stockpoolInstruction_2 = null;
        android.text.Spannable stockpoolTitleSpan = null;

        // Bit 0x1 (setter) or 0x2 (invalidateAll) means every value is recomputed; there is no
        // finer per-property update.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null response every local keeps its default: null strings, false booleans
                // and a null stock pool.
                if (positionEnterResponse != null) {
                    // read positionEnterResponse.versionInfo
                    positionEnterResponseVersionInfo = positionEnterResponse.getVersionInfo();
                    // read positionEnterResponse.tryVersion
                    positionEnterResponseTryVersion = positionEnterResponse.isTryVersion();
                    // read positionEnterResponse.tutorialUrl
                    positionEnterResponseTutorialUrl = positionEnterResponse.getTutorialUrl();
                    // read positionEnterResponse.hasRight()
                    positionEnterResponseHasRight = positionEnterResponse.hasRight();
                    // read positionEnterResponse.productName
                    positionEnterResponseProductName = positionEnterResponse.getProductName();
                    // read positionEnterResponse.remainTryNum()
                    positionEnterResponseRemainTryNum = positionEnterResponse.remainTryNum();
                    // read positionEnterResponse.summary
                    positionEnterResponseSummary = positionEnterResponse.getSummary();
                    // read positionEnterResponse.stockpool
                    positionEnterResponseStockpool = positionEnterResponse.getStockpool();
                }
            // The branch bits set here affect only the local copy of the flags, which is discarded
            // when the pass ends.
            if((dirtyFlags & 0x3L) != 0) {
                if(positionEnterResponseTryVersion) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(positionEnterResponseHasRight) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read positionEnterResponse.tryVersion ? View.VISIBLE : View.INVISIBLE
                positionEnterResponseTryVersionViewVISIBLEViewINVISIBLE = ((positionEnterResponseTryVersion) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read positionEnterResponse.hasRight() ? View.VISIBLE : View.INVISIBLE
                positionEnterResponseHasRightViewVISIBLEViewINVISIBLE = ((positionEnterResponseHasRight) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read positionEnterResponse.hasRight() ? View.INVISIBLE : View.VISIBLE
                positionEnterResponseHasRightViewINVISIBLEViewVISIBLE = ((positionEnterResponseHasRight) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));


                // A missing stock pool leaves the date, instruction and title texts null, while
                // the response's other fields still bind.
                if (positionEnterResponseStockpool != null) {
                    // read positionEnterResponse.stockpool.instruction_2
                    stockpoolInstruction_2 = positionEnterResponseStockpool.getInstruction_2();
                    // read positionEnterResponse.stockpool.titleSpan
                    stockpoolTitleSpan = positionEnterResponseStockpool.getTitleSpan();
                    // read positionEnterResponse.stockpool.selectionDate
                    stockpoolSelectionDate = positionEnterResponseStockpool.getSelectionDate();
                }
        }
        // Example: hasRight() true and tryVersion false give the container VISIBLE, the propaganda
        // frame INVISIBLE and the trial group INVISIBLE; with the right absent the first two swap.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvChanceRemainPositionEnter, positionEnterResponseRemainTryNum);
            this.flPropagandaPositionEnter.setVisibility(positionEnterResponseHasRightViewINVISIBLEViewVISIBLE);
            this.groupTryPositionEnter.setVisibility(positionEnterResponseTryVersionViewVISIBLEViewINVISIBLE);
            // The tag is overwritten on every pass, so it always reflects the current response, or
            // null when none is set.
            this.ivQuestionPositionEnter.setTag(positionEnterResponseTutorialUrl);
            this.mboundView1.setVisibility(positionEnterResponseHasRightViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateSignalPositionEnter, stockpoolSelectionDate);
            // Spannable values go through the same setText adapter, so the span styling of
            // instruction_2 and titleSpan reaches the TextViews.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeclarePositionEnter, stockpoolInstruction_2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalPositionEnter, stockpoolTitleSpan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitleRisingPoint, positionEnterResponseSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTagProductNamePositionEnter, positionEnterResponseVersionInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitlePositionEnter, positionEnterResponseProductName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
