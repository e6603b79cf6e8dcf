/*
 * Turns each parameter into a full key under this view's path and forwards reads and writes to the
 * shared SettingsImpl. A read falls back to the parameter's default when nothing is stored. Enum
 * values travel as constant names in both directions.
 */
package ct.engine.internal;

import ct.engine.SettingsWithPath;
import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.EnumParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

/**
 * A view on a SettingsImpl at a path: a parameter's key is the path and the parameter's name. A
 * path does not inherit the values of its parent path.
 */
public class SettingsWithPathImpl implements SettingsWithPath {

	private final SettingsImpl settings;
	private final String path;

	public SettingsWithPathImpl(SettingsImpl settings, String path) {
		this.settings = settings;
		this.path = path;
	}

	private String key(Parameter<?> parameter) {
		// For path "engine/sim" and a parameter named "steps" the key is "engine/sim/steps".
		return path + "/" + parameter.getParameterName();
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public SettingsImpl getSettings() {
		return settings;
	}

	@Override
	public <T extends Object & Comparable<? super T>> T getValueGeneric(Parameter<T> parameter) {
		T value = settings.get(key(parameter), parameter);
		// A stored value wins; otherwise the default, which may itself be null. A caller cannot
		// tell a stored value equal to the default from no stored value.
		return value != null ? value : parameter.getDefaultValue();
	}

	@Override
	public <T extends Object & Comparable<? super T>> void setValueGeneric(Parameter<T> parameter, T value) {
		settings.set(key(parameter), parameter, value);
	}

	@Override
	public String getValue(StringParameter parameter) {
		return getValueGeneric(parameter);
	}

	@Override
	public Boolean getValue(BooleanParameter parameter) {
		return getValueGeneric(parameter);
	}

	@Override
	public Long getValue(LongParameter parameter) {
		return getValueGeneric(parameter);
	}

	@Override
	public Double getValue(DoubleParameter parameter) {
		return getValueGeneric(parameter);
	}

	@Override
	public Integer getValue(IntegerParameter parameter) {
		return getValueGeneric(parameter);
	}

	/**
	 * The constant is stored by its name.
	 */
	@Override
	public <E extends Enum<?>> E getValue(EnumParameter<E> parameter) {
		String name = getValueGeneric(parameter);
		// The name is read with the same default fallback as any value, then mapped back to a
		// constant by the parameter.
		return name == null ? null : parameter.getValueFor(name);
	}

	@Override
	public void setValue(StringParameter parameter, String value) {
		setValueGeneric(parameter, value);
	}

	@Override
	public void setValue(BooleanParameter parameter, Boolean value) {
		setValueGeneric(parameter, value);
	}

	@Override
	public void setValue(LongParameter parameter, Long value) {
		setValueGeneric(parameter, value);
	}

	@Override
	public void setValue(DoubleParameter parameter, Double value) {
		setValueGeneric(parameter, value);
	}

	@Override
	public void setValue(IntegerParameter parameter, Integer value) {
		setValueGeneric(parameter, value);
	}

	@Override
	public <E extends Enum<?>> void setValue(EnumParameter<E> parameter, E value) {
		// Writing null removes the key, so the next read returns the default.
		setValueGeneric(parameter, value == null ? null : value.name());
	}

}
