/*
 * SettingsMarker that wraps a Boolean in a FlagHolder, kept private with no accessor.
 */
package ObmeVia.settings;

import ObmeVia.flag.FlagHolder;

public class BooleanSettings implements SettingsMarker {

	private final FlagHolder flagHolder;

	public BooleanSettings(Boolean boolValIn) {
		this.flagHolder = new FlagHolder(boolValIn);
	}
}
