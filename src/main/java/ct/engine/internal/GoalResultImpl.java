package ct.engine.internal;

import ct.engine.GoalResult;
import ct.vector.accessor.VectorReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalResultImpl implements GoalResult {

	private ReachabilityKind reachability;
	private TerminationReason terminationReason;
	private Long steps;
	private final Map<VectorReader, Long> originalVectorToSteps = new HashMap<>();
	private final List<VectorReader> engineSimulatedVectors = new ArrayList<>();

	@Override
	public ReachabilityKind getReachability() {
		return reachability;
	}

	public void setReachability(ReachabilityKind reachability) {
		this.reachability = reachability;
	}

	@Override
	public TerminationReason getTerminationReason() {
		return terminationReason;
	}

	public void setTerminationReason(TerminationReason terminationReason) {
		this.terminationReason = terminationReason;
	}

	@Override
	public Long getSteps() {
		return steps;
	}

	public void setSteps(Long steps) {
		this.steps = steps;
	}

	/**
	 * Remembers the steps for the original vector the first time only, keeps a simulated vector
	 * once, and lowers the goal's steps to the given ones where they are fewer.
	 */
	public void addVector(VectorReader originalVector, VectorReader simulatedVector, Long steps) {
		originalVectorToSteps.putIfAbsent(originalVector, steps);
		if (simulatedVector != null && !engineSimulatedVectors.contains(simulatedVector)) {
			engineSimulatedVectors.add(simulatedVector);
		}
		if (this.steps == null || steps < this.steps) {
			this.steps = steps;
		}
	}

	/**
	 * Null when the vector did not reach the goal.
	 */
	@Override
	public Long getStepsForOriginalVector(VectorReader vector) {
		return originalVectorToSteps.get(vector);
	}

	@Override
	public Collection<VectorReader> getEngineSimulatedVectors() {
		return engineSimulatedVectors;
	}

	public void clearEngineSimulatedVectors() {
		originalVectorToSteps.clear();
		engineSimulatedVectors.clear();
	}

	/**
	 * This engine records no details.
	 */
	@Override
	public String getInfo(String infoId) {
		return null;
	}

}
