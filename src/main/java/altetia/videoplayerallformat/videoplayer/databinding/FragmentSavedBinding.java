/*
 * Declares typed handles for the id-bearing views of fragment_saved: a FrameLayout, a
 * RecyclerView, a SwipeRefreshLayout and a TextView. It also holds the fragment variable. inflate
 * creates the tree from the layout resource and bind wraps an existing tree, both with the default
 * binding component. The concrete subclass supplies the views through the protected constructor.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_SavedFragment;

/**
 * Binding for layout/fragment_saved, as the data binding compiler generates it.
 */
public abstract class FragmentSavedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final RecyclerView rvSaved;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtEmptyView;

  /**
   * Bindable field for the layout's fragment variable; setFragment in the subclass is its writer.
   */
  @Bindable
  protected Whatsapp_SavedFragment mFragment;

  /**
   * Parameters come in a different order from the subclass's slot table, so each argument must
   * match by type.
   */
  protected FragmentSavedBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flProgressLayout, RecyclerView rvSaved, SwipeRefreshLayout swipeRefreshLayout, TextView txtEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressLayout = flProgressLayout;
    this.rvSaved = rvSaved;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtEmptyView = txtEmptyView;
  }

  public abstract void setFragment(@Nullable Whatsapp_SavedFragment fragment);

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot chooses between adding the tree to root and using root only for layout
    // parameters.
    return ViewDataBinding.<FragmentSavedBinding>inflateInternal(inflater, R.layout.fragment_saved, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSavedBinding bind(@NonNull View view) {
    return (FragmentSavedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_saved);
  }
}
