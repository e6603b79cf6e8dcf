/*
 * Runs each input vector through one native SIL simulation executor built from the harness and
 * then checks the analysis goals against the recorded outputs. performAnalysis sets up monitor
 * work and hands over to doPerformAnalysis. doPerformAnalysis marks every goal as not reached,
 * builds the executor once, and for each vector reinitializes the executor, opens the vector and
 * calls analyzeVector; finally blocks close each vector and then the executor. analyzeVector
 * simulates into an in-memory RamRawValueProvider, then updates goal reachability, records an
 * ERROR outcome, or marks the goals skipped after a cancellation. VectorSimulationState carries
 * the progress counter and the cancel flag from one vector to the next.
 */
package ct.engine.simulation;

import adt.interfaces.Harness;

import com.google.common.base.Preconditions;

import ct.architecture.Identifier;
import ct.core.DetailedMonitor;
import ct.core.UserCancelException;
import ct.engine.AnalysisTasks;
import ct.engine.EngineInstance;
import ct.engine.EngineResult;
import ct.engine.EngineService;
import ct.engine.EngineSettingsService;
import ct.engine.GoalResult;
import ct.engine.SettingsWithPath;
import ct.engine.VectorResult;
import ct.engine.internal.EngineDomainFactory;
import ct.engine.internal.EngineInstanceImpl;
import ct.engine.internal.EngineResultImpl;
import ct.engine.internal.EngineServicesBaseImpl;
import ct.engine.internal.VectorResultImpl;
import ct.nativeaccess.ResourceService;
import ct.nativeaccess.ResourceServiceFactory;
import ct.observer.CCodeBuiltinDataType;
import ct.simulation.sil.core.NativeSILExecutorBuilder;
import ct.simulation.sil.core.NativeSILModelInfoProvider;
import ct.simulation.sil.core.NativeSILScope;
import ct.simulation.sil.core.NativeSILSimulationExecutor;
import ct.simulation.sil.core.NativeSILVariable;
import ct.values.Type;
import ct.values.Value;
import ct.values.types.TypeInteger;
import ct.vector.accessor.Step;
import ct.vector.accessor.VectorReader;
import ct.vector.accessor.VectorWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* =================================================================================================================================
 * [ENGINE] - Implements the general engine behaviour of this specific engine.
 * ===============================================================================================================================*/

public class SimulationEngineImpl extends EngineServicesBaseImpl implements SimulationEngine
{
    /**
     * Used only to log vectors whose execution was canceled.
     */
    private static Logger logger = LoggerFactory.getLogger(SimulationEngineImpl.class);

    /**
     * The two algorithms and the factory come from the protected constructor, so a subclass can
     * supply its own instances; the public constructor uses the singletons.
     */
    private SimulationAlgorithm simulationAlgorithm;
    private CheckAllGoalsOnResultAlgorithm checkAllGoalsOnResultAlgorithm;
    private EngineDomainFactory engineDomainFactory;

    /* Call identities of the algorithms */
    protected static final String SIM_ALGORITHM_CALL_ID = SimulationAlgorithm.class.getSimpleName();
    /**
     * Settings path segment used by performAnalysis, kept apart from the plain simulation call id
     * used per vector.
     */
    protected static final String SIM_ALGORITHM_DERIVE_EXEC_MODEL_CALL_ID = SIM_ALGORITHM_CALL_ID + "_derive_execution_model";
    protected static final String CHECK_ALL_GOALS_ALGORITHM_CALL_ID = CheckAllGoalsOnResultAlgorithm.class.getSimpleName();

    /* Work to be done in the various analysis steps, relative to the work for one simulation run */
    protected static final int WORK_EXECUTION_MODEL = 50;
    /**
     * Progress weights: performAnalysis reserves 50 + (30 + 20) per vector, so 3 vectors give 50 +
     * 150 = 200 units.
     */
    protected static final int WORK_SIMULATION = 30;
    protected static final int WORK_EVALUATION = 20;

    /**
     * Wires the shared algorithm singletons, a new domain factory and the global settings service.
     */
    public SimulationEngineImpl()
    {
        this(SimulationAlgorithm.getInstance(), CheckAllGoalsOnResultAlgorithm.getInstance(), new EngineDomainFactory(), EngineSettingsService.getInstance());
    }

