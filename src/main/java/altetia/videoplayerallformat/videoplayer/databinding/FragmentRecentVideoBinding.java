/*
 * Declares typed handles for the views of fragment_recent_video that carry ids: a FrameLayout, a
 * RecyclerView, a SwipeRefreshLayout and a TextView. It also holds the fragment variable. inflate
 * builds the tree from the layout resource and bind wraps one that already exists, both through
 * the default binding component. The concrete subclass resolves the views and supplies them
 * through the protected constructor.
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
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_RecentVideoFragment;

/**
 * Binding for layout/fragment_recent_video, as the data binding compiler generates it.
 */
public abstract class FragmentRecentVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtEmptyView;

  /**
   * Bindable field for the layout's fragment variable; setFragment in the subclass assigns it.
   */
  @Bindable
  protected Whatsapp_RecentVideoFragment mFragment;

  /**
   * The parameter order is not the slot order of the subclass's id table, so arguments must be
   * matched by type.
   */
  protected FragmentRecentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flProgressLayout, RecyclerView rvVideos, SwipeRefreshLayout swipeRefreshLayout, TextView txtEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressLayout = flProgressLayout;
    this.rvVideos = rvVideos;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtEmptyView = txtEmptyView;
  }

  public abstract void setFragment(@Nullable Whatsapp_RecentVideoFragment fragment);

  @NonNull
  public static FragmentRecentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is false, root only provides layout parameters, and the returned root view
    // is not yet attached.
    return ViewDataBinding.<FragmentRecentVideoBinding>inflateInternal(inflater, R.layout.fragment_recent_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecentVideoBinding bind(@NonNull View view) {
    return (FragmentRecentVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recent_video);
  }
}
