package ObmeVia.versioning

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

/**
 * A metadata binary version (kotlin-reflect's [BinaryVersion]: major.minor.patch and the rest,
 * compared with isCompatibleTo) that says whether it can be read here.
 */
abstract class VersionBase(vararg numbers: Int) : BinaryVersion(*numbers) {

    abstract fun isCompatible(): Boolean
}