    protected SimulationEngineImpl(SimulationAlgorithm simulationAlgorithm, CheckAllGoalsOnResultAlgorithm checkAllGoalsOnResultAlgorithm, EngineDomainFactory engineDomainFactory, EngineSettingsService engineSettingsService)
    {
        super(engineSettingsService);
        this.simulationAlgorithm = simulationAlgorithm;
        this.checkAllGoalsOnResultAlgorithm = checkAllGoalsOnResultAlgorithm;
        this.engineDomainFactory = engineDomainFactory;
    }

    @Override
    public String getEngineIdentifier()
    {
        return ENGINE_ID;
    }

    /**
     * Casts the instance to EngineInstanceImpl, so any other implementation fails with
     * ClassCastException; the returned result is the instance's own result object, filled in place
     * through the goal algorithm and analyzeVector.
     */
    public EngineResult doPerformAnalysis(EngineInstance instance, SettingsWithPath settings, List<AnalysisTasks> tasksList, Collection<? extends EngineService.InputVector> vectors, DetailedMonitor monitor)
    {
        /* Argument checks. */
        Preconditions.checkNotNull(instance);
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(tasksList);
        Preconditions.checkNotNull(vectors);
        // Fails before any simulation starts if a single vector is null.
        vectors.forEach( v -> Preconditions.checkNotNull(v, "Null vector was passed to engine.") );
        // Defaults are filled before the settings are copied into the per-algorithm paths below,
        // so those copies see them.
        fillDefaults(settings);

        /* Fetch the engine result data structure */
        EngineResultImpl engineResult = ((EngineInstanceImpl)instance).getEngineResult();
        final int total = vectors.size();
        // Each vector uses its simulation units plus its evaluation units, so 4 vectors give 200.
        setTotalAmount(monitor, (WORK_SIMULATION + WORK_EVALUATION) * total);

        /* Collect the settings for convenience */
        SettingsWithPath simAlgorithmSettings = engineSettingsService.createSettingsWithPath(settings, SIM_ALGORITHM_CALL_ID);
        // Each algorithm gets its own settings path under its call id, holding only the settings
        // that belong to its class.
        engineSettingsService.copySettings(settings, simAlgorithmSettings, SimulationAlgorithm.class);
        SettingsWithPath checkAllGoalsAlgorithmSettings = engineSettingsService.createSettingsWithPath(settings, CHECK_ALL_GOALS_ALGORITHM_CALL_ID);
        engineSettingsService.copySettings(settings, checkAllGoalsAlgorithmSettings, CheckAllGoalsOnResultAlgorithm.class);

        /* Initialize all goals to "not reached" */
        for (AnalysisTasks tasks: tasksList)
        {
            // Every goal starts as NOT_REACHED, so goals that no vector reaches keep that state at
            // the end.
            checkAllGoalsOnResultAlgorithm.initializeResults(instance, tasks, checkAllGoalsAlgorithmSettings, GoalResult.ReachabilityKind.NOT_REACHED);
        }

        setTaskDescriptionPrefix(monitor, "Analyzing Vector");
        // Created with the whole monitor, so the cancel state at this moment decides whether any
        // vector is simulated at all.
        VectorSimulationState vectorSimulationState = new VectorSimulationState(total, monitor, checkAllGoalsAlgorithmSettings, simAlgorithmSettings);

        Harness harness = instance.getHarness();
        // A single executor is shared by all vectors; it is reinitialized per vector below rather
        // than rebuilt.
        NativeSILSimulationExecutor executor = getNSILExecutor(harness.harnessScope);

        try
        {
            for(EngineService.InputVector vector : vectors)
            {
                try
                {
                    /* Initialize the simulation executor for this vector */
                    executor.initialize(null);
                    // If open throws, the finally block still calls close on the vector.
                    VectorReader vec = vector.open();
                    analyzeVector(instance, executor, tasksList, vectorSimulationState, vec);
                }
                finally
                {
                    /* Release the resource associated to the vector */
                    vector.close();
                }
            }
        }
        finally
        {
            // Runs even when a vector throws, so the native executor is released in every case.
            executor.close();
        }

        setFinishedAndRemove(monitor);
        return engineResult;
    }

    /**
     * Mutable state shared across the analyzeVector calls of one run: the counter for the progress
     * text and whether the whole run is canceled.
     */
    private static final class VectorSimulationState
    {
        final int totalNumberVectors;
        final DetailedMonitor monitor;
        final SettingsWithPath checkAllGoalsAlgorithmSettings;
        final SettingsWithPath simAlgorithmSettings;
        int countCurrentVector = 0;
        boolean allCanceled;

