package ct.engine.parameters;

/**
 * {@code EnumParameter} models the parameter type for {@link Enum}s.
 * 
 * @param <E> the enumeration
 */
public class EnumParameter<E extends Enum<?>> extends StringParameter {
    private Class<E> enumClass;

    /**
     * Initializes the parameter with {@code namespace}, {@code name},
     * {@code optional}, {@code default value} and an {@code enumeration}.
     * 
     * @param namespace the namespace
     * @param name the name
     * @param optional is the attribute optional
     * @param defaultValue the default value
     * @param enumClass an enum
     */
    public EnumParameter(Class<?> namespace, String name, boolean optional, E defaultValue,
            Class<E> enumClass) {
        super(namespace, name, optional, defaultValue, enumClass);
        // Kept here because the superclass holds only the literals' strings.
        this.enumClass = enumClass;
    }

    /**
     * Returns the enumeration class
     * 
     * @return the class
     */
    public Class<E> getEnumClass() {
        return enumClass;
    }

    /**
     * Returns the corresponding enum value to a string representation
     * 
     * @param stringValue a string representation of an enum
     * 
     * @return the enum value
     */
    public E getValueFor(String stringValue) {
        // The raw class type lets Enum.valueOf accept E, whose bound does not name itself. valueOf
        // matches the constant name, not toString, and throws IllegalArgumentException for an
        // unknown name.
        Class<? extends Enum> enumType = this.enumClass;
        return (E) Enum.valueOf(enumType, stringValue);
    }
}
