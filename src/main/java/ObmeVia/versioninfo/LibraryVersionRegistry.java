package ObmeVia.versioninfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Lazily created singleton holding a set of {@link LibraryInfo} items. */
public class LibraryVersionRegistry {

  private final Set<LibraryInfo> libraries = new HashSet<>();
  private static volatile LibraryVersionRegistry instance = null;

  LibraryVersionRegistry() {}

  /**
   * Double-checked locking. The volatile field makes the fully built instance visible to other
   * threads, and the local copy saves a second volatile read.
   */
  public static LibraryVersionRegistry getInstance() {
    LibraryVersionRegistry localVersion = instance;
    if (localVersion == null) {
      synchronized (LibraryVersionRegistry.class) {
          localVersion = instance;
          if (localVersion == null) {
            instance = localVersion = new LibraryVersionRegistry();
          }
      }
    }
    return localVersion;
  }

  /** Returns a read-only view of the registered LibraryInfo items. */
  Set<LibraryInfo> getLibraries() {
    // The view wraps the live set, so later changes show through it.
    synchronized (libraries) {
      return Collections.unmodifiableSet(libraries);
    }
  }
}
