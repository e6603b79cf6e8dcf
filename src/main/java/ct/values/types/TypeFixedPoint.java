package ct.values.types;

import ct.values.Type;
import ct.values.Value;

/**
 * An integer raw number scaled to its value: value = raw * lsb + offset.
 */
public class TypeFixedPoint extends Type {

	private final double lsb;
	private final double offset;

	public TypeFixedPoint(double lsb, double offset) {
		this.lsb = lsb;
		this.offset = offset;
	}

	@Override
	public Value toValue(double raw) {
		return new Value(raw * lsb + offset);
	}

	@Override
	public double toRaw(Value value) {
		return Math.round((value.doubleValue() - offset) / lsb);
	}
}
