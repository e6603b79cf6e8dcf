package ct.engine.internal;

import ct.engine.EngineServicesBase;

/**
 * An algorithm for analyzing the system.
 */
public interface Algorithm extends EngineServicesBase {

	/**
	 * Adds nothing to the base limit parameters; every algorithm shares that contract.
	 */
	public static interface LimitParameters extends EngineServicesBase.LimitParameters {

	}

}
