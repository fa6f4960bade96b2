package com.solteno.background;

/**
 * The bundled backgrounds, as image loader URIs in position order.
 */
public final class ImagePaths {

	private static final int COUNT = 6;

	/** Position N is assets/background/bgN.jpg, the same picture the crop screen opens for N. */
	public static String[] getAll() {
		String[] paths = new String[COUNT];
		for (int i = 0; i < COUNT; ++i) {
			paths[i] = "assets://background/bg" + i + ".jpg";
		}
		return paths;
	}
}