        VectorSimulationState(int totalNumberVectors
                , DetailedMonitor monitor
                , final SettingsWithPath checkAllGoalsAlgorithmSettings
                , final SettingsWithPath simAlgorithmSettings
        )
        {
            this.totalNumberVectors = totalNumberVectors;
            this.monitor = monitor;
            this.checkAllGoalsAlgorithmSettings = checkAllGoalsAlgorithmSettings;
            this.simAlgorithmSettings = simAlgorithmSettings;
            // When the monitor is already canceled, every vector is treated as canceled and only
            // has its goals marked skipped.
            allCanceled = monitor.isCanceled();
        }
    }
    
    /**
     * Cancellation can only interrupt the simulate call; goal evaluation after a finished
     * simulation runs on a sub-monitor that is set not cancelable.
     */
    private void analyzeVector(
            EngineInstance instance
            , NativeSILSimulationExecutor executor
            , List<AnalysisTasks> tasksList
            , VectorSimulationState vectorSimulationState
            , final VectorReader inVector
    )
    {
        // Monitor exceptions stay suppressed outside the simulate call, so a cancel request seen
        // elsewhere does not throw.
        suppressMonitorExceptions(vectorSimulationState.monitor);

        EngineResultImpl engineResult = (EngineResultImpl)instance.getEngineResult();

        // In this implementation, canceled executions do not cause partial results. They should
        // simply be skipped.
        boolean thisCanceled = vectorSimulationState.allCanceled;
        SimulatedVectorArtifact simulatedVectorArtifact = null;

        // A fresh store per vector keeps the outputs of different vectors apart.
        RamRawValueProvider simulationOutput = new RamRawValueProvider();

        try
        {
            if (!thisCanceled)
            {
                // Post-increment makes the first vector read as "(0/4)" when there are 4 vectors.
                setTaskDescription(vectorSimulationState.monitor, "(" + vectorSimulationState.countCurrentVector++ + "/" + vectorSimulationState.totalNumberVectors + ") " + inVector);
                DetailedMonitor monitorSimulation = createSubMonitor(vectorSimulationState.monitor, WORK_SIMULATION);
                setTaskDescriptionPrefix(monitorSimulation, "Analyzing Vector");

                // Exceptions are allowed only around simulate, which is where a
                // UserCancelException can reach the catch below.
                allowMonitorExceptions(vectorSimulationState.monitor);
                simulatedVectorArtifact = simulationAlgorithm.simulate(executor, inVector, simulationOutput, vectorSimulationState.simAlgorithmSettings, monitorSimulation);
                monitorSimulation.setFinished();
                suppressMonitorExceptions(vectorSimulationState.monitor);
            }
        }
        catch(UserCancelException e)
        {
            thisCanceled = true;
            // Canceling one vector does not cancel the run; the monitor is asked again, and only
            // if it reports a cancel do later vectors skip simulation.
            vectorSimulationState.allCanceled = isCanceled(vectorSimulationState.monitor);
        }

        if (!thisCanceled)
        {
            // Non-cancel path: the artifact was assigned by simulate in the try block above.
            SimulatedVectorArtifact.VectorSimulationStatus simulationStatus = simulatedVectorArtifact.getSimulationStatus();
            boolean simulationOkay = isSimulationOkay(simulationStatus);

            /* Determine goal reachabilities */
            DetailedMonitor monitorEvaluation = createSubMonitor(vectorSimulationState.monitor, WORK_EVALUATION);
            // Evaluation cannot be canceled, so goal results for a simulated vector are always
            // completed.
            setNotCancelable(monitorEvaluation);
            // Each task gets 100 units, so 3 tasks give 300 units scaled into this vector's 20
            // evaluation units.
            setTotalAmount(monitorEvaluation, tasksList.size() * 100);
            for (AnalysisTasks tasks : tasksList)
            {
                DetailedMonitor taskEvalMonitor = createSubMonitor(monitorEvaluation, 100);
                if (simulationOkay)
                {
                    checkAllGoalsOnResultAlgorithm.updateGoalReachability(instance, tasks, simulationOutput,
                            simulationOutput.getLength(), inVector, vectorSimulationState.checkAllGoalsAlgorithmSettings, taskEvalMonitor);
                }
                else
                {
                    // A failed simulation stores an ERROR outcome for the vector instead of
                    // evaluating goals; this runs once per task and stores a new result each time.
                    VectorResultImpl vectorResult = engineDomainFactory.createVectorResult();
                    vectorResult.setSimulationOutcome(VectorResult.SimulationOutcome.ERROR);
                    engineResult.setResult(inVector, vectorResult);
                }
            }
            setFinishedAndRemove(monitorEvaluation);
        }
        else
        {
            logger.info("Execution of vector {} canceled.", inVector);
            // Analysis has been canceled, and the partial vector has not been stored. Ensure the respective
            // goals are marked as skipped.
            checkAllGoalsOnResultAlgorithm.markSkipped(instance, inVector);
        }
    }

