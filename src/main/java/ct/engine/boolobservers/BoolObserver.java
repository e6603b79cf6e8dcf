package ct.engine.boolobservers;

import java.util.List;

/**
 * Is a Boolean observer over a vector valued function x -> Bool.  
 */
public interface BoolObserver {

	/**
	 * The returned list may be the observer's own, not a copy.
	 */
	public List<BoolObserver> getAlwaysFalseDependentObservers();

	public void addAlwaysFalseDependentObserver(BoolObserver observer);
	
	public void addAlwaysFalseDependentObservers(List<BoolObserver> observers);

	/**
	 * Gives the variable and the ranges that define this observer.
	 */
	public BoolObsRepresentation getRepresentation();
	
}
