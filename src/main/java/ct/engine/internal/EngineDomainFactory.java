/*
 * Builds the engine package's settings, result, observer and task objects. EngineServiceImpl takes
 * an instance of this factory in its constructor and gets each new engine instance, settings view,
 * settings object, result and task set through it.
 */
package ct.engine.internal;

import ct.engine.EngineSettings;
import ct.engine.boolobservers.BoolObsRepresentationImpl;
import ct.engine.boolobservers.BoolObserverImpl;
import ct.observer.SignalValueRange;
import ct.observer.SignalValueRangeImpl;
import ct.observer.Variable;
import ct.values.Value;

import java.util.List;

public class EngineDomainFactory {

	public EngineInstanceImpl createEngineInstance() {
		// A new instance starts with new settings and an empty result, so getEngineResult does not
		// return null right after creation.
		SettingsImpl settings = createSettings();
		EngineInstanceImpl result = new EngineInstanceImpl(settings);
		result.setEngineResult(createEngineResult());
		return result;
	}

	public SettingsImpl createSettings() {
		return new SettingsImpl();
	}

	public SettingsWithPathImpl createSettingsWithPath(SettingsImpl settings, String path) {
		return new SettingsWithPathImpl(settings, path);
	}

	public EngineSettings createEngineSettings(EngineInstanceImpl engineInstance) {
		SettingsImpl settings = engineInstance.getSettings();
		// Each call wraps the instance's current SettingsImpl in a new EngineSettingsImpl with an
		// empty path; nothing is cached between calls.
		return new EngineSettingsImpl(settings);
	}
	
	public GoalResultImpl createGoalResult() {
		return new GoalResultImpl();
	}

	public VectorResultImpl createVectorResult() {
		return new VectorResultImpl();
	}

	public EngineResultImpl createEngineResult() {
		return new EngineResultImpl();
	}

	public SignalValueRangeImpl createSignalValueRange(Value lowerBound, Value upperBound) {
		return new SignalValueRangeImpl(lowerBound, upperBound);
	}

	public BoolObsRepresentationImpl createSimpleBoolObsRepresentation(Variable variable,
			List<SignalValueRange> valueRangeList) {
		return new BoolObsRepresentationImpl(variable, valueRangeList);
	}

	public BoolObserverImpl createSimpleBoolObserver(BoolObsRepresentationImpl representation) {
		return new BoolObserverImpl(representation);
	}

	public AnalysisTasksImpl createAnalysisTasks() {
		return new AnalysisTasksImpl();
	}

}
