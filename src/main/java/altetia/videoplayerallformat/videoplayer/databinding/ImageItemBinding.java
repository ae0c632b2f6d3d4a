/*
 * Typed binding for the image_item layout. inflate builds the view tree and its binding in one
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
 * Binding for layout/image_item, as the data binding compiler generates it.
 */
public abstract class ImageItemBinding extends ViewDataBinding {
  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ImageItemBinding>inflateInternal(inflater, R.layout.image_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from image_item; for any other layout the
    // mapper returns a different binding type.
    return (ImageItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.image_item);
  }
}
