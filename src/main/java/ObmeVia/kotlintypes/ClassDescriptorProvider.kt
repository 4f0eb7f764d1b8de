/*
 * Extends TypeProvider with access to the class descriptor behind a type.
 */
package ObmeVia.kotlintypes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d

interface ClassDescriptorProvider : TypeProvider {
    fun getClassDescriptor(): d
}
