package ct.engine.parameters;

import java.util.List;

/**
 * {@code IntegerParameter} models the parameter type for {@link Integer}s.
 * 
 */
public class IntegerParameter extends Parameter<Integer> {

    /**
     * Initializes the parameter with {@code namespace}, {@code name},
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public IntegerParameter(Class<?> namespace, String name, boolean optional) {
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
    public IntegerParameter(Class<?> namespace, String name, boolean optional, Integer defaultValue) {
        // No bounds or list are set, so any non-null value is admissible and the default is not
        // validated.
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
    public IntegerParameter(Class<?> namespace, String name, boolean optional, Integer defaultValue,
            Integer minValue, Integer maxValue) {
        // Bounds are boxed and may be null. A null minimum skips the ordering check, and any null
        // bound turns off the range check. A null default is not checked.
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
    public IntegerParameter(Class<?> namespace, String name, boolean optional, Integer defaultValue,
            List<Integer> listedValues) {
        // A null default skips the list check; otherwise it must equal one of the listed values.
        super(namespace, name, optional, defaultValue, listedValues);
    }


}
