package ObmeVia.collection

import ObmeVia.markers.CollectionExtension

/**
 * Marker base that lets a mutable collection of Any also carry CollectionExtension; subclasses
 * supply every collection member.
 */
abstract class CollectionStub : MutableCollection<Any>, CollectionExtension
