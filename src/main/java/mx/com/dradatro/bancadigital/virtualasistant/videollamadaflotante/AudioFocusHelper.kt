/*
 * Requests and releases transient audio focus, using the AudioFocusRequest API on Android O and
 * later and the older stream-based call below it. On O and later the built request is kept, so the
 * same object can be handed back when focus is abandoned; requestAudioFocus must therefore come
 * before abandonAudioFocus.
 */
package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(private val context: Context) {

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only on O and later; it is null before any request and after release, and in that state
     * abandonAudioFocus does nothing.
     */
    private var focusRequest: AudioFocusRequest? = null

    fun requestAudioFocus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()
            audioManager.requestAudioFocus(focusRequest!!)
        }else{
            // No listener is passed, so focus changes caused by other apps are not reported here.
            audioManager.requestAudioFocus(
            null,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }

    fun abandonAudioFocus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest!!)
                focusRequest = null
            }
        }else{
            audioManager.abandonAudioFocus(null)
        }
    }
}
