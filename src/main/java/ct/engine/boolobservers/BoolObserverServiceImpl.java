/*
 * Builds a value observer as a single range constructed with the given value at both ends, placed
 * in a one-element list and wrapped in a representation for the variable.
 */
package ct.engine.boolobservers;

import ct.observer.SignalValueRange;
import ct.observer.SignalValueRangeImpl;
import ct.observer.Variable;
import ct.values.Value;

import java.util.ArrayList;
import java.util.List;

public class BoolObserverServiceImpl implements BoolObserverService {

	@Override
	public BoolObserver createValueBoolObserver(Variable variable, Value value) {
		SignalValueRangeImpl impl = new SignalValueRangeImpl(value, value);
		List<SignalValueRange> valRangeList = new ArrayList<>();
		valRangeList.add(impl);
		BoolObsRepresentationImpl repr = new BoolObsRepresentationImpl(variable,valRangeList);
		return new BoolObserverImpl(repr);
	}

}
