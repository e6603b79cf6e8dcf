package ct.values;

import ct.values.types.TypeFixedPoint;
import ct.values.types.TypeInteger;

/**
 * The type of a variable. It converts between the raw number that a compiled harness holds and the
 * variable's value; unless a type says otherwise, both are the same number.
 */
public abstract class Type {

	public Value toValue(double raw) {
		return new Value(raw);
	}

	public double toRaw(Value value) {
		return value.doubleValue();
	}

	/**
	 * A fixed-point type stored in the given integer type: value = raw * lsb + offset.
	 */
	public static Type createFixedPointType(double lsb, double offset, TypeInteger storageType) {
		return new TypeFixedPoint(lsb, offset);
	}
}
