package ObmeVia.versioninfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * A default VersionInfoProvider that returns the set of libraries that have been registered through
 * a {@link LibraryComponents}. A developer may choose to register a specific library version
 * associated with a context instance, or the version of a specific library without holding a
 * reference to a context.
 */
public class LibraryVersionProvider implements VersionInfoProvider {
  private final String libraries;
  private final LibraryVersionRegistry registry;

  /**
   * The injected set is formatted once here. The registry is read again on every describe call.
   */
  LibraryVersionProvider(Set<LibraryInfo> infos, LibraryVersionRegistry versionRegistry) {
    libraries = formatLibraries(infos);
    registry = versionRegistry;
  }

  /** Returns the component used to register the LibraryVersionProvider as a VersionInfoProvider */
  public static Component<VersionInfoProvider> component() {
    return Component.builder(VersionInfoProvider.class)
        .add(Dependency.setOf(LibraryInfo.class))
        .factory(c -> new LibraryVersionProvider(c.setOf(LibraryInfo.class), LibraryVersionRegistry.getInstance()))
        .build();
  }

  /** Returns a string representing a space separated list of name/version tuples. */
  private static String formatLibraries(Set<LibraryInfo> infos) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryInfo> iterator = infos.iterator();
    while (iterator.hasNext()) {
      LibraryInfo info = iterator.next();
      builder.append(info.getLibraryName());
      builder.append('/');
      builder.append(info.getVersion());
      if (iterator.hasNext()) {
        // puts a space separator between tuples.
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String describe() {
    // Only adds the joining space when the registry has entries, so no trailing space is added.
    if (registry.getLibraries().isEmpty()) {
      return libraries;
    }
    return libraries + " " + formatLibraries(registry.getLibraries());
  }
}
