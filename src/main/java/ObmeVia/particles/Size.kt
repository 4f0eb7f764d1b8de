/*
 * Particle size in dp with a mass that must be nonzero. Pixels are recomputed from the system
 * display density on each read, e.g. 10 dp at density 2 gives 20 px, and equality compares only dp
 * and mass.
 */
package ObmeVia.particles

import android.content.res.Resources

class Size(private val sizeInDp: Int, val mass: Float = 5f) {

    init {
        require(mass != 0f) { "mass=$mass must be != 0" }
    }

    val sizeInPixels: Float
        get() = sizeInDp * Resources.getSystem().displayMetrics.density


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (sizeInDp != other.sizeInDp) return false
        if (mass.compareTo(other.mass) != 0) return false

        return true
    }

    override fun hashCode():Int {
        var result = sizeInDp
        result = 31 * result + mass.hashCode()
        return result
    }

    override fun toString(): String = "Size(sizeInDp=$sizeInDp, mass=$mass)"
}
