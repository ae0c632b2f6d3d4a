/*
 * The constructor adds the app package's generated mapper to this merged mapper, so binding
 * lookups are answered by it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name; it registers the app module's
 * mapper (and, through it, the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new altetia.videoplayerallformat.videoplayer.DataBinderMapperImpl());
  }
}
