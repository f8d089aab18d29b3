package androidx.databinding;

/**
 * Entry point DataBindingUtil creates by name; it hands every layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * DataBindingUtil creates this class by name, so it needs a no-argument constructor.
     */
    DataBinderMapperImpl() {
        addMapper(new com.bravitor.app.DataBinderMapperImpl());
    }
}
