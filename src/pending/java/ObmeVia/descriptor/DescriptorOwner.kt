package ObmeVia.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.h0
import kotlin.reflect.jvm.internal.impl.load.java.structure.l

/**
 * Owner that exposes the Java class structure it was built from; the value may be null.
 */
interface DescriptorOwner: h0 {
    val javaClass: l?
}
