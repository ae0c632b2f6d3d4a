/*
 * Declares typed handles for the four id-bearing views of fragment_recent_images: a FrameLayout, a
 * RecyclerView, a SwipeRefreshLayout and a TextView. It also holds the fragment variable. inflate
 * builds the tree from the layout resource and bind wraps an existing one, both through the
 * default binding component. The concrete subclass resolves the views and passes them to the
 * protected constructor.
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
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_RecentImagesFragment;

/**
 * Binding for layout/fragment_recent_images, as the data binding compiler generates it.
 */
public abstract class FragmentRecentImagesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtEmptyView;

  /**
   * Bindable field behind the layout's fragment variable, written through the subclass's
   * setFragment.
   */
  @Bindable
  protected Whatsapp_RecentImagesFragment mFragment;

  /**
   * Takes the views in parameter order, which differs from the order of their slots in the
   * subclass's id table. Callers must match by type, not by position.
   */
  protected FragmentRecentImagesBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flProgressLayout, RecyclerView rvImages, SwipeRefreshLayout swipeRefreshLayout, TextView txtEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressLayout = flProgressLayout;
    this.rvImages = rvImages;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtEmptyView = txtEmptyView;
  }

  public abstract void setFragment(@Nullable Whatsapp_RecentImagesFragment fragment);

  @NonNull
  public static FragmentRecentImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root, or whether root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRecentImagesBinding>inflateInternal(inflater, R.layout.fragment_recent_images, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecentImagesBinding bind(@NonNull View view) {
    return (FragmentRecentImagesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recent_images);
  }
}
