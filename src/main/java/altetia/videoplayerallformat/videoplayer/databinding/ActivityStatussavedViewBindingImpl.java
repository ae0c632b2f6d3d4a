/*
 * Binds activity_statussaved_view's views: the constructor finds the root LinearLayout and the
 * ViewPager in one pass with mapBindings, and the dirty-flag methods track pending rebinds. Since
 * no view depends on a variable, executeBindings has nothing to update, and setActivity only
 * stores its value.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import altetia.videoplayerallformat.videoplayer.BR;
import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_StatusSavedActivity;

/**
 * Maps the views of layout/activity_statussaved_view by id; no variable is used in an expression.
 */
public class ActivityStatussavedViewBindingImpl extends ActivityStatussavedViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts R.id.viewpager into slot 1 of the bindings array. Slot 0 is the root, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.viewpager, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityStatussavedViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityStatussavedViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root carried from the layout, before setRootTag ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, the flag tied to no variable; setting it
                // marks the binding dirty, so requestRebind schedules executeBindings.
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
        if (BR.activity == variableId) {
            setActivity((PIX_Whatsapp_StatusSavedActivity) variable);
        }
        else {
            // An unknown variable id returns false instead of throwing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable PIX_Whatsapp_StatusSavedActivity Activity) {
        // Sets no dirty flag and requests no rebind, since no view depends on this value.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock that invalidateAll takes; with no
            // views to update, clearing them is the whole batch.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
