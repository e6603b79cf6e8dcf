/*
 * Every DetailedMonitor method is a no-op here, and the two boolean queries return false. Both
 * createSubMonitor overloads hand back this same instance, so work given to a sub-task is dropped
 * as well. No method throws UserCancelException, so a task run with this monitor goes on to its
 * end whatever its code asks of the monitor.
 */
package ct.core;

/**
 * A monitor that reports nothing and is never canceled; its sub-monitors are itself.
 */
public class NullProgressMonitorImpl implements DetailedMonitor {

	@Override
	public void setTotalAmount(int totalWork) {
	}

	@Override
	public void addCompletedAmount(int workDone) {
	}

	@Override
	public void setTaskDescription(String briefDescriptionOfOngoingTask) {
	}

	@Override
	public void setTaskDescriptionPrefix(String descriptionPrefix) {
	}

	@Override
	public void setGlobalInformation(String globalInformation) {
	}

	@Override
	public void setCanBeCanceled(boolean canBeCanceled) {
	}

	@Override
	public boolean canBeCanceled() {
		return false;
	}

	@Override
	public boolean isCanceled() {
		// Stays false whatever is passed to setCanBeCanceled or setThrowExceptionsFlag, since both
		// ignore their argument.
		return false;
	}

	@Override
	public void executeCancelIfRequested() {
	}

	@Override
	public void setThrowExceptionsFlag(boolean throwExceptions) {
	}

	@Override
	public void setSkippable(boolean shouldBeSkippable, String info) {
	}

	@Override
	public void setIndeterminate(boolean indeterminate) {
	}

	@Override
	public void setFinished() {
	}

	@Override
	public DetailedMonitor createSubMonitor(String taskDescriptionPrefix, int totalProgressOfSubtask, int progressInParent,
			boolean isConcurrentJob) {
		// The share given by totalProgressOfSubtask and progressInParent is ignored, as nothing
		// counts work.
		return this;
	}

	@Override
	public DetailedMonitor createSubMonitor(int totalProgressOfSubtask, int progressInParent, boolean isConcurrentJob) {
		return this;
	}
}
