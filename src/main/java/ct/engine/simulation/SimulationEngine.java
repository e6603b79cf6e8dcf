package ct.engine.simulation;

import ct.engine.Engine;

/**
 * 
 * Pattern ENGINE CLASS
 *
 * Specifies the parameters which the Simulation Engine requires for processing
 *
 */
public interface SimulationEngine extends Engine {
  
  /**
   * The simple interface name, "SimulationEngine", serves as the identifier.
   */
  String ENGINE_ID = SimulationEngine.class.getSimpleName();

  /**
   * Unites the simulation and goal-check parameter sets so one engine settings tree covers both
   * algorithms.
   */
  interface SimulationParameters extends SimulationAlgorithm.SimulationParameters, CheckAllGoalsOnResultAlgorithm.CheckAllGoalsOnResultParameters {    /* no own parameters */  }


  
  
}
