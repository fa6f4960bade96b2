/* Stand-in: Universal Image Loader's HashCodeFileNameGenerator under the short name the app calls. */
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b extends HashCodeFileNameGenerator {
}
