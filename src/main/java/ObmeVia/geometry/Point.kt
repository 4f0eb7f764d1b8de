package ObmeVia.geometry

/**
 * A point in the plane, as RandomPolarGenerator turns a radius and an angle into one.
 */
data class Point(val x: Float, val y: Float)
