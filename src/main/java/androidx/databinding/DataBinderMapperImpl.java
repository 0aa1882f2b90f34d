/*
 * Root of the binding mapper chain. Every binding lookup in the app passes through the app mapper
 * added in the constructor.
 */
package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates by this name: it joins the app's mapper, which brings
 * in those of its modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velnelin.cashmong.DataBinderMapperImpl());
    }
}
