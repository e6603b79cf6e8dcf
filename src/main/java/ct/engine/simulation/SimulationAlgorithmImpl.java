package ct.engine.simulation;

import ct.core.DetailedMonitor;
import ct.core.NullProgressMonitorImpl;
import ct.engine.EngineSettingsService;
import ct.engine.SettingsWithPath;
import ct.engine.internal.AlgorithmImpl;
import ct.simulation.core.SimulationException;
import ct.simulation.sil.core.NativeSILRuntimeException;
import ct.simulation.sil.core.NativeSILSimulationExecutor;
import ct.vector.accessor.VectorReader;
import ct.vector.accessor.VectorWriter;

/**
 * Trivial Implementation, simply executing the vector simulation.
 *
 */
public class SimulationAlgorithmImpl extends AlgorithmImpl implements SimulationAlgorithm {

  public SimulationAlgorithmImpl(){
    this(EngineSettingsService.getInstance());
  }

  public SimulationAlgorithmImpl(EngineSettingsService engineSettingsService) {
    super(engineSettingsService);
  }


  @Override
  public void setDefaults(SettingsWithPath settings, boolean fillOnlyMissing) {
    engineSettingsService.setToDefault(settings, SimulationAlgorithm.class, fillOnlyMissing);

  }

  /**
   * Simulates the full input length in one call, so outVector must hold at least that many steps.
   * Returns SUCCESS with a null failure step unless a SimulationException is raised.
   */
  public SimulatedVectorArtifact simulate (NativeSILSimulationExecutor executor, VectorReader inVector, VectorWriter outVector) {

    // prepare the simulation run by obtaining the vector
    long steps = inVector.getLength();

    // execute without progress support
    
    // simulate the input vector
    
    Long failureStep = null;
    SimulatedVectorArtifact.VectorSimulationStatus status = SimulatedVectorArtifact.VectorSimulationStatus.SUCCESS;
    
    try {
      // note that it is okay if the vector is nontrivially long in comparison to steps,
      // but outVector needs te be big enough!
      executor.executeSteps(inVector, steps, outVector, new NullProgressMonitorImpl());
    } catch (SimulationException e) {
      status = handleStepExecutionException(e);
      // Reached only when the exception was mapped to a status. Non-native exceptions leave the
      // method through the rethrow instead.
      failureStep = e.getStepNumberCausingException();      
    }
    
    return new SimulatedVectorArtifact(failureStep, status);
  }

  protected SimulatedVectorArtifact.VectorSimulationStatus handleStepExecutionException(SimulationException e) {
    if (e instanceof NativeSILRuntimeException) {
      NativeSILRuntimeException nse = (NativeSILRuntimeException) e;

      SimulatedVectorArtifact.VectorSimulationStatus simStatus;

      // Only integer division by zero is told apart. Every other native error maps to OTHER_ERROR.
      switch (nse.getNativeSILExceptionError()) {
        case EXCEPTION_INT_DIVIDE_BY_ZERO:
          // the vector divides by zero...
          simStatus = SimulatedVectorArtifact.VectorSimulationStatus.INTEGER_DIVISION_BY_ZERO;
          break;
        default:
          // other errors are acceptable/possible, forget about them, simulation cannot proceed
          // and any further step evaluations are gonna hit YOU too!
          simStatus = SimulatedVectorArtifact.VectorSimulationStatus.OTHER_ERROR;
          break;
      }

      return simStatus;
    } else {
      // we face NO result, and NO failure - so what did go wrong?!?
      // rethrow
      throw new RuntimeException("Simulation of vector failed in step "+e.getStepNumberCausingException() + ". " + e.getMessage());
    }
  }

  @Override
  public SimulatedVectorArtifact simulate(NativeSILSimulationExecutor simExecutor, VectorReader inVector, VectorWriter outVector, SettingsWithPath settings, DetailedMonitor monitor) {
    // Settings and monitor are ignored by this implementation.
    return simulate(simExecutor, inVector, outVector);
  }

}
