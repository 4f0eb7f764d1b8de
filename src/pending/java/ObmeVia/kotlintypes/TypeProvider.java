package ObmeVia.kotlintypes;

import kotlin.reflect.jvm.internal.impl.types.x;

/**
 * Supplies a single type value through getType; nothing else is required of implementations.
 */
public interface TypeProvider {
    x getType();
}
