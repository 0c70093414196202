// Stand-in for androidx.databinding's DataBindingComponent (the data-binding runtime is not served
// by a registry): the component handed to bindings; the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
