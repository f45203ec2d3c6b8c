/*
 * A Parcelable that carries no data. writeToParcel writes nothing and the CREATOR builds a new
 * instance without reading, so each unparcelled item is a fresh empty object.
 */
package com.mivorio.dev811354.app926222;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}

		@Override
		public final AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}
	};

	/**
	 * Private, so in this class only the CREATOR makes instances.
	 */
	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}
}
