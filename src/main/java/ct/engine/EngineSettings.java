/*
 * Marker type: engine settings are path-scoped settings with nothing added.
 */
package ct.engine;

public interface EngineSettings extends SettingsWithPath { }
