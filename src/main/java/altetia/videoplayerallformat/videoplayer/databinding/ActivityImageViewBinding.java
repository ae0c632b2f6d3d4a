/*
 * Gives typed access to the views of layout activity_image_view. inflate and bind build the
 * binding through DataBindingUtil's default component, exposing the layout's ViewPager and an
 * activity variable set with setActivity.
 */
package altetia.videoplayerallformat.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_ImageViewActivity;

/**
 * Binding for layout/activity_image_view, as the data binding compiler generates it.
 */
public abstract class ActivityImageViewBinding extends ViewDataBinding {
  /**
   * The view with id viewpager, set once in the constructor.
   */
  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected PIX_Whatsapp_ImageViewActivity mActivity;

  protected ActivityImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
  }

  public abstract void setActivity(@Nullable PIX_Whatsapp_ImageViewActivity activity);

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout and returns its binding; attachToRoot decides whether the new views are
    // added to root.
    return ViewDataBinding.<ActivityImageViewBinding>inflateInternal(inflater, R.layout.activity_image_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_image_view layout.
   */
  @NonNull
  public static ActivityImageViewBinding bind(@NonNull View view) {
    return (ActivityImageViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_image_view);
  }
}
