package ct.architecture;

/**
 * Names one signal of a vector. Two identifiers are equal when their names are, so they serve as
 * map keys.
 */
public record Identifier(String name) {

	@Override
	public String toString() {
		return name;
	}
}
