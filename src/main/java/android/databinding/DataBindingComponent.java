package android.databinding;

/**
 * Component passed to the bindings; this app declares no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
