/*
 * Extends TypeProvider with a method that returns a Kotlin type.
 */
package ObmeVia.kotlintypes

import kotlin.reflect.jvm.internal.impl.types.KotlinType as x

interface SimpleTypeProvider : TypeProvider {
    fun getSimpleType(): x
}
