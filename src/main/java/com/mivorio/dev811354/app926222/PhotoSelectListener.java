/*
 * A callback that receives the position of the photo to open.
 */
package com.mivorio.dev811354.app926222;

public interface PhotoSelectListener {
	void openPhoto(int position);
}
