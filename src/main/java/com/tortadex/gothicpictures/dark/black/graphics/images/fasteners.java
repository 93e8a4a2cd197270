/*
 * Pairs a plastics configuration object with a long value.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

public class fasteners {
    public plastics joshua;
    public long noble;
}
