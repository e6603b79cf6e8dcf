package ct.engine.internal;

import ct.engine.VectorResult;
import ct.engine.boolobservers.BoolObserver;
import ct.observer.Variable;
import ct.values.Value;
import ct.vector.accessor.VectorReader;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VectorResultImpl implements VectorResult {

	private SimulationOutcome simulationOutcome;
	private final Map<Variable, Value> variableToLastValue = new HashMap<>();
	private final Set<BoolObserver> coveredGoals = new LinkedHashSet<>();

	@Override
	public SimulationOutcome getSimulationOutcome() {
		return simulationOutcome;
	}

	public void setSimulationOutcome(SimulationOutcome simulationOutcome) {
		this.simulationOutcome = simulationOutcome;
	}

	/**
	 * The goals this vector was found to reach; the live set, to which the goal check adds.
	 */
	@Override
	public Collection<BoolObserver> getCoveredGoals() {
		return coveredGoals;
	}

	/**
	 * This engine keeps only the last step of a simulation.
	 */
	@Override
	public VectorReader getSimulatedVector() {
		return null;
	}

	@Override
	public String getInfo(String infoId) {
		return null;
	}

	@Override
	public Value getVariablesLastValue(Variable var) {
		return variableToLastValue.get(var);
	}

	public void setVariableLastValue(Variable var, Value value) {
		variableToLastValue.put(var, value);
	}

}
