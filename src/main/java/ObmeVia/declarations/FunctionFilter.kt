/*
 * Decides whether a function of a class is kept, through two stateless singletons. One keeps
 * everything; the other drops functions that carry the platform-dependent annotation.
 */
package ObmeVia.declarations

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt
import kotlin.reflect.jvm.internal.impl.name.FqName

/** The platform-dependent annotation kotlin-reflect marks such functions with. */
private val ANNOTATION_NAME: FqName = PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME()

interface FunctionFilter {

    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAllFilter : FunctionFilter {

        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) = true

    }

    // The class descriptor is ignored and only the function's own annotations are checked, so any
    // function without that annotation is accepted.
    object NotAnnotatedFilter : FunctionFilter {

        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) =
                !functionDescriptor.annotations.hasAnnotation(ANNOTATION_NAME)

    }

}
