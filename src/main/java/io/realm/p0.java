package io.realm;

/**
 * Marker type, used here as the key type of the copy and insert caches.
 */
public interface p0 {

}
