package ObmeVia.versioninfo;

/** Pair of library name and version. */
abstract class LibraryInfo {
    /**
     * Library's name
     */
    public abstract String getLibraryName();

    /**
     * Library's version.
     */
    public abstract String getVersion();

    /**
     * Throws NullPointerException if either name or version is null.
     */
    static LibraryInfo create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
