/*
 * Stores parameter values under a string key together with a typed parameter, with one getter and
 * one setter overload per value kind. Getters return boxed types, so the signatures allow null for
 * an unset value. SettingsWithPath exposes one of these through getSettings next to its path.
 */
package ct.engine;

import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.StringParameter;

public interface Settings {
	
	public Integer getSetting(String key, IntegerParameter intParam);

	public Long getSetting(String key, LongParameter longParam);
	
	public Boolean getSetting(String key, BooleanParameter boolParam);
	
	public Double getSetting(String key, DoubleParameter doubleParam);
	
	public String getSetting(String key, StringParameter stringParam);
	
	public void setSetting(String key, IntegerParameter intParam, Integer value);

	public void setSetting(String key, LongParameter longParam, Long value);
	
	public void setSetting(String key, BooleanParameter boolParam, Boolean value);
	
	public void setSetting(String key, DoubleParameter doubleParam, Double value);
	
	public void setSetting(String key, StringParameter stringParam, String value);
	
}
