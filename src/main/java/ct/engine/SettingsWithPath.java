package ct.engine;

import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.EnumParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

/**
 * A Settings store seen under a path. getPath gives the path and getSettings the underlying store.
 */
public interface SettingsWithPath {

	public String getPath();
	
	public Settings getSettings();

	/**
	 * Note: In case a default value is specified in the parameter, but no value was set, this default value will be 
	 * return by these getValue method, null is only returned if the 
	 * no value at all is specified in parameter and settings 
	 */
	public String getValue(StringParameter parameter);
	
	/**
	 * The default-value rule from the String getter applies to every typed getValue.
	 */
	public Boolean getValue(BooleanParameter parameter);
	
	public Long getValue(LongParameter parameter);
	
	public Double getValue(DoubleParameter parameter);
	
	public Integer getValue(IntegerParameter parameter);
	
	/**
	 * Same rule for enums: the parameter's default applies when nothing is set.
	 */
	public <E extends Enum<?>> E getValue(EnumParameter<E> parameter);
	
	public void setValue(StringParameter parameter, String value);

	public void setValue(BooleanParameter parameter, Boolean value);

	public void setValue(LongParameter parameter, Long value);

	public void setValue(DoubleParameter parameter, Double value);

	public void setValue(IntegerParameter parameter, Integer value);
	
	public <E extends Enum<?>> void setValue(EnumParameter<E> parameter, E value);

	/**
	 * The bound on T lets one method serve any parameter type whose values are comparable.
	 */
	public <T extends Object & Comparable<? super T>> T getValueGeneric(Parameter<T> parameter);

	public <T extends Object & Comparable<? super T>> void setValueGeneric(Parameter<T> parameter, T value);

}
