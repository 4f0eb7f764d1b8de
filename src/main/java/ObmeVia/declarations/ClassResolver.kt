package ObmeVia.declarations

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Lookups by class id or by package; a class not found yields null, never an exception.
 */
interface ClassResolver {

    /**
     * Finds a descriptor for the class with the given id.
     */
    fun findClass(classId: ClassId): ClassDescriptor?

    /**
     * Checks if the given package contains a classifier with the given name.
     */
    fun containsClassifier(packageFqName: FqName, name: Name): Boolean

    /**
     * Returns the classes in the given package.
     */
    fun getClassesInPackage(packageFqName: FqName): Collection<ClassDescriptor>

}
