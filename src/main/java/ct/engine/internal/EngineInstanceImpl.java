package ct.engine.internal;

import adt.interfaces.Harness;

import ct.engine.EngineInstance;

/**
 * The harness stays null until setHarness is called; the result stays null until setEngineResult
 * is called.
 */
public class EngineInstanceImpl implements EngineInstance {
	
	private Harness harness;
	private SettingsImpl settings;
	private EngineResultImpl engineResult;

	public EngineInstanceImpl(SettingsImpl settings) {
		this.settings = settings;
	}

	@Override
	public SettingsImpl getSettings() {
		return settings;
	}

	@Override
	public EngineResultImpl getEngineResult() {
		return engineResult;
	}

	@Override
	public Harness getHarness() {
		return harness;
	}

	@Override
	public void setHarness(Harness harness) {
		this.harness = harness;
	}

	/**
	 * Null is accepted; cleanEngineInstance passes null before installing a fresh result.
	 */
	public void setEngineResult(EngineResultImpl engineResult) {
		this.engineResult = engineResult;		
	}

	/**
	 * Note that if you set settings to some value, the current engine result will *not* be reset to match the new settings.
	 * 
	 * @param settings
	 */
	public void setSettings(SettingsImpl settings) {
		this.settings = settings;
		
	}

}
