package ct.engine.parameters;

import java.util.List;

/**
 * {@code BooleanParameter} models the parameter type for {@link Boolean}s.
 * 
 */
public class BooleanParameter extends Parameter<Boolean> {

    /**
     * Initializes the parameter with {@code namespace}, {@code name} and
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public BooleanParameter(Class<?> namespace, String name, boolean optional) {
        // Defaults, bounds and list are all left unset. Any value is then admissible, and null is
        // admissible only when the parameter is optional.
        super(namespace, name, optional);
    }

    /**
     * Initializes the parameter with {@code namespace}, {@code name},
     * {@code default value} and {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param defaultValue the default value
     * @param optional is the attribute optional
     */
    public BooleanParameter(Class<?> namespace, String name, boolean optional, boolean defaultValue) {
        super(namespace, name, optional, defaultValue);
    }

    /**
     * Initializes the parameter with {@code namespace}, {@code name}, {@code
     * default value} and the {@code lower} and {@code upper bound}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     * @param defaultValue the default value
     * @param minValue lower bound of value range
     * @param maxValue upper bound of value range
     */
    public BooleanParameter(Class<?> namespace, String name, boolean optional,
            boolean defaultValue, boolean minValue, boolean maxValue) {
        // Boolean ordering puts false before true. Bounds false and true admit both values, while
        // true and true admit only true. The primitive arguments are boxed, so the default is
        // never null and is always checked against the bounds.
        super(namespace, name, optional, defaultValue, minValue, maxValue);
    }

    /**
     * Initializes the parameter with {@code namespace}, {@code name},
     * {@code default value} and a {@code value list}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     * @param defaultValue the default value
     * @param listedValues a list of possible values
     */
    public BooleanParameter(Class<?> namespace, String name, boolean optional, boolean defaultValue,
            List<Boolean> listedValues) {
        // The boxed default is never null, so it must appear in the list. An empty list throws
        // when the bounds are derived from it.
        super(namespace, name, optional, defaultValue, listedValues);
    }

}
