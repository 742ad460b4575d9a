package androidx.databinding;

/**
 * The app's binding mapper that DataBindingUtil loads by this name: the BIG pillar's layouts (and,
 * through them, the library's adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrobex.big.bigservice.DataBinderMapperImpl());
    }
}
