/*
 * Names the four playback states; the class itself cannot be instantiated.
 */
package com.mivorio.dev811354.app926222;

public final class AudioState {
	public enum PlaybackState {
		Preparing, Playing, Paused, Stopped
	}

	private AudioState() {
	}
}
