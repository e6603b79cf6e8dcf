package ct.engine;

import ct.core.DetailedMonitor;
import ct.engine.parameters.IntegerParameter;

import java.util.Collection;
import java.util.List;

/**
 * By extending EngineServicesBase, every engine also offers setDefaults and sees the shared cache
 * and message parameters.
 */
public interface Engine extends EngineServicesBase {

	/**
	 *  Returns the identifier of the model checking engine which is used to
	 *  specify the engine in the selection parameters
	 */
	public String getEngineIdentifier();

	/**
	 * Performs an analysis of all given tasks using the given input vectors.
	 * 
	 * @param engineInstance the engine instance
	 * @param settings Specifies the current settings
	 * @param analysisTasks the tasks to analyse
	 * @param nullableInputVectors input vectors, may be null
	 * @param detailedMonitor monitor for notifications
	 * 
	 * @return EngineResult object denoting the results of the analysis
	 */
	public EngineResult performAnalysis(EngineInstance engineInstance, SettingsWithPath settings, List<AnalysisTasks> analysisTasks,
			Collection<? extends EngineService.InputVector> nullableInputVectors, DetailedMonitor detailedMonitor);
	
	/**
	 * Extends LimitParameters, so MAX_RUNTIME and MAX_MEMORY are engine parameters too.
	 */
	public interface EngineParameters extends LimitParameters {

		public final static IntegerParameter MAX_NUMBER_OF_THREADS = new IntegerParameter (
				EngineParameters.class, "number_of_threads",
				true, 1, 1, Integer.MAX_VALUE
		);
		
		/**
		 * Passes null where the thread count passes 1. Per SettingsWithPath.getValue, a read of
		 * this parameter then yields null unless a value was set.
		 */
		public final static IntegerParameter TIME_LIMIT_PER_GOAL_SECONDS = new IntegerParameter(
				EngineParameters.class, "per_goal_timeout", true, null, 1, Integer.MAX_VALUE
		);
		
	}
}
