package com.mivorio.dev706873.app777783;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that makes bitmaps decode as ARGB_8888, keeping full colour and alpha.
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public final void a(GlideBuilder builder){
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
