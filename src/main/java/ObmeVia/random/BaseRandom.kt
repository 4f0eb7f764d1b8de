/*
 * Passes nextInt, nextFloat and nextBits to the java.util.Random that a subclass returns from
 * getRandom; nextBits keeps that value's upper bits.
 */
package ObmeVia.random

import java.util.Random

internal abstract class BaseRandom : RandomCore() {

    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().takeUpperBits(bitCount)

    override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    abstract fun getRandom(): Random
}
