// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served).
package com.github.mikephil.charting.components;

/**
 * Only the enabled flag; the library's base also holds offsets, text size, typeface and colour.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
