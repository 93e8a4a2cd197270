/*
 * Pairs a taranga record with one long value.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

@SuppressWarnings("ALL")
public class music {
    public taranga pacific;
    public long fridge;
}
