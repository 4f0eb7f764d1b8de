/*
 * Wraps a class descriptor so that its default type and the descriptor itself can be handed out
 * through TypeProvider and ClassDescriptorProvider, with equality and hashing based only on the
 * descriptor.
 */
package ObmeVia.kotlintypes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d
import kotlin.reflect.jvm.internal.impl.types.SimpleType as c0

open class ClassTypeWrapper constructor(
        private val descriptor: d,
        original: ClassTypeWrapper?
) : TypeProvider, ClassDescriptorProvider {

    // Falls back to this wrapper when no original is given
    private val original: ClassTypeWrapper = original ?: this

    private val ownerDescriptor: d = descriptor

    override fun getType(): c0 {
        val all = descriptor
        return all.defaultType
    }

    final override fun getClassDescriptor(): d = descriptor

    override fun equals(other: Any?): Boolean {
        // A null or non-wrapper argument makes the right side null, so the result is false.
        return descriptor == (other as? ClassTypeWrapper)?.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }

    override fun toString() = "Class{${getType()}}"
}
