/*
 * Helpers for image views: setting a background drawable, and loading an image from a URL through
 * Glide.
 */
@file:JvmName("ImageViewExtensionsKt")

package ObmeVia.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.applyBackgroundResource(drawableResId: Int) {
    this.setBackgroundResource(drawableResId)
}

fun ImageView.loadImage(imageURL: String?, placeHolder: Drawable?) {
    // With a null or empty URL only the placeholder is set, and Glide is never called.
    if (imageURL.isNullOrEmpty()) {
        this.setImageDrawable(placeHolder)
    } else {
        Glide.with(context)
            .load(imageURL)
            .placeholder(placeHolder)
            .into(this)
    }
}
