/*
 * Wraps one double that never changes; longValue truncates toward zero, so 2.9 gives 2 and -2.9
 * gives -2.
 */
package ct.values;

/**
 * A number held by a signal.
 */
public class Value {

	private final double value;

	public Value(double value) {
		this.value = value;
	}

	public long longValue() {
		return (long) value;
	}

	public double doubleValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
