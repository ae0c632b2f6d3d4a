/*
 * Resolves the views of fragment_saved into a slot array and passes four of them to the base
 * constructor in parameter order. One dirty-flag word, guarded by this object's lock, tracks
 * pending work. The constructor raises it with invalidateAll, and executeBindings lowers it
 * without changing any view, because the layout has no expressions. setVariable handles only the
 * fragment variable id.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import altetia.videoplayerallformat.videoplayer.BR;
import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_SavedFragment;

/**
 * Maps the views of layout/fragment_saved by id; no variable is used in an expression.
 */
public class FragmentSavedBindingImpl extends FragmentSavedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot assignment: 1 SwipeRefreshLayout, 2 RecyclerView, 3 FrameLayout, 4 TextView. Slot 0
        // is always the RelativeLayout root.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.rvSaved, 2);
        sViewsWithIds.put(R.id.flProgressLayout, 3);
        sViewsWithIds.put(R.id.txtEmptyView, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSavedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in sViewsWithIds, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSavedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2, 1 and 4 go to flProgressLayout, rvSaved, swipeRefreshLayout and
        // txtEmptyView. Because the view types differ, a swapped index throws at its cast.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout's tag on the root so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only 0x2 set, so hasPendingBindings answers true until executeBindings
                // resets the word to 0.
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
        // Other ids return false. A wrong, non-null type throws ClassCastException; null passes.
        if (BR.fragment == variableId) {
            setFragment((Whatsapp_SavedFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable Whatsapp_SavedFragment Fragment) {
        // Stores the reference without raising a flag or scheduling a rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked copy-and-reset stops a concurrent invalidateAll from being cleared before it
        // is seen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
