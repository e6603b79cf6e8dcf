/*
 * Holds the variable and the list of value ranges that describe a boolean observer, as plain
 * fields set by the constructor; the caller's list is kept, not copied.
 */
package ct.engine.boolobservers;

import ct.observer.SignalValueRange;
import ct.observer.Variable;

import java.util.List;

public class BoolObsRepresentationImpl implements BoolObsRepresentation {
	private Variable variable;
	private List<SignalValueRange> ranges;
	
	/**
	 * Leaves variable and ranges null; reachable only from subclasses and this package.
	 */
	protected BoolObsRepresentationImpl() {
		
	}
	
	public BoolObsRepresentationImpl(Variable variable, List<SignalValueRange> ranges) {
		super();
		this.variable = variable;
		this.ranges = ranges;
	}
	@Override
	public Variable getVariable() {
		return variable;
	}
	
	@Override
	public List<SignalValueRange> getRanges() {
		return ranges;
	}
	
}
