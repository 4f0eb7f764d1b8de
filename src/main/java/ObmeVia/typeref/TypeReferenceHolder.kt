/*
 * Exposes one shared UserDataKey instance as typeRef; it is compared by identity.
 */
@file:JvmName("TypeReferenceHolder")

package ObmeVia.typeref

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as a_2

val typeRef: a_2.UserDataKey<Any> = object : a_2.UserDataKey<Any> {}
