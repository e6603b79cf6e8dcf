/*
 * Declares the entry points for running an analysis: derive an engine instance from an identifier,
 * read its settings, create analysis tasks, run them against input vectors with a monitor, and
 * clean the instance up. getInstance builds a new EngineServiceImpl on every call, so callers get
 * no shared singleton.
 */
package ct.engine;

import ct.core.DetailedMonitor;
import ct.engine.internal.EngineServiceImpl;
import ct.engine.parameters.StringParameter;
import ct.vector.accessor.VectorReader;

import java.util.Collection;
import java.util.List;

public interface EngineService {

	public EngineInstance deriveEngineInstance(String engineIdentifier);
	
	public EngineSettings getSettings(EngineInstance engineInstance);
	
	public EngineResult performAnalysis(EngineInstance engineInstance, 
                List<AnalysisTasks> analysisTasks,
                Collection<? extends InputVector> inputVectors,
                  DetailedMonitor monitor);
    
    public AnalysisTasks createAnalysisTasks();

	public void cleanEngineInstance(EngineInstance engineInstance);

	public interface EngineParameters extends Engine.EngineParameters { }
	
	final static public StringParameter SELECTED_ENGINE = new StringParameter (
			EngineService.class, "selected_engine", false
	);

	/**
	 * An input vector is opened for reading through open, released with close, and named by id.
	 */
	public interface InputVector {
		
		public VectorReader open();
		
		public void close();

        public String id();
        
	}
	
    public static EngineService getInstance() {
    	return new EngineServiceImpl();
    }
	
}
