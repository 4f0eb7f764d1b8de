package ObmeVia.zoomprocessors

/**
 * Base of the processors that run one liveness session of the SDK and hand its result on; the
 * screens keep their current processor under this type and cast it to the one they started.
 */
abstract class NavigationTargets
