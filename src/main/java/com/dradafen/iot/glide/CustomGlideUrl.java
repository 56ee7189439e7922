package com.dradafen.iot.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A picture URL whose Glide cache key leaves out the query: signed storage URLs change their query
 * (expiry and signature) on every fetch, while the picture stays the same.
 */
public class CustomGlideUrl extends GlideUrl {

    private final String url;

    public CustomGlideUrl(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }
}
