/*
 * Callback contract for starting a video call from a URL and for ending it.
 */
package mx.com.dradatro.bancadigital.virtualasistant.dicio

interface VideoCallListener {
    fun startVideoCall(url: String?)
    fun finishVideoCall()
}
