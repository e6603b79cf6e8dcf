package ct.engine;

import ct.engine.boolobservers.BoolObserver;
import ct.vector.accessor.VectorReader;

/**
 * Holds results per goal and per input vector.
 */
public interface EngineResult {

	/**
	 * The overload is picked by argument type: a goal gives its GoalResult.
	 */
	public GoalResult getResult(ct.engine.boolobservers.BoolObserver goal);

	/**
	 * A vector gives its VectorResult instead.
	 */
	public VectorResult getResult(VectorReader vector);

	/**
	 * Allows to obtain specifically the number of reached steps for the given goal when simulating the given input vector. 
	 * If the vector vComputed or goal has not yet been checked, throws an IllegalArgumentException.
	 * The return value may be null if is is not possible to give a meaningful result.
	 * 
	 * Example: if the goal could have been reached at step 10 within the vector vComputed, 
	 * the call of getReachedDepth(goal, vComputed) will return 10. 
	 */
	public Long getReachedDepth(ct.engine.boolobservers.BoolObserver goal, VectorReader vComputed) 
			throws IllegalArgumentException;

}
