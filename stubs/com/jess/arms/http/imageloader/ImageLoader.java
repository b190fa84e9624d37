// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the image loader the app component hands out
// (the app injects it but calls none of its members).
package com.jess.arms.http.imageloader;

public final class ImageLoader {
}
