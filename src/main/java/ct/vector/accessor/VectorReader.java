package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.values.Value;

/**
 * Reads the values of a vector's signals step by step.
 */
public interface VectorReader {

	/**
	 * The number of steps.
	 */
	public long getLength();

	public Value getValue(Identifier identifier, long step);
}
