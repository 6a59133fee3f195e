// Stand-in for Lottie's drawable, under the name the tree uses for it: a Drawable that draws an animation.
package com.airbnb.lottie;

import android.graphics.drawable.Drawable;

public abstract class o extends Drawable {
}
