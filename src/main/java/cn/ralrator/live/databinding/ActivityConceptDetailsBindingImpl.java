/*
 * Concrete binding for the concept details layout. The constructor maps the layout's views into a
 * 10-slot array and hands them to the base class by index. The dirty flags work as follows: 0x1
 * means the model changed and 0x2 means a full refresh. executeBindings reads the change
 * description, publish time and visibility flag from the model and applies them to the views.
 */
package cn.ralrator.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralrator.live.R;

public class ActivityConceptDetailsBindingImpl extends ActivityConceptDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no include bindings, so ilConceptDetails is mapped by id as a plain View.
        sIncludes = null;
        // These slot numbers must match the indexes cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ilConceptDetails, 4);
        sViewsWithIds.put(R.id.appbarConceptDetails, 5);
        sViewsWithIds.put(R.id.vTag, 6);
        sViewsWithIds.put(R.id.tabLayoutConceptDetails, 7);
        sViewsWithIds.put(R.id.vpConceptDetails, 8);
        sViewsWithIds.put(R.id.loadingView, 9);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityConceptDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of view slots that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityConceptDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (cn.ralrator.live.customview.pullfresh.LoadingView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags left by the layout are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvReasonConceptDetails.setTag(null);
        this.tvTimeConceptDetails.setTag(null);
        setRootTag(root);
        // The first bind is scheduled with the 0x2 flag, so the views are set even before any
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed; a pending 0x1 is dropped, but
                // executeBindings treats 0x1 and 0x2 the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the changeModel variable, the same id passed to notifyPropertyChanged; other ids
        // are reported as not set.
        if (3 == variableId) {
            setChangeModel((cn.ralrator.live.investment.activity.Response) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangeModel(@Nullable cn.ralrator.live.investment.activity.Response ChangeModel) {
        this.mChangeModel = ChangeModel;
        synchronized(this) {
            // The flag is set under the lock so it cannot be lost while executeBindings copies and
            // clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A copy is taken and the flags are cleared together, so a model set during this pass
            // raises a new flag and causes another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralrator.live.investment.activity.Response changeModel = mChangeModel;
        java.lang.String changeModelChangeDesc = null;
        boolean changeModelIsShowChangeReason = false;
        java.lang.String changeModelPublishTime = null;
        int changeModelIsShowChangeReasonViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers both a model change and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both texts null and the flag false, so the reason row is
                // hidden.
                if (changeModel != null) {
                    // read changeModel.changeDesc
                    changeModelChangeDesc = changeModel.getChangeDesc();
                    // read changeModel.isShowChangeReason()
                    changeModelIsShowChangeReason = changeModel.isShowChangeReason();
                    // read changeModel.publishTime
                    changeModelPublishTime = changeModel.getPublishTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(changeModelIsShowChangeReason) {
                        // The bits 0x4 and 0x8 are set only in the local copy and are not read
                        // again in this method.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read changeModel.isShowChangeReason() ? View.VISIBLE : View.GONE
                changeModelIsShowChangeReasonViewVISIBLEViewGONE = ((changeModelIsShowChangeReason) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, a model whose isShowChangeReason() is true shows mboundView1 and fills
            // both texts.
            this.mboundView1.setVisibility(changeModelIsShowChangeReasonViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReasonConceptDetails, changeModelChangeDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeConceptDetails, changeModelPublishTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changeModel
        flag 1 (0x2L): null
        flag 2 (0x4L): changeModel.isShowChangeReason() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): changeModel.isShowChangeReason() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
