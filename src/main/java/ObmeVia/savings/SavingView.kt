package ObmeVia.savings

/**
 * The savings web pages' side of their host: a page's second action button asks the hosting
 * screen to move on to its next step.
 */
interface SavingView {

    /** Implemented by the activity that hosts a savings web page. */
    interface OnClickChangeFragment {

        /** The page's second button was tapped; the host shows its next screen. */
        fun changeFragment()
    }
}
