package ObmeVia.ordering

/**
 * Static method holder that gathers the comparison helpers of its superclasses.
 */
internal class Extremes: Maximums()
