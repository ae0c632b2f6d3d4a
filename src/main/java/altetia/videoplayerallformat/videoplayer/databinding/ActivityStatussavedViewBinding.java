/*
 * Gives typed access to the views of layout activity_statussaved_view. inflate and bind build the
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
import altetia.videoplayerallformat.videoplayer.activity.PIX_Whatsapp_StatusSavedActivity;

/**
 * Binding for layout/activity_statussaved_view, as the data binding compiler generates it.
 */
public abstract class ActivityStatussavedViewBinding extends ViewDataBinding {
  /**
   * The view with id viewpager, set once in the constructor.
   */
  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected PIX_Whatsapp_StatusSavedActivity mActivity;

  protected ActivityStatussavedViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
  }

  public abstract void setActivity(@Nullable PIX_Whatsapp_StatusSavedActivity activity);

  @NonNull
  public static ActivityStatussavedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout and returns its binding; attachToRoot decides whether the new views are
    // added to root.
    return ViewDataBinding.<ActivityStatussavedViewBinding>inflateInternal(inflater, R.layout.activity_statussaved_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_statussaved_view layout, or the cast fails.
   */
  @NonNull
  public static ActivityStatussavedViewBinding bind(@NonNull View view) {
    return (ActivityStatussavedViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_statussaved_view);
  }
}
