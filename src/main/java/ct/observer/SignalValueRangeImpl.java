/*
 * Holds the two bounds given to its constructor and returns them unchanged; neither their order
 * nor null is checked.
 */
package ct.observer;

import ct.values.Value;

public class SignalValueRangeImpl implements SignalValueRange {

	private final Value lowerBound;
	private final Value upperBound;

	public SignalValueRangeImpl(Value lowerBound, Value upperBound) {
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	@Override
	public Value getLowerBound() {
		return lowerBound;
	}

	@Override
	public Value getUpperBound() {
		return upperBound;
	}
}
