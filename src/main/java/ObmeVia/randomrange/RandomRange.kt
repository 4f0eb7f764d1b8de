/*
 * Yields X and Y values independently; each axis stays fixed at its minimum while its maximum is
 * null, and is otherwise uniform in [min, max).
 */
package ObmeVia.randomrange

import java.util.Random

class RandomRange(private val random: Random) {

   private var minX = 0f
   private var maxX: Float? = null
   private var minY = 0f
   private var maxY: Float? = null

    fun setXRange(min: Float, max: Float?) {
        minX = min
        maxX = max
    }

    fun setYRange(min: Float, max: Float?) {
        minY = min
        maxY = max
    }

    fun nextX(): Float {
        return if (maxX == null) {
            minX
        } else random.nextFloat() * (maxX!! - minX) + minX
    }

    fun nextY(): Float {
        return if (maxY == null) {
            minY
        } else random.nextFloat() * (maxY!! - minY) + minY
    }
}
