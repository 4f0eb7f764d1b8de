package ObmeVia.versioninfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** {@link LibraryComponents} presents the ability to register version information of libraries used in an application. */
public class LibraryComponents {

  /**
   * Returns a component used to register version information about a library in the application.
   *
   * @param libraryName Name of the library.
   * @param version Version of the library
   */
  public static Component<?> createComponent(String libraryName, String version) {
    // Name and version are checked for null right away, when this component is built.
    return Component.intoSet(LibraryInfo.create(libraryName, version), LibraryInfo.class);
  }

  /**
   * Returns a component used to register version information about a library in the application.
   * <p>Use this method if you have a {@link VersionExtractor} with a {@link Context} parameter.
   *
   * @param libraryName Name of the library.
   * @param extractor A Context based VersionExtractor which returns the version of a library as a {@code String}.
   */
  public static Component<?> createContextComponent(String libraryName, VersionExtractor<Context> extractor) {
    // The extractor runs only when the factory is invoked, not here. If it returns null,
    // LibraryInfo.create throws NullPointerException at that point.
    return Component.intoSetBuilder(LibraryInfo.class)
        .add(Dependency.required(Context.class))
        .factory(c -> LibraryInfo.create(libraryName, extractor.extract(c.get(Context.class))))
        .build();
  }

  /** A version number extractor. */
  public interface VersionExtractor<T> {
    String extract(T t);
  }
}
