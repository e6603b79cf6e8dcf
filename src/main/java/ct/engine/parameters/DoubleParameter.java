package ct.engine.parameters;

import java.util.List;

/**
 * {@code DoubleParameter} models the parameter type for {@link Double}s.
 * 
 */
public class DoubleParameter extends Parameter<Double> {

    /**
     * Initializes the parameter with {@code namespace}, {@code name} and
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public DoubleParameter(Class<?> namespace, String name, boolean optional) {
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
    public DoubleParameter(Class<?> namespace, String name, boolean optional, double defaultValue) {
        // No bounds or list are set, so any non-null value is admissible.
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
    public DoubleParameter(Class<?> namespace, String name, boolean optional, double defaultValue,
            double minValue, double maxValue) {
        // Range checks use Double.compareTo, which orders -0.0 below 0.0 and NaN above every other
        // value. Bounds 0.0 and 1.0 therefore reject -0.0, and a NaN default throws.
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
    public DoubleParameter(Class<?> namespace, String name, boolean optional, double defaultValue,
            List<Double> listedValues) {
        // List membership uses Double.equals, so a list holding 0.0 rejects -0.0, while a list
        // holding NaN accepts NaN.
        super(namespace, name, optional, defaultValue, listedValues);
    }

}
