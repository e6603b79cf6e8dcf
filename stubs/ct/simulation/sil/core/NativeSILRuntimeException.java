/*
 * Stand-in for the native simulation runtime (see README).
 */
package ct.simulation.sil.core;

import ct.simulation.core.SimulationException;

/**
 * The compiled harness reported a runtime error at a step.
 */
public class NativeSILRuntimeException extends SimulationException {

	private static final long serialVersionUID = 1L;

	public enum NativeSILExceptionError {
		EXCEPTION_INT_DIVIDE_BY_ZERO,
		EXCEPTION_OTHER
	}

	private final NativeSILExceptionError nativeSILExceptionError;

	public NativeSILRuntimeException(NativeSILExceptionError nativeSILExceptionError, long step) {
		super("Native runtime error " + nativeSILExceptionError + " in step " + step, step);
		this.nativeSILExceptionError = nativeSILExceptionError;
	}

	public NativeSILExceptionError getNativeSILExceptionError() {
		return nativeSILExceptionError;
	}
}
