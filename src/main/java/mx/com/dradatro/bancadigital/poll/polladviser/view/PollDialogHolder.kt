package mx.com.dradatro.bancadigital.poll.polladviser.view

import ObmeVia.dialog.LoadingDialogFragment

object PollDialogHolder {
    private var dialog: LoadingDialogFragment? = null

    fun getDialog(): LoadingDialogFragment? {
        return dialog
    }

    fun setDialog(dialog: LoadingDialogFragment?) {
        this.dialog = dialog
    }
}
