/*
 * Maps the app's layout resource ids to their binding classes so the data binding runtime can
 * build a binding for an inflated view. A layout id is first turned into a small local number
 * through a static table, and that number picks a case that checks the root view's tag and
 * constructs the matching binding. getLayoutId goes the other way, from tag string to layout id,
 * and convertBrIdToString turns binding variable ids into their names. collectDependencies returns
 * the library's base adapters mapper as this mapper's single dependency.
 */
package altetia.videoplayerallformat.videoplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import altetia.videoplayerallformat.videoplayer.databinding.ActivityImageViewBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityStatussavedViewBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.ActivityVideoViewBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentRecentImagesBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentRecentVideoBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentSavedBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentSavedViewpagerBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentVideoViewpagerBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.ImageItemBindingImpl;
import altetia.videoplayerallformat.videoplayer.databinding.VideoItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYIMAGEVIEW = 1;

  private static final int LAYOUT_ACTIVITYSTATUSSAVEDVIEW = 2;

  private static final int LAYOUT_ACTIVITYVIDEOVIEW = 3;

  private static final int LAYOUT_FRAGMENTRECENTIMAGES = 4;

  private static final int LAYOUT_FRAGMENTRECENTVIDEO = 5;

  private static final int LAYOUT_FRAGMENTSAVED = 6;

  private static final int LAYOUT_FRAGMENTSAVEDVIEWPAGER = 7;

  private static final int LAYOUT_FRAGMENTVIDEOVIEWPAGER = 8;

  private static final int LAYOUT_IMAGEITEM = 9;

  private static final int LAYOUT_VIDEOITEM = 10;

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Adding a layout needs three matching edits: an entry here, a case in getDataBinder and a tag
    // in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.activity_statussaved_view, LAYOUT_ACTIVITYSTATUSSAVEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.activity_video_view, LAYOUT_ACTIVITYVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.fragment_recent_images, LAYOUT_FRAGMENTRECENTIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.fragment_recent_video, LAYOUT_FRAGMENTRECENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.fragment_saved, LAYOUT_FRAGMENTSAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.fragment_saved_viewpager, LAYOUT_FRAGMENTSAVEDVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.fragment_video_viewpager, LAYOUT_FRAGMENTVIDEOVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.image_item, LAYOUT_IMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(altetia.videoplayerallformat.videoplayer.R.layout.video_item, LAYOUT_VIDEOITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.image_item yields 9 and selects the image_item case; any id not
    // registered above yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is unknown to this mapper, and the method skips to returning null.
    if(localizedLayoutId > 0) {
      // The tag on the layout root names the layout variant that was inflated; a root with no tag
      // is rejected outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMAGEVIEW: {
          // The tag must equal the layout name with its _0 suffix; a known layout carrying a
          // different tag throws rather than returning null, and every case below follows the same
          // pattern.
          if ("layout/activity_image_view_0".equals(tag)) {
            return new ActivityImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATUSSAVEDVIEW: {
          if ("layout/activity_statussaved_view_0".equals(tag)) {
            return new ActivityStatussavedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_statussaved_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOVIEW: {
          if ("layout/activity_video_view_0".equals(tag)) {
            return new ActivityVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTIMAGES: {
          if ("layout/fragment_recent_images_0".equals(tag)) {
            return new FragmentRecentImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTVIDEO: {
          if ("layout/fragment_recent_video_0".equals(tag)) {
            return new FragmentRecentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVED: {
          if ("layout/fragment_saved_0".equals(tag)) {
            return new FragmentSavedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDVIEWPAGER: {
          if ("layout/fragment_saved_viewpager_0".equals(tag)) {
            return new FragmentSavedViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOVIEWPAGER: {
          if ("layout/fragment_video_viewpager_0".equals(tag)) {
            return new FragmentVideoViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEITEM: {
          if ("layout/image_item_0".equals(tag)) {
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOITEM: {
          if ("layout/video_item_0".equals(tag)) {
            return new VideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids, since each registered case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before any lookup, so views[0] below is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a registered id whose first view has a tag falls through to null;
      // only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: "layout/video_item_0" gives R.layout.video_item; the null check guards the
    // unboxing, since HashMap.get returns null for unknown keys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0, 1 or 2 gives null, because SparseArray.get returns null for missing
    // keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is sized for exactly this one dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The name table is built when this nested class is first used, which is the first call to
   * convertBrIdToString, not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 2 mirror the constants in BR, so the two must change together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These strings must equal the tags checked in getDataBinder; otherwise getLayoutId and
     * getDataBinder would disagree about the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_image_view_0", altetia.videoplayerallformat.videoplayer.R.layout.activity_image_view);
      sKeys.put("layout/activity_statussaved_view_0", altetia.videoplayerallformat.videoplayer.R.layout.activity_statussaved_view);
      sKeys.put("layout/activity_video_view_0", altetia.videoplayerallformat.videoplayer.R.layout.activity_video_view);
      sKeys.put("layout/fragment_recent_images_0", altetia.videoplayerallformat.videoplayer.R.layout.fragment_recent_images);
      sKeys.put("layout/fragment_recent_video_0", altetia.videoplayerallformat.videoplayer.R.layout.fragment_recent_video);
      sKeys.put("layout/fragment_saved_0", altetia.videoplayerallformat.videoplayer.R.layout.fragment_saved);
      sKeys.put("layout/fragment_saved_viewpager_0", altetia.videoplayerallformat.videoplayer.R.layout.fragment_saved_viewpager);
      sKeys.put("layout/fragment_video_viewpager_0", altetia.videoplayerallformat.videoplayer.R.layout.fragment_video_viewpager);
      sKeys.put("layout/image_item_0", altetia.videoplayerallformat.videoplayer.R.layout.image_item);
      sKeys.put("layout/video_item_0", altetia.videoplayerallformat.videoplayer.R.layout.video_item);
    }
  }
}
