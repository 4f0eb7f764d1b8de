package ObmeVia.versioninfo;

/** Helper Class for retrieving the version of Kotlin that will not fail during runtime. */
public final class KotlinVersionHelper {
  /**
   * Returns null instead of failing when the referenced class cannot be loaded at runtime.
   */
  public static String getVersion() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError err) {
      return null;
    }
  }
}
