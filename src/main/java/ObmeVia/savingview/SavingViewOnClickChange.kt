package ObmeVia.savingview

/**
 * Callbacks of the savings box opening steps to the screen that hosts them.
 */
interface SavingViewOnClickChange {

    interface SavingViewOnClickChangeFragment {

        /**
         * The step was accepted and the host continues (the savings box screen asks for the
         * authentication that opens the box).
         */
        fun onContinue(success: Boolean, id: Boolean?)

        /** The savings box flow starts: the host consults the partner account's savings box. */
        fun onSavingsBoxStart()

        /** A final message with its folio; the host shows it and closes. */
        fun showResultMessage(message: String, folio: String)
    }
}
