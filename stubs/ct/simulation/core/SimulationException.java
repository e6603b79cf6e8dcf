/*
 * Stand-in for the native simulation runtime (see README): the real runtime can't be had, so this
 * small replacement does its work for a harness built for this machine.
 */
package ct.simulation.core;

/**
 * A simulation failed at a step.
 */
public class SimulationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final long stepNumberCausingException;

	public SimulationException(String message, long stepNumberCausingException) {
		super(message);
		this.stepNumberCausingException = stepNumberCausingException;
	}

	public long getStepNumberCausingException() {
		return stepNumberCausingException;
	}
}
