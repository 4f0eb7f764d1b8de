/*
 * Empty interface: implementing it, as RealmCacheKey does, adds no methods.
 */
package ObmeVia.cache;

public interface RealmCacheable {
}
