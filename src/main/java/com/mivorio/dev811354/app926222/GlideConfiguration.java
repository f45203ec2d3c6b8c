package com.mivorio.dev811354.app926222;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefers ARGB_8888 at 4 bytes per pixel, e.g. 4 MB for a 1000x1000 image.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
