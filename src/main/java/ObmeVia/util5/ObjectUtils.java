/*
 * Null-tolerant equality and hashing. On KitKat and newer the work goes to java.util.Objects;
 * older versions use the equivalent code directly.
 */
package ObmeVia.util5;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;

/**
 * Object-related utilities.
 */
public class ObjectUtils {

    public static boolean safeEquals(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        }
        // Two nulls are equal; a null and a non-null are not, since `a.equals` is called only when
        // `a` is non-null.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hashAll(@NonNull Object... objects) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(objects);
        } else {
            // Objects.hash is defined as Arrays.hashCode of its arguments, so both branches give
            // the same value.
            return Arrays.hashCode(objects);
        }
    }
}
