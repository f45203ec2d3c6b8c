package com.mivorio.dev811354.app926222;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that carries no state: nothing is written and nothing is read, so every unparcelled
 * instance is empty.
 */
public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object[] newArray(int paramAnonymousInt) {
			return new AudioItem[paramAnonymousInt];
		}

		@Override
		public final Object createFromParcel(Parcel paramAnonymousParcel) {
			return new AudioItem((byte) 0);
		}
	};

	AudioItem(byte marker) {
		this();
	}

	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel paramParcel, int paramInt) {
	}
}
