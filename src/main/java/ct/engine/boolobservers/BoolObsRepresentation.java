package ct.engine.boolobservers;

import ct.observer.SignalValueRange;
import ct.observer.Variable;

import java.util.List;

/**
 * Represents the internal representation of a bool. observer,
 * including the representation of disjunctive value ranges which 
 * it represents.
 */
public interface BoolObsRepresentation {
	/**
	 * The variable the ranges constrain.
	 */
	public Variable getVariable() ; 
	/**
	 * Each range is one disjunct; the observer holds when the variable lies in any of them.
	 */
	public List<SignalValueRange> getRanges();
}
