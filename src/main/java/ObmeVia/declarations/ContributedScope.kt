/*
 * Defines per-class queries for constructors, named functions, supertypes and nested class names,
 * using kotlin-reflect's internal descriptor types. EmptyScope is a stateless singleton that
 * answers each query with an empty collection, for use where a class has no contributions.
 */
package ObmeVia.declarations

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Scope used to search for contributions to classes, such as constructors and functions.
 */
interface ContributedScope {

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    fun getContributedFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Callers get an empty list, never null, whatever class descriptor or name they pass in.
     */
    object EmptyScope : ContributedScope {

        override fun getConstructors(classDescriptor: ClassDescriptor) = emptyList<ClassConstructorDescriptor>()

        override fun getContributedFunctions(name: Name, classDescriptor: ClassDescriptor) =
                emptyList<SimpleFunctionDescriptor>()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()

    }

}
