// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime): DataBindingComponent,
// the holder of binding adapters; the app's bindings use no custom adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
