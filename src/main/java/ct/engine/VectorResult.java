package ct.engine;

import ct.engine.boolobservers.BoolObserver;
import ct.observer.Variable;
import ct.values.Value;
import ct.vector.accessor.VectorReader;

import java.util.Collection;

/**
 * Outcome of simulating one input vector.
 */
public interface VectorResult {

	/**
	 * Only SIMULATED names a completed simulation. The other constants need their own handling.
	 */
	public enum SimulationOutcome {
		SIMULATED,
		ERROR,
		EXCLUDED,
		SKIPPED,
		OTHER
	}
	
	public SimulationOutcome getSimulationOutcome();

	/**
	 * Returns either all goals that has been evaluated, or just the one specifically simulated for the vector,
	 * depending on the settings configuration.
	 */
	public Collection<BoolObserver> getCoveredGoals();

	/**
	 * May return null, if this is necessary to keep simulation time short. Only if explicitly requested in
	 * the settings, a non-null vector will be returned for each input vector.
	 */
	public VectorReader getSimulatedVector();

	/**
	 * Extra details are looked up by a string key.
	 */
	public String getInfo(String infoId);

	/**
	 * The variable argument matches the set AnalysisTasks exposes as variablesToStoreLastValue.
	 */
	public Value getVariablesLastValue(Variable var);

}
