package ct.engine.parameters;

import java.util.Collections;
import java.util.List;

/**
 * {@code Parameter} is the base of the parameter types.
 * 
 * @param <ValueType> the actual type of the parameter
 */
public abstract class Parameter<ValueType extends Object & Comparable<? super ValueType>> {

    /**
     * The namespace.
     */
    private Class<?> namespace;

    /**
     * The name.
     */
    private final String name;

    /**
     * Whether the parameter may be left unset.
     */
    private final boolean optional;


    /**
     * The lowest possible value.
     */
    private final ValueType minValue;

    /**
     * The highest possible value.
     */
    private final ValueType maxValue;

    /**
     * A list of values that can be assigned to the parameter.
     */
    private final List<ValueType> listedValues;

    /**
     * The default value.
     */
    private final ValueType defaultValue;

    /**
     * Initializes the parameter with {@code namespace}, {@code name} and
     * {@code optional}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     */
    public Parameter(Class<?> namespace, String name, boolean optional) {
        this.namespace = namespace;
        // The stored name is qualified by the namespace's canonical name, so namespace
        // ct.engine.Foo and name "x" give "ct.engine.Foo::x". A null namespace throws
        // NullPointerException here.
        this.name = namespace.getCanonicalName() + "::" + name;
        this.optional = optional;
        this.minValue = null;
        this.maxValue = null;
        this.listedValues = null;
        this.defaultValue = null;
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
    public Parameter(Class<?> namespace, String name, boolean optional, ValueType defaultValue) {
        this.namespace = namespace;
        this.name = namespace.getCanonicalName() + "::" + name;
        this.optional = optional;
        this.minValue = null;
        this.maxValue = null;
        this.listedValues = null;
        this.defaultValue = defaultValue;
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
    public Parameter(Class<?> namespace, String name, boolean optional, ValueType defaultValue,
            ValueType minValue, ValueType maxValue) {
        this.namespace = namespace;
        this.name = namespace.getCanonicalName() + "::" + name;
        this.optional = optional;
        this.minValue = minValue;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.listedValues = null;

        // All fields are assigned before this check because isValidValue reads them. The default
        // is checked before the bound ordering, so inverted bounds with a non-null default fail
        // here with the default-value message. For example, min 5, max 1 and default 3 fail this
        // way.
        if (defaultValue != null && !isValidValue(defaultValue)) {
            throw new IllegalArgumentException(
                    "The default value " + defaultValue
                            + " is not admissible under the given value limits.");
        }
        
        // Only two non-null bounds trigger the ordering check. Equal bounds pass and admit a
        // single value.
        if (minValue != null && maxValue != null && minValue.compareTo(maxValue) > 0) {
            throw new IllegalArgumentException(
                    "The minimum value '" + minValue + " is not less than or equal to the maximum value '" + maxValue + "'."
                    );
        }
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
    public Parameter(Class<?> namespace, String name, boolean optional, ValueType defaultValue,
            List<ValueType> listedValues) {
        this.namespace = namespace;
        this.name = namespace.getCanonicalName() + "::" + name;
        this.optional = optional;
        this.defaultValue = defaultValue;
        this.listedValues = listedValues;
        // The bounds are derived from the list so that getMinValue and getMaxValue also work here;
        // [3, 1, 2] gives 1 and 3. An empty list throws NoSuchElementException. Both bounds are
        // computed once, at construction.
        this.minValue = Collections.min(listedValues);
        this.maxValue = Collections.max(listedValues);

        if (defaultValue != null && !isValidValue(defaultValue)) {
            throw new IllegalArgumentException("The default value " + defaultValue
                    + " is not included in the given list of values.");
        }
    }

    /**
     * Returns the namespace where the parameter is created.
     * 
     * @return the namespace
     */
    public Class<?> getNamespace() {
        return this.namespace;
    }

    /**
     * Returns the parameter name.
     * 
     * @return the name
     */
    public String getParameterName() {
        return name;
    }

    /**
     * Returns the lowest possible value.
     * 
     * @return the lowest possible value
     */
    public ValueType getMinValue() {
        return minValue;
    }

    /**
     * Returns the highest possible value.
     * 
     * @return the highest possible value
     */
    public ValueType getMaxValue() {
        return maxValue;
    }

    /**
     * Returns the default value.
     * 
     * @return the default value
     */
    public ValueType getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns a list of values that can be assigned to the parameter.
     * 
     * @return a list of possible values
     */
    public List<ValueType> getListedValues() {

        // Returns a read-only view. Null means the parameter has no value list, being either
        // range-only or unconstrained.
        if (this.listedValues != null) {
            return Collections.unmodifiableList(this.listedValues);
        }

        return null;
    }

    /**
     * Returns whether the parameter is optional.
     * 
     * @return true if it is optional
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Checks whether a value is admissible for this parameter.
     * 
     * @param value the value to check
     * @return true if the value is admissible
     */
    public boolean isValidValue(ValueType value) {

        // Null is admissible exactly when the parameter is optional; bounds and list are not
        // consulted.
        if (value == null) {
            return optional;
        }

        // A value list takes precedence over the bounds derived from it, so list [1, 3] rejects 2
        // although 2 lies between 1 and 3. Membership uses equals.
        if (this.listedValues != null) {
            return this.listedValues.contains(value);
        }
        else if (this.minValue != null && this.maxValue != null) {
            // Both bounds are inclusive. If either bound is null, no range check applies.
            return this.minValue.compareTo(value) <= 0 && this.maxValue.compareTo(value) >= 0;
        }

        return true;
    }

}
