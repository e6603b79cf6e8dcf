package ct.engine;

import ct.engine.boolobservers.BoolObserver;
import ct.observer.Variable;

import java.util.Map;
import java.util.Set;

/**
 * Bundles everything one analysis run needs: goals, assumptions, calibrations, the per-goal depth
 * variables and the variables whose last value is kept. Engine.performAnalysis takes a list of
 * these.
 */
public interface AnalysisTasks {

	
	public Set<BoolObserver> getAllGoals();
	
	public void setAllGoals(Set<BoolObserver> allGoals);
	
	/**
	 * Note: activated goals must be a subset of all goals
	 */
	public Set<BoolObserver> getActivatedGoals();
	
	/**
	 * Note: activated goals must be a subset of all goals
	 */
	public void setActivatedGoals(Set<BoolObserver> activatedGoals);

	/**
	 * Any activated-goal set must stay a subset of all goals after a goal is removed.
	 */
	public void removeGoal(BoolObserver goal);
	
	public Set<BoolObserver> getAssumptions();
	
	public void setAssumptions(Set<BoolObserver> assumptions);
	
	public Set<BoolObserver> getCalibrations();
	
	public void setCalibrations(Set<BoolObserver> calibrations);
	
	public void setGoalToGoalReachedDepthVarMap(Map<BoolObserver, Variable> goalToGoalReachedDepthVarMap);
	
	public Map<BoolObserver, Variable> getGoalToGoalReachedDepthVarMap();

	public Set<Variable> getVariablesToStoreLastValue();

	public void setVariablesToStoreLastValue(Set<Variable> variablesToStoreLastValue);
}
