/*
 * Creates engine instances, resets them, and runs an analysis by handing it to the Engine named by
 * the SELECTED_ENGINE setting. Engines are registered once in the constructor, keyed by their
 * identifiers. performAnalysis checks the tasks, fills in default settings, gives the instance a
 * new result, scopes the settings to the chosen engine's identifier and then delegates.
 * deriveEngineInstance returns an instance whose SELECTED_ENGINE setting already holds the
 * requested type.
 */
package ct.engine.internal;

import com.google.common.base.Preconditions;

import ct.core.DetailedMonitor;
import ct.engine.AnalysisTasks;
import ct.engine.Engine;
import ct.engine.EngineInstance;
import ct.engine.EngineResult;
import ct.engine.EngineService;
import ct.engine.EngineSettings;
import ct.engine.EngineSettingsService;
import ct.engine.SettingsWithPath;
import ct.engine.simulation.SimulationEngineImpl;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class EngineServiceImpl implements EngineService {

	private EngineDomainFactory engineDomainFactory;

	private EngineSettingsService engineSettingsService;

	private Map<String, Engine> engineId2engine;

	public EngineServiceImpl() {
		// The no-argument form registers only the simulation engine, so SELECTED_ENGINE must name
		// that engine's identifier.
		this(new EngineDomainFactory(), EngineSettingsService.getInstance(), Arrays.<Engine>asList(new SimulationEngineImpl()));
	}

	public EngineServiceImpl(EngineDomainFactory engineDomainFactory, EngineSettingsService engineSettingsService, Collection<Engine> engines) {
		this.engineDomainFactory = engineDomainFactory;
		this.engineSettingsService = engineSettingsService;
		// Collectors.toMap throws IllegalStateException if two engines report the same identifier,
		// so every identifier must be unique.
		this.engineId2engine = engines.stream().collect(Collectors.toMap(e -> e.getEngineIdentifier(), e -> e));
	}

	@Override
	public EngineSettings getSettings(EngineInstance engineInstance) {
		return engineDomainFactory.createEngineSettings((EngineInstanceImpl) engineInstance);
	}

	@Override
	public EngineInstance deriveEngineInstance(String engineType) {
		EngineInstanceImpl engine = engineDomainFactory.createEngineInstance();
		EngineSettings engineSettings = getSettings(engine);
		// The settings wrapper is dropped after this write; only the instance is returned.
		engineSettings.setValue(SELECTED_ENGINE, engineType);
		return engine;
	}

	@Override
	public void cleanEngineInstance(EngineInstance instance) {
		EngineInstanceImpl engineInstance = (EngineInstanceImpl) instance;
		EngineResultImpl engineResult = engineInstance.getEngineResult();
		if (engineResult != null) {
			engineInstance.setEngineResult(null);
		}
		SettingsImpl settings = engineInstance.getSettings();
		if (settings != null) {
			engineInstance.setSettings(null);
		}
		// Both fields are replaced with newly created objects; unlike deriveEngineInstance, no
		// SELECTED_ENGINE value is written here.
		SettingsImpl newSettings = engineDomainFactory.createSettings();
		EngineResultImpl newEngineResult = engineDomainFactory.createEngineResult();
		engineInstance.setSettings(newSettings);
		engineInstance.setEngineResult(newEngineResult);
	}

	@Override
	public EngineResult performAnalysis(EngineInstance engineInstance, final List<AnalysisTasks> tasks, final Collection<? extends InputVector> vectors,
			DetailedMonitor monitor) {

		for (AnalysisTasks task : tasks) {
			// Every activated goal must also be in that task's set of all goals. For example,
			// activated {g1} with all {g1, g2} passes, while activated {g3} with all {g1} throws
			// IllegalArgumentException before any settings are touched.
			Preconditions.checkArgument(task.getAllGoals().containsAll(task.getActivatedGoals()),
					"Unexpected configuration of the AnalysisTasks: not all activated goals contained in \"all goals\" list.");
		}

		EngineSettings globalSettings = getSettings(engineInstance);
		// Defaults for the EngineService settings are filled in before SELECTED_ENGINE is read, so
		// the lookup below can see a default value when none was set.
		engineSettingsService.setToDefault(globalSettings, EngineService.class, true);
		String selectedEngine = engineSettingsService.get(globalSettings, SELECTED_ENGINE);

		if (engineId2engine == null) {
			throw new IllegalArgumentException("No Engine available.");
		}
		Engine engine = engineId2engine.get(selectedEngine);

		if (engine == null) {
			// An identifier that no registered engine reports ends here; under the no-argument
			// constructor, that is any identifier other than the simulation engine's.
			throw new IllegalArgumentException("Selected engine ID " + selectedEngine + " has no suitable Engine available and cannot be executed.");
		}

		((EngineInstanceImpl) engineInstance).setEngineResult(new EngineResultImpl());

		// By this point the instance already holds a new EngineResultImpl, so nothing from an
		// earlier run remains. The engine receives settings scoped under its own identifier, with
		// the EngineParameters entries copied over from the global settings.
		SettingsWithPath settings = engineSettingsService.createSettingsWithPath(globalSettings, selectedEngine);
		engineSettingsService.copySettings(globalSettings, settings, EngineParameters.class);

		return engine.performAnalysis(engineInstance, settings, tasks, vectors, monitor);
	}

	@Override
	public AnalysisTasks createAnalysisTasks() {
		return engineDomainFactory.createAnalysisTasks();
	}

}
