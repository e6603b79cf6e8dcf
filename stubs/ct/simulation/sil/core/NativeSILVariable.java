/*
 * Stand-in for the native simulation runtime (see README).
 */
package ct.simulation.sil.core;

import ct.values.Type;

/**
 * One variable of a scope: its name and the type that converts its raw number.
 */
public class NativeSILVariable {

	private final String name;
	private final Type type;

	public NativeSILVariable(String name, Type type, long id, boolean isCalibration) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}
}
