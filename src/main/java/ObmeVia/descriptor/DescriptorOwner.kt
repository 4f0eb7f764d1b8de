/*
 * An h0 that also exposes a nullable l through its javaClass property.
 */
package ObmeVia.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as h0
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as l

interface DescriptorOwner: h0 {
    val javaClass: l?
}
