/*
 * Declares typed handles for fragment_saved_viewpager's ImageView and VideoView and its fragment
 * variable. inflate creates the tree from the layout resource and bind wraps an existing one, both
 * through the default binding component. The concrete subclass resolves the two views and hands
 * them to the protected constructor.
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
import altetia.videoplayerallformat.videoplayer.fragments.Whatsapp_StatusViewpagerFragment;

/**
 * Binding for layout/fragment_saved_viewpager, as the data binding compiler generates it.
 */
public abstract class FragmentSavedViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgdesign;

  @NonNull
  public final VideoView videoView;

  /**
   * Bindable field behind the layout's fragment variable, written by setFragment in the subclass.
   */
  @Bindable
  protected Whatsapp_StatusViewpagerFragment mFragment;

  /**
   * imgdesign comes first here, although it holds the later slot in the subclass's id table.
   */
  protected FragmentSavedViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgdesign, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgdesign = imgdesign;
    this.videoView = videoView;
  }

  public abstract void setFragment(@Nullable Whatsapp_StatusViewpagerFragment fragment);

  @NonNull
  public static FragmentSavedViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller attaches the
    // returned view.
    return ViewDataBinding.<FragmentSavedViewpagerBinding>inflateInternal(inflater, R.layout.fragment_saved_viewpager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSavedViewpagerBinding bind(@NonNull View view) {
    return (FragmentSavedViewpagerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_saved_viewpager);
  }
}
