package ct.engine.parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code StringParameter} models the parameter type for {@link String}s.
 * 
 */
public class StringParameter extends Parameter<String> {

    /**
     * Initializes the parameter with {@code namespace}, {@code name} and
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public StringParameter(Class<?> namespace, String name, boolean optional) {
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
     * 
     */
    public StringParameter(Class<?> namespace, String name, boolean optional, String defaultValue) {
        // No bounds or list are set, so the default is not validated.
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
    public StringParameter(Class<?> namespace, String name, boolean optional, String defaultValue,
            String minValue, String maxValue) {
        // Bounds compare strings lexicographically by UTF-16 code units. Bounds "a" and "c" admit
        // "bzz" but reject "c1" and "B".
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
    public StringParameter(Class<?> namespace, String name, boolean optional, String defaultValue,
            List<String> listedValues) {
        super(namespace, name, optional, defaultValue, listedValues);
    }

    /**
     * Initializes the parameter with {@code namespace}, {@code name},
     * {@code default value} and an {@code enumeration}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     * @param defaultValue the default value
     * @param enumClass the enum whose literals are the listed values
     */
    protected <T extends Enum<?>> StringParameter(Class<?> namespace, String name, boolean optional,
            T defaultValue, Class<T> enumClass) {
        // A null default enum throws NullPointerException here, so this constructor always has a
        // default. The literal strings become the listed values, and their min and max follow
        // string order, not declaration order.
        super(namespace, name, optional, defaultValue.toString(),
                convertEnumToListOfString(enumClass));
    }

    /**
     * Maps all enumeration literal to a list of string
     * 
     * @param enumClass a enum class
     * @return a list of string
     */
    private static List<String> convertEnumToListOfString(Class<? extends Enum<?>> enumClass) {
        // Literal strings come from toString in declaration order. An enum with no constants
        // yields an empty list, which makes the bound derivation in the superclass throw.
        List<String> values = new ArrayList<String>();

        for (Enum<?> e : enumClass.getEnumConstants()) {
            values.add(e.toString());
        }

        return values;
    }
}
