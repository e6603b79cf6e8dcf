package ct.nativeaccess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Hands out temporary directories that are removed, with their content, when the JVM exits.
 */
public class ResourceService {

	/**
	 * A directory created by createManagedTempDirectory.
	 */
	public static final class ManagedTempDirectory {
		private final File path;

		ManagedTempDirectory(File path) {
			this.path = path;
		}

		public File getPath() {
			return path;
		}
	}

	public ManagedTempDirectory createManagedTempDirectory() throws IOException {
		Path directory = Files.createTempDirectory("ct-engine");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(directory)));
		return new ManagedTempDirectory(directory.toFile());
	}

	private static void delete(Path directory) {
		try (Stream<Path> paths = Files.walk(directory)) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			// the JVM is exiting; what cannot be removed stays to the system's temp cleanup
		}
	}
}
