/*
 * Declares typed reads, writes and default resets of parameters on path-scoped settings, plus
 * copying between settings and deriving nested settings for a sub-path. Each parameter kind
 * (integer, long, boolean, double, string, enum) has its own overload, so values come back as that
 * kind; string parameters can also be read as, or written from, enum constants. getInstance builds
 * a new EngineSettingsServiceImpl on each call.
 */
package ct.engine;

import ct.engine.internal.EngineSettingsServiceImpl;
import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.EnumParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

import java.util.List;

public interface EngineSettingsService {
	
	/**
	 * Derives settings addressed by subSettingsPath relative to currentSettings.
	 */
	public SettingsWithPath createSettingsWithPath(SettingsWithPath currentSettings, String subSettingsPath);

	/**
	 * Two ways to choose what is copied: an explicit parameter list here, or all parameters
	 * declared by a parameters class in the next overload.
	 */
	public void copySettings(SettingsWithPath sourceSettings, SettingsWithPath targetSettings, List<Parameter<?>> toCopy);

	public void copySettings(SettingsWithPath sourceSettings, SettingsWithPath targetSettings, Class<?> parametersClass);
	
	public void setToDefault(SettingsWithPath settings, List<Parameter<?>> parameters, boolean recursive, boolean includeHiddenParams);
	
	public void setToDefault(SettingsWithPath settings, Class<?> fromParamClass, boolean recursive);

	public void setToDefault(SettingsWithPath settings, Class<?> fromParamClass, boolean recursive, boolean parametersHidden);

	public String get(SettingsWithPath settings, StringParameter parameter);
	
	public <E extends Enum<?>> E get(SettingsWithPath settings, EnumParameter<E> parameter);
	
	public <T extends Enum<?>> T get(SettingsWithPath settings, StringParameter parameter, Class<T> enumClass);
	
	/**
	 * Returns primitives, so unlike the boxed getters of SettingsWithPath these overloads cannot
	 * yield null.
	 */
	public int get(SettingsWithPath settings, IntegerParameter parameter);
	
	public long get(SettingsWithPath settings, LongParameter parameter);
	
	public boolean get(SettingsWithPath settings, BooleanParameter parameter);
	
	public double get(SettingsWithPath settings, DoubleParameter parameter);
	
	public void setToDefault(SettingsWithPath settings, IntegerParameter parameter);

	public void setToDefault(SettingsWithPath settings, LongParameter parameter);

	public void setToDefault(SettingsWithPath settings, BooleanParameter parameter);

	public void setToDefault(SettingsWithPath settings, DoubleParameter parameter);
	
	public void setToDefault(SettingsWithPath settings, StringParameter parameter);
	
	/**
	 * Setters take boxed values, so the types allow null to be passed.
	 */
	public void set(SettingsWithPath settings, IntegerParameter parameter, Integer value);

	public void set(SettingsWithPath settings, LongParameter parameter, Long value);

	public void set(SettingsWithPath settings, BooleanParameter parameter, Boolean value);

	public void set(SettingsWithPath settings, DoubleParameter parameter, Double value);
	
	/**
	 * Two string overloads: one stores from an enum constant, the other from text naming the item.
	 */
	public void set(SettingsWithPath settings, StringParameter parameter, Enum<?> enumItem);

	public void set(SettingsWithPath settings, StringParameter parameter, String enumItem);
	
	public <E extends Enum<?>> void set(SettingsWithPath settings, EnumParameter<E> parameter, E value);

    /**
     * Lists the parameters declared by a parameters class, the same kind of class argument the
     * copy and default overloads accept.
     */
    public List<Parameter<?>> getAllParameters(Class<?> parametersClass);

	public static EngineSettingsService getInstance () {
		return new EngineSettingsServiceImpl();
	}
	
}
