/*
 * Holds a step number and the signal-to-value map it was given, keeping that map itself, so later
 * changes to it show through. getIdentifiers returns the map's key set, and getValue gives null
 * for a signal the map lacks.
 */
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.values.Value;

import java.util.Map;
import java.util.Set;

/**
 * The values of the signals at one step of a vector.
 */
public class Step {

	private final long stepNumber;
	private final Map<Identifier, Value> values;

	public Step(long stepNumber, Map<Identifier, Value> values) {
		this.stepNumber = stepNumber;
		this.values = values;
	}

	public long getStepNumber() {
		return stepNumber;
	}

	public Set<Identifier> getIdentifiers() {
		return values.keySet();
	}

	public Value getValue(Identifier identifier) {
		return values.get(identifier);
	}
}
