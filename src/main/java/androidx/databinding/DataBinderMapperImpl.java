// The app's root data binding mapper, as the data binding compiler generates it for the app
// module (this build has no annotation processing): DataBindingUtil loads it by this name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talbevel.app.ui.DataBinderMapperImpl());
  }
}
