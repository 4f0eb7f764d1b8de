/*
 * Declares a callback that reports one of four status values with a success flag.
 */
package mx.com.dradatro.bancadigital.tor.web

interface WebTorAppInterface {

    enum class Status{
        SOLICITAR, SHOW_CONTRACT, MODAL, CLOSE
    }

    fun notifyStatus(status: Status, success:Boolean)
}
