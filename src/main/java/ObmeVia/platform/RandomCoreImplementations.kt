package ObmeVia.platform

import ObmeVia.random.RandomCore
import ObmeVia.util3.SuppressionHelper

/**
 * The platform helpers [RandomCore.Default] draws from: the generator SuppressionHelper makes
 * (one java.util.Random per thread).
 */
internal object RandomCoreImplementations {
    private val helper = SuppressionHelper()

    fun getImplementation(): RandomCore = helper.newReporter()
}
