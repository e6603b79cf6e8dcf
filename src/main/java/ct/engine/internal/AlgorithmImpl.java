package ct.engine.internal;

import ct.engine.EngineSettingsService;

/**
 * An abstract partial implementation of an {@link Algorithm} that implements common things such as
 * the handling of an interruption request from the monitor. Derive from this class to implement the
 * actual algorithms.
 */
public abstract class AlgorithmImpl extends EngineServicesBaseImpl implements Algorithm {

	/**
	 * The settings service is kept by the base class as engineSettingsService for subclasses.
	 */
	public AlgorithmImpl(EngineSettingsService engineSettingsService) {
		super(engineSettingsService);
	}

}
