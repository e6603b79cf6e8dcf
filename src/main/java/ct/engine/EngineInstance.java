/*
 * Exposes an engine instance's settings, its analysis result and a replaceable harness.
 */
package ct.engine;

import adt.interfaces.Harness;

public interface EngineInstance {

	public Settings getSettings();
	
	public EngineResult getEngineResult();

	public Harness getHarness();
	
	public void setHarness(Harness harness);
}
