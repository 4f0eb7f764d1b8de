/*
 * Deferred action for a no-email click. It records a status-account analytics event and posts
 * NoEmailViewUpdater to run 350 ms later. It then starts hiding the email container with a
 * slide-down animation, so the form is rebuilt while the container is out of view.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.os.Handler
import android.widget.LinearLayout

import ObmeVia.animation.SlideAnimator

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountTrackerImpl

internal class NoEmailAction(internal val listener: NoEmailClickListener) : () -> Unit {
    fun onNoEmailConfirmed() {
        val statusAccountTracker = StatusAccountTrackerImpl(listener.fragment.requireContext())

        statusAccountTracker.trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_3)

        // The no-email form is filled in after a short delay, while the container is being hidden
        Handler().postDelayed(NoEmailViewUpdater(this), 350)

        // The updater is posted before this animation starts, so its 350 ms delay runs alongside
        // the slide-down.
        SlideAnimator.slideDownAndHide(listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_email_container), listener.fragment.context)
    }

    /**
     * Lets Utils.runWithDelay call this object as a plain function.
     */
    override fun invoke() {
        this.onNoEmailConfirmed()
    }
}
