package ct.observer;

import ct.values.Value;

/**
 * One closed value range [lower bound, upper bound] of a signal.
 */
public interface SignalValueRange {

	public Value getLowerBound();

	public Value getUpperBound();
}
