/*
 * Declares one factory that turns a nullable l into a DescriptorOwner, which may also be null.
 */
package ObmeVia.descriptor

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as l

interface DescriptorFactory {
    fun createDescriptor(javaClass: l?): DescriptorOwner?
}
