/*
 * Checks two behaviours of the bool observers made by BoolObserverService. A value observer is
 * represented as its variable with one range whose bounds are both the very Value instance given.
 * Its list of always-false dependents keeps a dependent added twice only once and leaves out
 * observers of another implementation.
 */
package ct.engine.boolobservers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ct.observer.SignalValueRange;
import ct.observer.Variable;
import ct.values.Value;

import java.util.List;

import org.junit.jupiter.api.Test;

class BoolObserverServiceTest {

	private final BoolObserverService service = BoolObserverService.getInstance();

	@Test
	void valueObserverIsItsVariableInTheOnePointRangeOfItsValue() {
		Variable variable = new Variable("q");
		Value value = new Value(2);

		BoolObserver observer = service.createValueBoolObserver(variable, value);

		assertEquals(variable, observer.getRepresentation().getVariable());
		List<SignalValueRange> ranges = observer.getRepresentation().getRanges();
		assertEquals(1, ranges.size());
		// assertSame shows the given Value is used itself as both bounds, not a copy of it.
		assertSame(value, ranges.get(0).getLowerBound());
		assertSame(value, ranges.get(0).getUpperBound());
	}

	@Test
	void alwaysFalseDependentsSkipTheSameObserverAndOtherImplementations() {
		BoolObserver observer = service.createValueBoolObserver(new Variable("q"), new Value(2));
		BoolObserver dependent = service.createValueBoolObserver(new Variable("q"), new Value(5));
		// An observer of another implementation whose representation is null; it is not taken into
		// the dependents list.
		BoolObserver otherImplementation = new BoolObserver() {
			public List<BoolObserver> getAlwaysFalseDependentObservers() { return List.of(); }
			public void addAlwaysFalseDependentObserver(BoolObserver o) { }
			public void addAlwaysFalseDependentObservers(List<BoolObserver> o) { }
			public BoolObsRepresentation getRepresentation() { return null; }
		};

		observer.addAlwaysFalseDependentObserver(dependent);
		// dependent is added a second time here, yet the list below holds it once.
		observer.addAlwaysFalseDependentObservers(List.of(dependent, otherImplementation));

		assertEquals(List.of(dependent), observer.getAlwaysFalseDependentObservers());
	}
}
