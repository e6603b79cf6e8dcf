/*
 * Holds the goal, assumption and calibration observers of one analysis run, plus a map from goals
 * to depth variables and a set of variables whose last value is kept. Setters that take the public
 * BoolObserver type copy the input into new collections and cast each element to BoolObserverImpl,
 * so an element of any other implementation throws ClassCastException. Getters return the live
 * internal collections through unchecked raw casts, so a caller that changes them changes this
 * object.
 */
package ct.engine.internal;

import ct.engine.AnalysisTasks;
import ct.engine.boolobservers.BoolObserver;
import ct.engine.boolobservers.BoolObserverImpl;
import ct.observer.Variable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalysisTasksImpl implements AnalysisTasks {
	private Set<BoolObserverImpl> activatedGoals = new HashSet<>();
	private Set<BoolObserverImpl> allGoals = new HashSet<>();
	private Set<BoolObserverImpl> assumptions = new HashSet<>();
	private Set<BoolObserverImpl> calibrations = new HashSet<>();
	
	private Map<BoolObserverImpl, Variable> goalToGoalReachedDepthVar = new HashMap<>();
	private Set<Variable> signalsToStoreLastValue = new HashSet<>();
	
	@Override
	public Set<BoolObserver> getAllGoals() {
		// Returns the internal set itself rather than a copy; getAllGoalsImpl gives the same
		// object with its concrete element type.
		return (Set) allGoals;
	}
	
	public Set<BoolObserverImpl> getAllGoalsImpl() {
		return allGoals;
	}

	@Override
	public void setAllGoals(Set<BoolObserver> goals) {
		// A new set replaces the old one, so a set obtained from an earlier getter call no longer
		// reflects this object.
		allGoals = new HashSet<>();
		for (BoolObserver o : goals) {
			allGoals.add((BoolObserverImpl) o);
		}
	}
	
	@Override
	public Set<BoolObserver> getActivatedGoals() {
		return (Set) activatedGoals;
	}

	public Set<BoolObserverImpl> getActivatedGoalsImpl() {
		return activatedGoals;
	}
	
	@Override
	public void setActivatedGoals(Set<BoolObserver> goals) {
		activatedGoals = new HashSet<>();
		for (BoolObserver o : goals) {
			activatedGoals.add((BoolObserverImpl) o);
		}
	}
	
	@Override
	public void removeGoal(BoolObserver toBeRemoved) {
		// Only the two goal sets are changed; assumptions, calibrations and the depth-variable map
		// keep any entry for this goal.
		activatedGoals.remove(toBeRemoved);
		allGoals.remove(toBeRemoved);
	}
	
	@Override
	public Set<BoolObserver> getAssumptions() {
		return (Set) assumptions;
	}
	
	@Override
	public void setAssumptions(Set<BoolObserver> assumptions) {
		this.assumptions = new HashSet<>();
		for (BoolObserver o : assumptions) {
			this.assumptions.add((BoolObserverImpl) o);
		}
	}

	@Override
	public Set<BoolObserver> getCalibrations() {
		return (Set) calibrations;
	}
	
	@Override
	public void setCalibrations(Set<BoolObserver> calibrations) {
		this.calibrations = new HashSet<>();
		for (BoolObserver o : calibrations) {
			this.calibrations.add((BoolObserverImpl) o);
		}
	}
	
	@Override
	public void setGoalToGoalReachedDepthVarMap(Map<BoolObserver,  Variable> goalToGoalReachedDepthVar) {
		this.goalToGoalReachedDepthVar = new HashMap<>();
		for (BoolObserver bo : goalToGoalReachedDepthVar.keySet()) {
			this.goalToGoalReachedDepthVar.put((BoolObserverImpl) bo, goalToGoalReachedDepthVar.get(bo));
		}
	}
	
	@Override
	public Map<BoolObserver, Variable> getGoalToGoalReachedDepthVarMap() {
		return (Map) goalToGoalReachedDepthVar;
	}

	@Override
	public Set<Variable> getVariablesToStoreLastValue() {
		return signalsToStoreLastValue;
	}

	@Override
	public void setVariablesToStoreLastValue(Set<Variable> signals) {
		// Unlike the other setters, this stores the given set as is, so later changes the caller
		// makes to it show up here.
		this.signalsToStoreLastValue = signals;
	}

}
