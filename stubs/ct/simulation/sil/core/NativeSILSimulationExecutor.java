/*
 * Stand-in for the native simulation runtime (see README). It loads a harness built for this
 * machine with JNA. The harness exports, for a scope named NAME,
 *   int NAME(const double *inputs, double *outputs)   one step; 0 fine, 1 integer division by zero,
 *                                                     any other value another runtime error
 *   void NAME_init(void)                              resets the harness before a vector
 * with the values in the scope's order, as raw numbers of each variable's type.
 */
package ct.simulation.sil.core;

import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;

import ct.architecture.Identifier;
import ct.core.DetailedMonitor;
import ct.simulation.sil.core.NativeSILRuntimeException.NativeSILExceptionError;
import ct.values.Value;
import ct.vector.accessor.Step;
import ct.vector.accessor.VectorReader;
import ct.vector.accessor.VectorWriter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeSILSimulationExecutor {

	private final NativeSILScope scope;
	private final NativeLibrary library;
	private final Function stepFunction;
	private final double[] inputs;
	/** Lives as long as the executor, so an output the harness leaves unwritten keeps its value. */
	private final double[] outputs;
	private final Map<String, String> executionSettings = new HashMap<>();

	NativeSILSimulationExecutor(NativeSILScope scope, File harnessLibrary) {
		this.scope = scope;
		this.library = NativeLibrary.getInstance(harnessLibrary.getAbsolutePath());
		this.stepFunction = library.getFunction(scope.getName());
		this.inputs = new double[scope.getInputs().size()];
		this.outputs = new double[scope.getOutputs().size()];
	}

	/**
	 * "OnlyRecordLastStep": only the last step executed is appended to the output vector;
	 * "RecordValuesInStepsWithExceptions": a failing step is appended before its exception is thrown.
	 */
	public void setExecutionSettings(String name, String value) {
		executionSettings.put(name, value);
	}

	public void initialize(DetailedMonitor monitor) {
		library.getFunction(scope.getName() + "_init").invokeVoid(new Object[0]);
	}

	public void executeSteps(VectorReader in, long steps, VectorWriter out, DetailedMonitor monitor) throws NativeSILRuntimeException {
		boolean onlyLastStep = Boolean.parseBoolean(executionSettings.get("OnlyRecordLastStep"));
		boolean recordFailingStep = Boolean.parseBoolean(executionSettings.get("RecordValuesInStepsWithExceptions"));
		List<NativeSILVariable> inputVariables = scope.getInputs();
		List<NativeSILVariable> outputVariables = scope.getOutputs();
		for (long step = 0; step < steps; step++) {
			monitor.executeCancelIfRequested();
			for (int i = 0; i < inputs.length; i++) {
				NativeSILVariable variable = inputVariables.get(i);
				inputs[i] = variable.getType().toRaw(in.getValue(new Identifier(variable.getName()), step));
			}
			int returnCode = stepFunction.invokeInt(new Object[] { inputs, outputs });
			Map<Identifier, Value> values = new HashMap<>();
			for (int i = 0; i < outputs.length; i++) {
				NativeSILVariable variable = outputVariables.get(i);
				values.put(new Identifier(variable.getName()), variable.getType().toValue(outputs[i]));
			}
			if (returnCode != 0) {
				if (recordFailingStep) {
					out.appendStep(new Step(step, values));
				}
				throw new NativeSILRuntimeException(returnCode == 1 ? NativeSILExceptionError.EXCEPTION_INT_DIVIDE_BY_ZERO
						: NativeSILExceptionError.EXCEPTION_OTHER, step);
			}
			if (!onlyLastStep || step == steps - 1) {
				out.appendStep(new Step(step, values));
			}
		}
	}

	public void close() {
		library.close();
	}
}
