/*
 * Wraps a Java annotation as a Kotlin reflection SourceElement that reports no containing source
 * file, while keeping the annotation available through getAnnotation.
 */
package ObmeVia.annotation

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

class AnnotationSource(
    private val annotation: Annotation
) : SourceElement {

    override fun getContainingFile(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }

    fun getAnnotation(): Annotation = annotation
}
