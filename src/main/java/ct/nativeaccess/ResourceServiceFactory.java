/*
 * Shares one ResourceService, created at class load, among all callers.
 */
package ct.nativeaccess;

public class ResourceServiceFactory {

	private static final ResourceService INSTANCE = new ResourceService();

	public static ResourceService getInstance() {
		return INSTANCE;
	}
}
