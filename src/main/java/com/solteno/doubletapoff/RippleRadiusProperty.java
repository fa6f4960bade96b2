/*
 * Exposes a MaterialRippleLayout's ripple radius as an android.util.Property, so an animator can
 * read and write it as a Float. get and set act on the object passed in, not on the stored layout.
 */
package com.solteno.doubletapoff;

import android.util.Property;

final class RippleRadiusProperty extends Property {
    final MaterialRippleLayout layout;

    RippleRadiusProperty(final MaterialRippleLayout layout, final Class type, final String name) {
        super(type, name);
        this.layout = layout;
    }

    public final Object get(final Object object) {
        return ((MaterialRippleLayout) object).getRadius();
    }

    public final void set(final Object object, final Object value) {
        ((MaterialRippleLayout) object).setRadius((Float) value);
    }
}
