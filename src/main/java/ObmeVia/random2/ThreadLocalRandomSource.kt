/*
 * Draws random values from the calling thread's ThreadLocalRandom; nextInt includes from, excludes
 * until, and throws IllegalArgumentException unless from < until.
 */
package ObmeVia.random2

import ObmeVia.random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** [BaseRandom] backed by `ThreadLocalRandom.current()`. */
internal class ThreadLocalRandomSource : BaseRandom() {
    override fun getRandom(): Random =
        ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)
}
