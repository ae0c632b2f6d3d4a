/*
 * Declares the typed view handles for the activity_video_view layout and the two ways to get a
 * binding for it. inflate builds a new view tree from the layout resource, and bind wraps a tree
 * that already exists; both use the default binding component. The concrete subclass resolves the
 * views, fills viewpager and implements setActivity.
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
import altetia.videoplayerallformat.videoplayer.activity.Whatsapp_VideoViewActivity;

/**
 * Binding for layout/activity_video_view, as the data binding compiler generates it.
 */
public abstract class ActivityVideoViewBinding extends ViewDataBinding {
  /**
   * Annotated non-null and assigned once in the constructor from the view the subclass resolves
   * for R.id.viewpager.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * Bindable field behind the layout's activity variable; setActivity in the subclass writes it.
   */
  @Bindable
  protected Whatsapp_VideoViewActivity mActivity;

  protected ActivityVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
  }

  public abstract void setActivity(@Nullable Whatsapp_VideoViewActivity activity);

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityVideoViewBinding>inflateInternal(inflater, R.layout.activity_video_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoViewBinding bind(@NonNull View view) {
    return (ActivityVideoViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_view);
  }
}
