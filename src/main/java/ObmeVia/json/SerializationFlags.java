/*
 * Runtime-retained field annotation holding two flags, both true by default, for whether a field
 * is serialized and deserialized.
 */
package ObmeVia.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface SerializationFlags {

    boolean serialize() default true;

    boolean deserialize() default true;
}
