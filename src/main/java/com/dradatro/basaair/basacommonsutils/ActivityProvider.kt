package com.dradatro.basaair.basacommonsutils

import android.app.Activity
import mx.com.dradatro.bancadigital.application.BadApplication

/** The screen the radar module works in: the activity in front of the app. */
object ActivityProvider {

    /** The activity in front, or null when the app shows none. */
    @JvmStatic
    fun getActivity(): Activity? = BadApplication.getInstance()?.activityTracker?.currentActivity
}
