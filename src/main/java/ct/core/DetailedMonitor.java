package ct.core;

/**
 * The progress monitor a caller hands to a long-running task. Progress is counted in work units;
 * sub-monitors take a share of their parent's units. While the throw-exceptions flag is set, the
 * reporting methods throw UserCancelException once the user has canceled.
 */
public interface DetailedMonitor {

	public void setTotalAmount(int totalWork);

	public void addCompletedAmount(int workDone) throws UserCancelException;

	public void setTaskDescription(String briefDescriptionOfOngoingTask) throws UserCancelException;

	public void setTaskDescriptionPrefix(String descriptionPrefix) throws UserCancelException;

	public void setGlobalInformation(String globalInformation);

	public void setCanBeCanceled(boolean canBeCanceled) throws UserCancelException;

	public boolean canBeCanceled();

	public boolean isCanceled();

	public void executeCancelIfRequested() throws UserCancelException;

	public void setThrowExceptionsFlag(boolean throwExceptions);

	public void setSkippable(boolean shouldBeSkippable, String info);

	public void setIndeterminate(boolean indeterminate);

	public void setFinished();

	public DetailedMonitor createSubMonitor(String taskDescriptionPrefix, int totalProgressOfSubtask, int progressInParent,
			boolean isConcurrentJob) throws UserCancelException;

	public DetailedMonitor createSubMonitor(int totalProgressOfSubtask, int progressInParent, boolean isConcurrentJob)
			throws UserCancelException;
}
