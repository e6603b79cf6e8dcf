/*
 * Stand-in for the native simulation runtime (see README).
 */
package ct.simulation.sil.core;

import ct.core.DetailedMonitor;

import java.io.File;

/**
 * Builds an executor for a scope of the harness copied into the cache directory.
 */
public class NativeSILExecutorBuilder {

	private final NativeSILScope scope;
	private File cacheDirectory;

	public NativeSILExecutorBuilder(NativeSILScope scope) {
		this.scope = scope;
	}

	/**
	 * The stand-in writes no files of its own.
	 */
	public NativeSILExecutorBuilder useWorkingDirectory(File workingDirectory) {
		return this;
	}

	public NativeSILExecutorBuilder useCacheDirectory(File cacheDirectory) {
		this.cacheDirectory = cacheDirectory;
		return this;
	}

	public NativeSILExecutorBuilder useNativeSILModelInfoProvider(NativeSILModelInfoProvider modelInfoProvider) {
		return this;
	}

	public NativeSILSimulationExecutor build(DetailedMonitor monitor) {
		return new NativeSILSimulationExecutor(scope, new File(cacheDirectory, "dllharness.dll"));
	}
}
