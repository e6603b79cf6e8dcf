/*
 * Stand-in for the native simulation runtime (see README).
 */
package ct.simulation.sil.core;

import java.util.List;

/**
 * A step function of the harness, named as it is exported, with its inputs and outputs in the order
 * of its value arrays.
 */
public class NativeSILScope {

	private final String name;
	private final List<NativeSILVariable> inputs;
	private final List<NativeSILVariable> outputs;

	public NativeSILScope(String name, long id, List<NativeSILVariable> inputs, List<NativeSILVariable> parameters,
			List<NativeSILVariable> outputs) {
		this.name = name;
		this.inputs = inputs;
		this.outputs = outputs;
	}

	public String getName() {
		return name;
	}

	public List<NativeSILVariable> getInputs() {
		return inputs;
	}

	public List<NativeSILVariable> getOutputs() {
		return outputs;
	}
}
