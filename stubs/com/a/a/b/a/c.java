/* Stand-in: Universal Image Loader's FailReason.FailType, in its order: I/O error, decoding error, network denied, out of memory, unknown. */
package com.a.a.b.a;

public enum c {
    a, b, c, d, e
}
