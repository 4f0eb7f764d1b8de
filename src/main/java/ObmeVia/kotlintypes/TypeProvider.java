/*
 * Contract exposing a KotlinType from Kotlin's internal reflection types.
 */
package ObmeVia.kotlintypes;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypeProvider {
    KotlinType getType();
}
