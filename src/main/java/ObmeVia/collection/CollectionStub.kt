/*
 * Abstract mutable collection of Any that carries Kotlin's mutable-collection marker interface.
 */
package ObmeVia.collection

import kotlin.jvm.internal.markers.KMutableCollection as CollectionExtension

abstract class CollectionStub : MutableCollection<Any>, CollectionExtension
