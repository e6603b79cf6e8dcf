package ct.engine;

import ct.vector.accessor.VectorReader;

import java.util.Collection;

/**
 * Outcome of analysing one goal.
 */
public interface GoalResult {

	/**
	 * NOT_REACHED is a separate constant from UNREACHABLE and UNKNOWN, so a switch must handle all
	 * four.
	 */
	public enum ReachabilityKind {
		UNREACHABLE,
		REACHABLE,
		UNKNOWN,
		NOT_REACHED
	}
	
	/**
	 * Says how the analysis of a goal ended. Read it alongside getReachability.
	 */
	public enum TerminationReason {
		REACHED_GOAL, STOPPED_AT_MAX_UNWINDING_DEPTH, PROVED_UNREACHABLE_INF, 
		TIMEOUT, MEMOUT, USER_CANCEL, GOAL_NOT_SELECTED, 
		GOAL_SKIPPED,
		IMPLIED_RESULT_FROM_EVALUATION_OF_OTHER_RESULTS_VECTOR, ASSUMPTION_UNSATISFIABLE, 
		LOOP_DIVERGENCE,
		INTEGER_DIVISION_BY_ZERO,
		NO_SUITABLE_MODEL_CHECKER, INCONSISTENT, ABORTED, OTHER
	}

	public ReachabilityKind getReachability();
	
	/**
	 * Number of computation steps to reach the goal
	 */
	public Long getSteps();
	
	/**
	 * Unlike getSteps, this gives the step count for one given vector.
	 */
	public Long getStepsForOriginalVector(VectorReader vector);

	/**
	 * Returns all simulated vectors with which the engine
	 * has confirmed reachability.
	 */
	public Collection<VectorReader> getEngineSimulatedVectors();

	public TerminationReason getTerminationReason();

	public String getInfo(String infoId);
	
}
