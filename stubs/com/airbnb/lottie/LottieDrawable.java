// Stand-in for Lottie's LottieDrawable: a Drawable that draws an animation.
package com.airbnb.lottie;

import android.graphics.drawable.Drawable;

public abstract class LottieDrawable extends Drawable {
}
