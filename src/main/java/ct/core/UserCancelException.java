package ct.core;

/**
 * Thrown through a monitor when the user cancels the running task.
 */
public class UserCancelException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
