/*
 * Resolves the views of fragment_video_viewpager into a three-slot array and hands the ImageView
 * and VideoView to the base constructor. One dirty-flag word under this object's lock marks
 * pending work. The constructor sets it through invalidateAll, and executeBindings clears it
 * without touching views, because the layout holds no expressions. setVariable recognises only the
 * fragment id.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import altetia.videoplayerallformat.videoplayer.BR;
import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_VIdeoViewpagerFragment;

/**
 * Maps the views of layout/fragment_video_viewpager by id; no variable is used in an expression.
 */
public class FragmentVideoViewpagerBindingImpl extends FragmentVideoViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the VideoView and slot 2 is imgdesign; slot 0 is reserved for the
        // RelativeLayout root.
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.imgdesign, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentVideoViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two ids above, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVideoViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first to match the base constructor's imgdesign parameter. Swapping the
        // slots fails at the ImageView cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (VideoView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout's tag from the root before setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only 0x2 set, so hasPendingBindings reports true until executeBindings
                // clears the word.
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
        // Unrecognised ids return false. A non-null object of the wrong type throws
        // ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((Whatsapp_VIdeoViewpagerFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable Whatsapp_VIdeoViewpagerFragment Fragment) {
        // Plain assignment; no dirty bit is raised and no rebind is requested.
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
        // Copying and resetting under one lock keeps a concurrent invalidateAll from being wiped
        // before it is observed.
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
