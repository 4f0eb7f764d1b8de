package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name: the one the data-binding compiler generates,
 * merging the app's mapper (which brings in its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new mx.com.dradatro.bancadigital.DataBinderMapperImpl());
  }
}
