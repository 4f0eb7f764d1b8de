package ObmeVia.versioninfo;

/**
 * Provider interface to fetch version info.
 */
public interface VersionInfoProvider {
    /**
     * Implementations return one string describing the library versions.
     */
    String describe();
}
