package mx.com.dradatro.bancadigital.common.util

import android.content.Context

/** Runs [action] now, unless this is an Activity that is finishing (see Utils.runSafe). */
fun Context.runSafely(action: () -> Unit) = Utils.runSafe(this, action)
