/*
 * Callback that hands a single true-or-false outcome to its implementer.
 */
package mx.com.dradatro.bancadigital.balloonpop

interface BalloonPopListener {
    fun onBalloonResult(result: Boolean)
}
