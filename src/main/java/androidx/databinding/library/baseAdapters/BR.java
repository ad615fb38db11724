// The base adapters' BR, which the data binding compiler generates in the app module.
package androidx.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;
}
