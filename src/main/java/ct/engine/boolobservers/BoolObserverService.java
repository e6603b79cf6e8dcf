package ct.engine.boolobservers;

import ct.observer.Variable;
import ct.values.Value;

/**
 * Factory for Boolean observers.
 */
public interface BoolObserverService {
	
	/**
	 * Derives an observer over the variable which is true iff the valuation
	 * of the variable corresponds to the specified value
	 * @param variable
	 * @param value
	 */
	public BoolObserver createValueBoolObserver(Variable variable, Value value);

	/**
	 * Builds a new BoolObserverServiceImpl on every call.
	 */
	public static BoolObserverService getInstance () {
		return new ct.engine.boolobservers.BoolObserverServiceImpl();
	}
	
}
