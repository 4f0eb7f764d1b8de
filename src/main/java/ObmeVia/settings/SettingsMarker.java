/*
 * Empty marker interface with no methods, implemented by BooleanSettings.
 */
package ObmeVia.settings;

public interface SettingsMarker {
}
