/*
 * Mutable options for a particle burst: fading, lifetime, rotation, acceleration and start delay.
 */
package ObmeVia.particles

data class ConfettiConfig(
    var fadeOut: Boolean = false,
    var timeToLive : Long = 2000,
    var rotate: Boolean = true,
    var accelerate: Boolean = true,
    var delay: Long = 0
)
