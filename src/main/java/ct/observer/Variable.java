package ct.observer;

/**
 * A model variable, known by its identifier. Two variables are equal when their identifiers are.
 */
public record Variable(String identifier) {

	@Override
	public String toString() {
		return identifier;
	}
}
