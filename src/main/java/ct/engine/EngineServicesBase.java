/*
 * Declares the defaults hook that engines inherit, plus parameters shared across engines: two
 * boolean switches keyed to this interface and, in the nested LimitParameters, runtime and memory
 * limits keyed to that nested interface. Engine.EngineParameters extends LimitParameters, so those
 * limits also belong to every engine parameter set.
 */
package ct.engine;

import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.IntegerParameter;

public interface EngineServicesBase {

	public void setDefaults(SettingsWithPath settings, boolean setOnlyUnset);

	final static public BooleanParameter DELETE_NEAR_MISS_CACHED_ARTIFACTS_DURING_LOOKUP = new BooleanParameter(
			EngineServicesBase.class, "delete_near_miss_cached_artifacts_during_lookup", true, true
	);

	final static public BooleanParameter REPORT_LOW_LEVEL_ERRORS_AND_WARNINGS_AS_MESSAGES = new BooleanParameter(
			EngineServicesBase.class, "report_as_messages", true, true 
	);
	
	public interface LimitParameters {
		
		public final static IntegerParameter MAX_RUNTIME = new IntegerParameter(
				LimitParameters.class, "max_runtime", true, null, 1, Integer.MAX_VALUE
		);
		
		public final static IntegerParameter MAX_MEMORY = new IntegerParameter(
				LimitParameters.class, "max_memory", true, null, 32, Integer.MAX_VALUE
		);
	
	}
	
}
