/*
 * Engine settings view over a SettingsImpl, rooted at the empty path.
 */
package ct.engine.internal;

import ct.engine.EngineSettings;

public class EngineSettingsImpl extends SettingsWithPathImpl implements EngineSettings {

	public EngineSettingsImpl(SettingsImpl settings) {
		super(settings, "");
	}

}
