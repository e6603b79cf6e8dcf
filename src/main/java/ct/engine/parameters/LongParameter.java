package ct.engine.parameters;

import java.util.List;

/**
 * {@code LongParameter} models the parameter type for {@link Long}s.
 * 
 */
public class LongParameter extends Parameter<Long> {

    /**
     * Initializes the parameter with {@code namespace}, {@code name} and
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public LongParameter(Class<?> namespace, String name, boolean optional) {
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
    public LongParameter(Class<?> namespace, String name, boolean optional, Long defaultValue) {
        // Nothing constrains values here, so the default is not checked.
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
    public LongParameter(Class<?> namespace, String name, boolean optional, Long defaultValue,
            long minValue, long maxValue) {
        // The bounds are primitive and therefore always present, so the range check is always
        // active and the bound ordering is always checked. A null default skips validation.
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
    public LongParameter(Class<?> namespace, String name, boolean optional, Long defaultValue,
            List<Long> listedValues) {
        // A non-null default must equal a listed value. For example, list [1L, 5L] with default 3L
        // throws.
        super(namespace, name, optional, defaultValue, listedValues);
    }

}
