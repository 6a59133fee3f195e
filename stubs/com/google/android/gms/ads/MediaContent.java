// Stand-in for Google Mobile Ads (not served): the media of a native ad; the stand-in's ads have neither video nor image.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public boolean hasVideoContent() {
        return videoController.hasVideoContent();
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public Drawable getMainImage() {
        return null;
    }
}
