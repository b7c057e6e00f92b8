package android.databinding;

/**
 * The component data binding passes to every binding. The app declares no binding adapters that
 * need an instance, so it is empty.
 */
public interface DataBindingComponent {
}
