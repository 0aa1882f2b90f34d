package androidx.databinding;

/**
 * The component DataBindingUtil hands to bindings; no binding adapter here needs an instance, so
 * it has no members.
 */
public interface DataBindingComponent {
}