    /**
     * scopeId must parse as a long, or NumberFormatException is thrown; the model info holds only
     * this one scope, with inputs and outputs and an empty third list.
     */
    private NativeSILSimulationExecutor getNSILExecutor(Harness.HarnessScope harnessScope)
    {
        String name = harnessScope.stepFunctionName;
        long id = Long.parseLong(harnessScope.scopeId);
        List<NativeSILVariable> inputs = harnessScope.inputs.stream()
                .map(this::toNativeSILVariable)
                .collect(Collectors.toList());
        List<NativeSILVariable> outputs = harnessScope.outputs.stream()
                .map(this::toNativeSILVariable)
                .collect(Collectors.toList());

        NativeSILScope targetScope = new NativeSILScope(name, id, inputs, Collections.emptyList(), outputs);
        NativeSILModelInfoProvider modelInfoProvider = new NativeSILModelInfoProvider(
                Arrays.asList(targetScope),
                Collections.emptyList(),
                Collections.emptyList(),
                Collections.emptyMap()
        );

        File workingDirectory;
        File cacheDirectory;
        try
        {
            ResourceService resources = ResourceServiceFactory.getInstance();
            // Two separate managed temp directories are used, and the harness DLL is copied under
            // a fixed name into the cache directory the executor is pointed at.
            workingDirectory = resources.createManagedTempDirectory().getPath();
            cacheDirectory = resources.createManagedTempDirectory().getPath();
            File targetDll = new File(cacheDirectory, "dllharness.dll");
            Files.copy(harnessScope.compiledHarnessDll.toPath(), targetDll.toPath());
        }
        catch (IOException e)
        {
            // Directory or copy failures become unchecked, which ends the whole analysis before
            // any vector runs.
            throw new IllegalStateException(e);
        }
        NativeSILSimulationExecutor nativeSILSimulationExecutor = new NativeSILExecutorBuilder(targetScope)
                .useWorkingDirectory(workingDirectory)
                .useCacheDirectory(cacheDirectory)
                .useNativeSILModelInfoProvider(modelInfoProvider)
                .build(null);

        // Only the last step is recorded, and values are also recorded in steps that raised
        // exceptions.
        nativeSILSimulationExecutor.setExecutionSettings("OnlyRecordLastStep", "true");
        nativeSILSimulationExecutor.setExecutionSettings("RecordValuesInStepsWithExceptions", "true");
        return nativeSILSimulationExecutor;
    }

    /**
     * Maps one harness variable to a native variable, keeping its name and id and passing false as
     * the last flag.
     */
    NativeSILVariable toNativeSILVariable(Harness.Variable variable) {
        String name = variable.variableIdentifier;
        Type type = getType(variable.variableType, variable.lsb, variable.offset);
        return new NativeSILVariable(name, type, variable.id, false);
    }

    /**
     * A fixed-point type is built only when both lsb and offset are present, parsed as doubles;
     * the base C type must then be an integer type, or the cast throws ClassCastException.
     */
    private Type getType(String variableType, String lsb, String offset) {
        CCodeBuiltinDataType typeEnum = CCodeBuiltinDataType.getCTypeForCTypeName(variableType);
        Type type = typeEnum.valueType();
        if (lsb != null && offset != null) {
            type = Type.createFixedPointType(Double.parseDouble(lsb), Double.parseDouble(offset), (TypeInteger) type);
        }
        return type;
    }

