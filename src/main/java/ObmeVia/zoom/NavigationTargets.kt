package ObmeVia.zoom

/**
 * Base of the processors that run one liveness session of the SDK for the store flow; the screen
 * keeps its current processor under this type and casts it to the one it started.
 */
abstract class NavigationTargets {

    /** Follows a processor; it has no required members, so a screen may pass an empty one. */
    interface ProcessorCallback
}
