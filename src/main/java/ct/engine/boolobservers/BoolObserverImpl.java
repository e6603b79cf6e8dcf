/*
 * Implements a boolean observer holding one representation and a list of always-false dependent
 * observers; only BoolObserverImpl instances are recorded, each at most once, in insertion order.
 */
package ct.engine.boolobservers;

import java.util.ArrayList;
import java.util.List;

public class BoolObserverImpl implements BoolObserver {

	private List<BoolObserverImpl> dependentObservers = new ArrayList<>();
	private BoolObsRepresentationImpl representation = null;
	
	public BoolObserverImpl(BoolObsRepresentationImpl repr) {
		representation = repr;
	}
	
	@Override
	public List<BoolObserver> getAlwaysFalseDependentObservers() {
		// The raw cast lets the internal BoolObserverImpl list be returned as List<BoolObserver>;
		// the live list is returned, not a copy.
		return (List)dependentObservers;
	} 

	@Override
	public void addAlwaysFalseDependentObserver(BoolObserver observer) {
		// Observers of any other BoolObserver type are dropped without notice, because the list is
		// typed to BoolObserverImpl.
		if(observer instanceof BoolObserverImpl) {
			BoolObserverImpl obsImpl =  (BoolObserverImpl) observer;
			// contains uses equals, which this class does not override, so duplicates are detected
			// by identity.
			if(!this.dependentObservers.contains(obsImpl)) {
				dependentObservers.add(obsImpl);
			}
		}
	}

	@Override
	public void addAlwaysFalseDependentObservers(List<BoolObserver> observers) {
		for(BoolObserver obs: observers) {
			addAlwaysFalseDependentObserver(obs);
		}
	}
	
	@Override
	public BoolObsRepresentationImpl getRepresentation() {
		return representation;
	}
	
	public void clearAlwaysFalseDependentObservers() {
		dependentObservers.clear();
	}
	
}
