/*
 * Converts an F into a T, contravariant in F and covariant in T.
 */
package ObmeVia.mapper2

interface Mapper<in F, out T> {
    fun map(input: F): T
}
