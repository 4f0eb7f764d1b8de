@file:JvmName("SlideExtensions")

package ObmeVia.animation

import android.content.Context
import android.view.View

/** Hides the view with the slide-down animation; see [SlideAnimator.slideDownAndHide]. */
fun View.slideDownAndHide(context: Context?) = SlideAnimator.slideDownAndHide(this, context)

/** Shows the view with the slide-up animation; see [SlideAnimator.slideUpAndShow]. */
fun View.slideUpAndShow(context: Context?) = SlideAnimator.slideUpAndShow(this, context)
