package mx.com.dradatro.bancadigital.settings.presentation.view

import mx.com.dradatro.bancadigital.profile.help.tour.FaqsTourFragment

/**
 * "Know the app" in the help menu: the app tour, a list of tutorials that each open in the HTML
 * viewer ([FaqsTourFragment]).
 */
class KnowTheAppFragment : FaqsTourFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): KnowTheAppFragment = KnowTheAppFragment()

        /** Name of this screen's back stack entry. */
        @JvmStatic
        fun backStackName(): String = KnowTheAppFragment::class.java.simpleName
    }
}
