/*
 * Draws random points in polar form and converts them to Cartesian coordinates. The angle and the
 * radius each stay fixed at their minimum while their maximum is null, and are otherwise uniform
 * between minimum and maximum. nextPoint draws its radius and angle through nextRadius and
 * nextAngle, so the setters decide how each part varies. nextScale draws separately around
 * maxScale.
 */
package ObmeVia.randomrange

import ObmeVia.geometry.Point
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class RandomPolarGenerator(private val random: Random) {

    private var minAngle = 0.0
    private var maxAngle: Double? = null
    private var minRadius = 0f
    private var maxRadius: Float? = null
    private var minScale = -1.0f
    private var maxScale = 1.0f
    private var jitter = 0.2f

    fun getMinScale(): Float = minScale

    fun nextAngle(): Double {
        // The angle is uniform in [minAngle, maxAngle) in radians; e.g. min 0, max PI and a draw
        // of 0.5 give PI/2.
        return if (maxAngle == null) minAngle else minAngle + random.nextDouble() * (maxAngle!! - minAngle)
    }

    // Varies maxScale by up to ±jitter of itself
    fun nextScale(): Float {
        // randomValue lies in [-1, 1); with the defaults (maxScale 1, jitter 0.2), a draw of 0.75
        // gives randomValue 0.5, jitterVal 0.1 and a result of 1.1.
        val randomValue = random.nextFloat() * 2 - 1
        val jitterVal = maxScale * jitter * randomValue
        return maxScale + jitterVal
    }

    fun nextRadius(): Float {
        return if (maxRadius == null) minRadius else minRadius + random.nextFloat() * (maxRadius!! - minRadius)
    }

    fun nextPoint(): Point {
        val radius = nextRadius()
        val theta = nextAngle()
        // theta goes straight into cos and sin, so it is read as radians; radius 2 at theta 0
        // gives (2, 0).
        val x = radius * cos(theta).toFloat()
        val y = radius * sin(theta).toFloat()
        return Point(x, y)
    }

    fun setMaxAngle(maxAngle: Double?) {
        this.maxAngle = maxAngle
    }

    fun setMaxRadius(maxRadius: Float?) {
        // A null value restores the fixed-radius mode. A
        // negative value is clamped to 0.
        this.maxRadius = if (maxRadius != null && maxRadius < 0) 0f else maxRadius
    }

    fun setMinAngle(minAngle: Double) {
        this.minAngle = minAngle
    }

    fun setMinRadius(minRadius: Float) {
        // Keeps the radius floor non-negative, so a point never lands opposite its angle because
        // of a negative minimum.
        this.minRadius = if (minRadius < 0) 0f else minRadius
    }
}
