@file:JvmName("ThemedColors")

package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import androidx.annotation.ColorRes

/** [Context.resourceColor] for callers that pass the context as an argument: the light or dark colour by theme. */
fun themedColor(context: Context, @ColorRes colorLightMode: Int, @ColorRes colorDarkMode: Int): Int =
    context.resourceColor(colorLightMode, colorDarkMode)
