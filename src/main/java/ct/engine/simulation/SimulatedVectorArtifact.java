package ct.engine.simulation;

/**
 * 
 * Data structure for an artifact of a simulation of a vector to a simulation output signal table.  
 * 
 * Specifies the step in which the simulation failed and the corresponding VectorSimulationStatus that explains the course of failure. 
 *
 */
public class SimulatedVectorArtifact {
  
  /**
   * Outcome of one vector simulation. LOOP_DIVERGENCE is never produced by
   * SimulationAlgorithmImpl.
   */
  public enum VectorSimulationStatus {
    SUCCESS,
    INTEGER_DIVISION_BY_ZERO, 
    LOOP_DIVERGENCE,
    OTHER_ERROR,
  }
  
  /**
   * Null when the simulation finished without exception, otherwise the step reported by the
   * exception.
   */
  private final Long failureStep;
  private final VectorSimulationStatus status;

  public SimulatedVectorArtifact(Long failureStep, VectorSimulationStatus status) {
    this.failureStep = failureStep;
    this.status = status;
  }
  
  public Long getStepSimulationFailure() {
    return failureStep;
  }
  
  public VectorSimulationStatus getSimulationStatus() {
    return status;
  }
}
