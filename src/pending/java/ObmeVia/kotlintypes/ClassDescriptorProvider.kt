package ObmeVia.kotlintypes

import kotlin.reflect.jvm.internal.impl.descriptors.d

/**
 * Exposes the class descriptor that backs the type.
 */
interface ClassDescriptorProvider : TypeProvider {
    fun getClassDescriptor(): d
}
