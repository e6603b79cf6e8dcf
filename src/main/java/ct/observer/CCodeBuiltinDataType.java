package ct.observer;

import ct.values.Type;
import ct.values.types.TypeFloatingPoint;
import ct.values.types.TypeInteger;

/**
 * The builtin arithmetic data types of C, known by their C type names.
 */
public enum CCodeBuiltinDataType {
	CHAR("char"),
	SIGNED_CHAR("signed char"),
	UNSIGNED_CHAR("unsigned char"),
	SHORT("short"),
	UNSIGNED_SHORT("unsigned short"),
	INT("int"),
	UNSIGNED_INT("unsigned int"),
	LONG("long"),
	UNSIGNED_LONG("unsigned long"),
	LONG_LONG("long long"),
	UNSIGNED_LONG_LONG("unsigned long long"),
	FLOAT("float"),
	DOUBLE("double");

	private final String cTypeName;

	private CCodeBuiltinDataType(String cTypeName) {
		this.cTypeName = cTypeName;
	}

	/**
	 * Throws IllegalArgumentException for a name that is no builtin arithmetic C type.
	 */
	public static CCodeBuiltinDataType getCTypeForCTypeName(String cTypeName) {
		for (CCodeBuiltinDataType type : values()) {
			if (type.cTypeName.equals(cTypeName)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown C data type " + cTypeName);
	}

	/**
	 * A TypeInteger for the integer types, a TypeFloatingPoint for float and double.
	 */
	public Type valueType() {
		if (this == FLOAT || this == DOUBLE) {
			return new TypeFloatingPoint();
		}
		return new TypeInteger();
	}
}
