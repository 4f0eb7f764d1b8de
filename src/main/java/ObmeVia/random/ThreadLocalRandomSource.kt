/*
 * Gives each thread its own java.util.Random, created on that thread's first getRandom call, so
 * threads share no generator state.
 */
package ObmeVia.random

import java.util.Random

internal class ThreadLocalRandomSource : BaseRandom() {
    private val implStorage: ThreadLocalRandomHolder = ThreadLocalRandomHolder()

    override fun getRandom(): Random = implStorage.get()
    class ThreadLocalRandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

}