    /**
     * In-memory vector: the simulation writes steps through appendStep, and goal evaluation reads
     * them back through getValue and getLength.
     */
    static final class RamRawValueProvider implements VectorReader, VectorWriter {
        Map<Long, Map<Identifier, Value>> stepsToInterfaceToValue = new HashMap<>();
        /**
         * Highest step number plus one, not a count: steps 0 and 5 give length 6, and reading step
         * 3 fails.
         */
        long length = 0;

        @Override
        public long getLength() {
            return length;
        }
        
        /**
         * @return A List of the {@link Identifier} for all signals contained in this VectorReader.
         */
        public List<Identifier> getIdentifiers()
        {
            if (length == 0L)
            {
                return Collections.emptyList();
            }
            else
            {
                // Identifiers are taken from step 0 only.
                return new ArrayList<>(stepsToInterfaceToValue.get(0L).keySet());
            }
        }

        @Override
        public Value getValue(Identifier identifier, long step)
        {
            // Missing steps or identifiers throw IllegalArgumentException instead of returning
            // null.
            Preconditions.checkArgument(stepsToInterfaceToValue.containsKey(step), "Vector does not contain step " + step);
            Map<Identifier, Value> map = stepsToInterfaceToValue.get(step);
            Preconditions.checkArgument(map.containsKey(identifier), "Vector does not contain identifier " + identifier);
            return map.get(identifier);
        }

        public void appendStep(final Step step) {
            Map<Identifier, Value> idToValue = step.getIdentifiers().stream()
                    .collect(Collectors.toMap(id -> id, id -> step.getValue(id)));
            long stepNumber = step.getStepNumber();
            // Appending the same step number again replaces the earlier values.
            stepsToInterfaceToValue.put(stepNumber, idToValue);
            length = Math.max(length, stepNumber + 1);
        }

        /**
         * Nothing to release, because all data lives in the map.
         */
        public void close() {

        }
    }

    /**
     * Integer division by zero still counts as a usable run whose outputs are evaluated; every
     * other status except SUCCESS leads to an ERROR result.
     */
    private boolean isSimulationOkay(SimulatedVectorArtifact.VectorSimulationStatus simulationStatus)
    {
        boolean vectorOkay;
        switch (simulationStatus)
        {
            case SUCCESS:
            case INTEGER_DIVISION_BY_ZERO:
                vectorOkay = true;
                break;
            default:
                vectorOkay = false;
                break;
        }
        return vectorOkay;
    }

    /**
     * Reserves the execution-model share plus 50 units per vector, so 2 vectors give 150, then
     * delegates with a sub-monitor holding the vector share; the finally block finishes the
     * monitor even if the analysis throws.
     */
    @Override
    public EngineResult performAnalysis(EngineInstance instance, SettingsWithPath settings, List<AnalysisTasks> tasksList,
                                        Collection<? extends EngineService.InputVector> vectors, DetailedMonitor monitor)
    {
        try
        {
            /* Argument checks. */
            Preconditions.checkNotNull(vectors);
            fillDefaults(settings);

            final int numVectors = vectors.size();
            setTotalAmount(monitor, WORK_EXECUTION_MODEL + (WORK_SIMULATION + WORK_EVALUATION) * numVectors);

            setTaskDescription(monitor, "DerivingExecutionModel");
            createSubMonitor(monitor, WORK_EXECUTION_MODEL);
            fillDefaults(settings);
            SettingsWithPath simAlgorithmSettings = engineSettingsService.createSettingsWithPath(settings,
                    SIM_ALGORITHM_DERIVE_EXEC_MODEL_CALL_ID);
            engineSettingsService.copySettings(settings, simAlgorithmSettings, SimulationAlgorithm.class);
            
            setTaskDescription(monitor, "Analyzing Vector");
            // doPerformAnalysis sets this sub-monitor's total to the same 50 units per vector.
            DetailedMonitor simulationSubMonitor = createSubMonitor(monitor, (WORK_SIMULATION + WORK_EVALUATION) * numVectors);
            return doPerformAnalysis(instance, settings, tasksList, vectors, simulationSubMonitor);
        }
        finally
        {
            setFinishedAndRemove(monitor);
        }
    }

    @Override
    public void setDefaults(SettingsWithPath settings, boolean fillOnlyMissing)
    {
        // With fillOnlyMissing set, existing values are kept and only absent engine settings get
        // defaults.
        engineSettingsService.setToDefault(settings, SimulationEngine.class, fillOnlyMissing);
    }
    
}
