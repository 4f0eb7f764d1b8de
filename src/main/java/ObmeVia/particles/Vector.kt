/*
 * Mutable 2D vector whose plus, div and times operators change this vector in place and return
 * Unit.
 */
package ObmeVia.particles

data class Vector(var x: Float = 0f, var y: Float = 0f) {

    operator fun plus(v: Vector) {
        x += v.x
        y += v.y
    }

    operator fun div(factor: Float) {
        this.x /= factor
        this.y /= factor
    }

    operator fun times(factor: Float) {
        this.x *= factor
        this.y *= factor
    }
}
