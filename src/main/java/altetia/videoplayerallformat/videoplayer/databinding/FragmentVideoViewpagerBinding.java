/*
 * Declares typed handles for fragment_video_viewpager's ImageView and VideoView and its fragment
 * variable. inflate builds a tree from the layout resource and bind wraps an existing tree, each
 * with the default binding component. The concrete subclass resolves both views and hands them to
 * the protected constructor.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_VIdeoViewpagerFragment;

/**
 * Binding for layout/fragment_video_viewpager, as the data binding compiler generates it.
 */
public abstract class FragmentVideoViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgdesign;

  @NonNull
  public final VideoView videoView;

  /**
   * Bindable field for the layout's fragment variable; the subclass's setFragment writes it.
   */
  @Bindable
  protected Whatsapp_VIdeoViewpagerFragment mFragment;

  /**
   * Takes imgdesign first, although its slot in the subclass's id table comes after the
   * VideoView's.
   */
  protected FragmentVideoViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgdesign, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgdesign = imgdesign;
    this.videoView = videoView;
  }

  public abstract void setFragment(@Nullable Whatsapp_VIdeoViewpagerFragment fragment);

  @NonNull
  public static FragmentVideoViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether root receives the tree or only provides layout parameters.
    return ViewDataBinding.<FragmentVideoViewpagerBinding>inflateInternal(inflater, R.layout.fragment_video_viewpager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoViewpagerBinding bind(@NonNull View view) {
    return (FragmentVideoViewpagerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_viewpager);
  }
}
