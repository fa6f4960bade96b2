package com.solteno.doubletapoff;

import android.util.Property;

/**
 * Untyped Property that lets an animator read and write the ripple radius; the value passed in
 * must be a Float.
 */
final class RippleRadiusProperty extends Property {
    final MaterialRippleLayout layout;

    RippleRadiusProperty(final MaterialRippleLayout layout, final Class genericclass, final String s) {
        super(genericclass, s);
        this.layout = layout;
    }

    public final Object get(final Object obj) {
        return ((MaterialRippleLayout) obj).getRadius();
    }

    public final void set(final Object obj, final Object obj1) {
        ((MaterialRippleLayout) obj).setRadius(((Float) obj1).floatValue());
    }
}
