// The app's DataBindingComponent, which the data binding compiler generates in the app module;
// this app's bindings use no instance binding adapters, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
