package ct.values.types;

import ct.values.Type;

/**
 * float and double: the raw number is the value itself.
 */
public class TypeFloatingPoint extends Type {
}
