/*
 * Base class for algorithms and engine services that holds the settings service and wraps each
 * DetailedMonitor call in a null check, so subclasses can run without a monitor. With a null
 * monitor, the progress, description and flag setters do nothing, canBeCanceled returns true,
 * isCanceled returns false and createSubMonitor returns null. A null monitor therefore stays null
 * through any chain of sub-monitors.
 */
package ct.engine.internal;

import ct.core.DetailedMonitor;
import ct.core.UserCancelException;
import ct.engine.EngineServicesBase;
import ct.engine.EngineSettingsService;
import ct.engine.SettingsWithPath;

import java.util.function.Predicate;

public abstract class EngineServicesBaseImpl implements EngineServicesBase {

	protected EngineSettingsService engineSettingsService;

	public EngineServicesBaseImpl(EngineSettingsService engineSettingsService) {
		this.engineSettingsService = engineSettingsService;
	}

	/**
	 * Generic predicate that accepts every element, for callers that must pass a filter but want
	 * nothing removed.
	 */
	protected <T> Predicate<T> noFilter() {
		return x -> true;
	}

	protected void fillDefaults(SettingsWithPath settings) {
		// Calls setDefaults with true as its second argument.
		setDefaults(settings, true);
	}

	protected void setTotalAmount(DetailedMonitor monitor, int totalWork) {
		if (monitor != null) {
			monitor.setTotalAmount(totalWork);
		}
	}

	protected void setTaskDescription(DetailedMonitor monitor, String briefDescriptionOfOngoingTask) throws UserCancelException {
		if (monitor != null) {
			monitor.setTaskDescription(briefDescriptionOfOngoingTask);
		}
	}

	protected void setGlobalInformation(DetailedMonitor monitor, String globalInformation) {
		if (monitor != null) {
			monitor.setGlobalInformation(globalInformation);
		}
	}

	protected void setCancelableFlag(DetailedMonitor monitor, boolean canBeCanceled) throws UserCancelException {
		if (monitor != null) {
			monitor.setCanBeCanceled(canBeCanceled);
		}
	}

	protected void setCancelable(DetailedMonitor monitor) throws UserCancelException {
		setCancelableFlag(monitor, true);
	}

	protected void setNotCancelable(DetailedMonitor monitor) {
		setCancelableFlag(monitor, false);
	}

	protected boolean canBeCanceled(DetailedMonitor monitor) {
		if (monitor != null) {
			return monitor.canBeCanceled();
		} else {
			// Without a monitor, cancellation counts as allowed, but isCanceled still returns
			// false, so no cancellation ever takes place.
			return true;
		}
	}

	protected boolean isCanceled(DetailedMonitor monitor) {
		boolean canceled = false;
		if (monitor != null) {
			canceled = monitor.isCanceled();
		}
		return canceled;
	}

	protected void setTaskDescriptionPrefix(DetailedMonitor monitor, String descriptionPrefix) throws UserCancelException {
		if (monitor != null) {
			monitor.setTaskDescriptionPrefix(descriptionPrefix);
		}
	}

	protected void addCompletedAmount(DetailedMonitor monitor, int workDone) throws UserCancelException {
		if (monitor != null) {
			monitor.addCompletedAmount(workDone);
		}
	}

	/**
	 * Only setFinished is called on the monitor; the method does nothing else.
	 */
	protected void setFinishedAndRemove(DetailedMonitor monitor) {
		if (monitor != null) {
			monitor.setFinished();
		}
	}

	protected void suppressMonitorExceptions(DetailedMonitor monitor) {
		if (monitor != null) {
			monitor.setThrowExceptionsFlag(false);
		}
	}

	protected void allowMonitorExceptions(DetailedMonitor monitor) throws UserCancelException {
		if (monitor != null) {
			monitor.setThrowExceptionsFlag(true);
		}
	}

	/**
	 * Any UserCancelException here comes from the monitor; with no monitor the method returns
	 * normally.
	 */
	protected void executeCancelIfRequested(DetailedMonitor monitor) throws UserCancelException {
		if (monitor != null) {
			monitor.executeCancelIfRequested();
		}
	}

	protected DetailedMonitor createSubMonitor(DetailedMonitor monitor, String taskDescriptionPrefix, int totalProgressOfSubtask,
			int progressInParent, boolean isConcurrentJob) throws UserCancelException {
		if (monitor == null) {
			return null;
		} else {
			return monitor.createSubMonitor(taskDescriptionPrefix, totalProgressOfSubtask, progressInParent, isConcurrentJob);
		}
	}

	protected void setSkippable(DetailedMonitor monitor, boolean shouldBeSkippable, String info) {
		if (monitor != null) {
			monitor.setSkippable(shouldBeSkippable, info);
		}
	}

	protected DetailedMonitor createSubMonitor(DetailedMonitor monitor, int progressInParent) throws UserCancelException {
		if (monitor == null) {
			return null;
		} else {
			// Unlike the five-argument variant, this passes no description prefix: it sends -1 as
			// the subtask's total amount and false as the concurrency flag, and passes
			// progressInParent through unchanged.
			return monitor.createSubMonitor(-1, progressInParent, false);
		}
	}

	protected void setIndeterminate(DetailedMonitor monitor, boolean indeterminate) {
		if (monitor != null) {
			monitor.setIndeterminate(indeterminate);
		}

	}

}
