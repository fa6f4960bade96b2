package com.solteno.livewallpaper;

/**
 * A Runnable for one animation step: it draws the current frame, then advances the bubbles for the
 * next step.
 */
final class RefreshTask implements Runnable {
	final DreamWallpaper.BokehEngine engine;

	RefreshTask(DreamWallpaper.BokehEngine bokehEngine) {
		this.engine = bokehEngine;
	}
	@Override
	public final void run() {
		this.engine.drawFrame();
		this.engine.stepBubbles();
	}
}
