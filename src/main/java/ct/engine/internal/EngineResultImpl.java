/*
 * Stores the results of a run in two concurrent maps, one keyed by goal observer and one by
 * original input vector. getReachedDepth combines them to report how many steps a given vector
 * needed to reach a given goal.
 */
package ct.engine.internal;

import com.google.common.base.Preconditions;

import ct.engine.EngineResult;
import ct.engine.VectorResult;
import ct.engine.boolobservers.BoolObserver;
import ct.vector.accessor.VectorReader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineResultImpl implements EngineResult {

	/**
	 * ConcurrentHashMap allows writes from several threads but rejects null keys and values, so
	 * calling setResult or getResult with null throws NullPointerException.
	 */
	Map<BoolObserver, GoalResultImpl> goalToGoalResult = new ConcurrentHashMap<>();
	Map<VectorReader, VectorResultImpl> vectorToVectorResult = new ConcurrentHashMap<>();

	@Override
	public GoalResultImpl getResult(BoolObserver goal) {
		return goalToGoalResult.get(goal);
	}

	@Override
	public VectorResultImpl getResult(VectorReader originalVector) {
		return vectorToVectorResult.get(originalVector);
	}

	public void setResult(BoolObserver goal, GoalResultImpl result) {
		goalToGoalResult.put(goal, result);
	}

	public void setResult(VectorReader vector, VectorResultImpl result) {
		vectorToVectorResult.put(vector, result);
	}

	public Map<VectorReader, VectorResultImpl> getVectorResultMap() {
		return vectorToVectorResult;
	}

	public Map<BoolObserver, GoalResultImpl> getGoalResultMap() {
		return goalToGoalResult;
	}

	@Override
	public Long getReachedDepth(BoolObserver goal, VectorReader originalVector) throws IllegalArgumentException {
		Preconditions.checkNotNull(originalVector);
		Preconditions.checkNotNull(goal);
		VectorResultImpl vectorResult = getResult(originalVector);
		Preconditions.checkArgument(vectorResult != null, "There is no result stored for the given vector.");
		VectorResult.SimulationOutcome simulationOutcome = vectorResult.getSimulationOutcome();
		Preconditions.checkState(simulationOutcome == VectorResult.SimulationOutcome.SIMULATED);
		GoalResultImpl goalResult = getResult(goal);
		Preconditions.checkArgument(goalResult != null, "There is no goal result stored for goal " + goal);
		return goalResult.getStepsForOriginalVector(originalVector);
	}

}
