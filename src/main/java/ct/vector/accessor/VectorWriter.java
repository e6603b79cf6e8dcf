package ct.vector.accessor;

/**
 * Receives a vector step by step.
 */
public interface VectorWriter {

	public void appendStep(Step step);
}
