/*
 * Checks the validation of the parameter classes: constructors refuse defaults that are not
 * admissible and lower bounds above upper bounds, a null upper bound turns off range checking, and
 * a value list is checked before the bounds derived from it.
 */
package ct.engine.parameters;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ParameterTest {

	@Test
	void constructorsRefuseInadmissibleDefaultsAndInvertedBounds() {
		// Refused: default 0 lies below the lower bound 1; default "x" is not in the list; lower
		// bound 5 is above upper bound 1.
		assertThrows(IllegalArgumentException.class, () -> new IntegerParameter(ParameterTest.class, "p", false, 0, 1, 10));
		assertThrows(IllegalArgumentException.class, () -> new StringParameter(ParameterTest.class, "p", false, "x", List.of("a", "b")));
		assertThrows(IllegalArgumentException.class, () -> new LongParameter(ParameterTest.class, "p", false, null, 5, 1));
	}

	@Test
	void aMissingUpperBoundLeavesTheRangeUnchecked() {
		IntegerParameter unboundedAbove = new IntegerParameter(ParameterTest.class, "p", false, 3, 1, null);

		// 0 is below the lower bound 1 yet valid, because without an upper bound the range is not
		// checked at all.
		assertTrue(unboundedAbove.isValidValue(0));
	}

	@Test
	void aValueListIsCheckedBeforeTheBoundsDerivedFromIt() {
		IntegerParameter listed = new IntegerParameter(ParameterTest.class, "p", false, 1, List.of(1, 3));

		// 2 lies between the list's smallest and largest values, 1 and 3, but is not in the list,
		// so it is refused.
		assertFalse(listed.isValidValue(2));
		assertTrue(listed.isValidValue(3));
		// null is refused unless the boolean flag is true, as in the parameter on the next line.
		assertFalse(listed.isValidValue(null));
		assertTrue(new IntegerParameter(ParameterTest.class, "p", true, 1, List.of(1, 3)).isValidValue(null));
	}
}
