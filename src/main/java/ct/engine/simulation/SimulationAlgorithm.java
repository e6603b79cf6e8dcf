package ct.engine.simulation;

import ct.core.DetailedMonitor;
import ct.engine.SettingsWithPath;
import ct.engine.internal.Algorithm;
import ct.engine.parameters.BooleanParameter;
import ct.simulation.sil.core.NativeSILSimulationExecutor;
import ct.vector.accessor.VectorReader;
import ct.vector.accessor.VectorWriter;

  /**
 * Pattern ALGORITHM CLASS
 *
 * Purpose: provide one fixed way for simulating input vectors.
 * TODO: property specification can also be put in here, with settings as well - but still uniting the use of settings for a stable
 * underlying purpose - enforcing the safe use of values!
 *
 */
public interface SimulationAlgorithm extends Algorithm {

  interface SimulationParameters {

    /**
     * Keys are scoped to this interface, which SimulationEngine.SimulationParameters reuses.
     */
    BooleanParameter GOAL_EVALUATION_DESPITE_INTEGER_DIV_ZERO   	    = new BooleanParameter(SimulationParameters.class, "goal_eval_when_int_div_by_zero", true, false);
    BooleanParameter GOAL_EVALUATION_DESPITE_INVALID_INPUT_VALUE = new BooleanParameter(SimulationParameters.class, "goal_eval_when_invalid_input_value", true, false);
    
  }

  /**
   * Native runtime errors are reported through the returned artifact. Other simulation failures
   * propagate as unchecked exceptions.
   */
  SimulatedVectorArtifact simulate (NativeSILSimulationExecutor simExecutor, VectorReader inVector, VectorWriter outVector, SettingsWithPath settings, DetailedMonitor monitor);
  
  /**
   * Creates a new instance on every call, not a shared one.
   */
  static SimulationAlgorithm getInstance(){
    return new SimulationAlgorithmImpl();
  }

}
