@file:JvmName("TypeReferenceHolder")

package ObmeVia.typeref

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

val typeRef: a_2.a_3<Any> = object : a_2.a_3<Any> {}
