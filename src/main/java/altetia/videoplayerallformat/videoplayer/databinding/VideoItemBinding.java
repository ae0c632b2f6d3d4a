/*
 * Typed binding for the video_item layout. inflate builds the view tree and its binding in one
 * step, and bind wraps a view that already exists. Both pass the default binding component and
 * this layout id. The library's mapper then returns the concrete binding for that id.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import altetia.videoplayerallformat.videoplayer.R;

/**
 * Binding for layout/video_item, as the data binding compiler generates it.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
  protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<VideoItemBinding>inflateInternal(inflater, R.layout.video_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from video_item; for any other layout the
    // mapper returns a different binding type.
    return (VideoItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_item);
  }
}
