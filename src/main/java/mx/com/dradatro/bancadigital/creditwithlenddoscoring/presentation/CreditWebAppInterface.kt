package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation

import ObmeVia.pl.AdnBazPresenter
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.view.MessageListView
import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import mx.com.dradatro.bancadigital.messagecenter.presentation.fragment.FragmentMessageExtendido

/**
 * Page script interface ("Android") of the ADN message in the message center: the main button
 * closes the message and opens the ADN flow (authentication, then the ADN application); the other
 * buttons only close the message.
 */
class CreditWebAppInterface(
    private val context: Context,
    private val messageData: RealmRecord?,
    private val activity: Activity,
    private val viewMessage: MessageListView
) {

    @JavascriptInterface
    fun actionButton1() {
        FragmentMessageExtendido.closeListener?.close()
        AdnBazPresenter.openAdnActivity()
    }

    @JavascriptInterface
    fun actionButton2() {
        FragmentMessageExtendido.closeListener?.close()
    }

    @JavascriptInterface
    fun actionButtonClose() {
        FragmentMessageExtendido.closeListener?.close()
    }
}
