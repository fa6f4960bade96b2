package com.solteno.livewallpaper.shapes;

import android.graphics.Path;

/**
 * Builds closed star paths for the star shapes of the wallpaper.
 */
public class StarPathBuilder {

	/**
	 * A star centred on (cx, cy) whose corners alternate between the outer and the inner radius,
	 * starting with an outer point straight above the centre.
	 */
	public Path build(float cx, float cy, float outerRadius, float innerRadius, int points) {
		Path path = new Path();
		for (int i = 0; i < 2 * points; ++i) {
			float radius = (i % 2 == 0) ? outerRadius : innerRadius;
			double angle = Math.PI * i / points - Math.PI / 2;
			float x = cx + (float) (radius * Math.cos(angle));
			float y = cy + (float) (radius * Math.sin(angle));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}
}
