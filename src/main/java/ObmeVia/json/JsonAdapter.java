package ObmeVia.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface JsonAdapter {


    /**
     * Whether the adapter is used in null-safe mode.
     */
    boolean nullSafe() default true;

    /**
     * The adapter class to use.
     */
    Class<?> value();
}
