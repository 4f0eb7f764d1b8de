/*
 * Holds an integer version on VersionBase, judged compatible against CURRENT 1.0.7, and decodes
 * versions from streams.
 */
package ObmeVia.version

import ObmeVia.versioning.VersionBase
import java.io.DataInputStream
import java.io.InputStream

class Version(vararg numbers: Int) : VersionBase(*numbers){

    override fun isCompatible() = isCompatibleTo(CURRENT)

    companion object {
        @JvmField
        val CURRENT = Version(1, 0, 7)
        @JvmField
        val EMPTY = Version()

        fun read(stream: InputStream): Version {
            val input = DataInputStream(stream)
            // read takes an int count, then that many ints; a count of zero or less gives an empty
            // version.
            return Version(*(1..input.readInt()).map { input.readInt() }.toIntArray())
        }
    }
}
