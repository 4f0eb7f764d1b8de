// Stand-in for RxPermissions (relocated here as ObmeVia.permissions), which no registry serves for RxJava 1; written from its callers.
package ObmeVia.permissions;

/**
 * Outcome of one runtime permission request: whether it was granted and, when it was not, whether
 * the system would show a rationale (false after "don't ask again").
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
