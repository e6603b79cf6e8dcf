/*
 * Keeps all settings of one store in a single flat map from full key to value; the path part of
 * each key is built by SettingsWithPathImpl, not here. The typed getSetting and setSetting
 * overloads pass the caller's key unchanged to the generic get and set, which do the cast and the
 * check.
 */
package ct.engine.internal;

import com.google.common.base.Preconditions;

import ct.engine.Settings;
import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * One store per engine instance. A getter gives null where no value is stored; a value that the
 * parameter refuses is not stored, and storing null removes the key.
 */
public class SettingsImpl implements Settings {

	private final Map<String, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	<T extends Object & Comparable<? super T>> T get(String key, Parameter<T> parameter) {
		// The parameter only fixes T; the unchecked cast holds because every value enters through
		// set with a parameter of the same type.
		return (T) values.get(key);
	}

	<T extends Object & Comparable<? super T>> void set(String key, Parameter<T> parameter, T value) {
		// The check runs before the null branch, so clearing a key also needs the parameter to
		// accept null; a refused value throws IllegalArgumentException with this message and
		// leaves the map unchanged.
		Preconditions.checkArgument(parameter.isValidValue(value), "Value %s is not admissible for parameter %s.", value,
				parameter.getParameterName());
		if (value == null) {
			// Removal rather than storing null lets the view fall back to the parameter's default
			// on the next read.
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	@Override
	public Integer getSetting(String key, IntegerParameter intParam) {
		return get(key, intParam);
	}

	@Override
	public Long getSetting(String key, LongParameter longParam) {
		return get(key, longParam);
	}

	@Override
	public Boolean getSetting(String key, BooleanParameter boolParam) {
		return get(key, boolParam);
	}

	@Override
	public Double getSetting(String key, DoubleParameter doubleParam) {
		return get(key, doubleParam);
	}

	@Override
	public String getSetting(String key, StringParameter stringParam) {
		return get(key, stringParam);
	}

	@Override
	public void setSetting(String key, IntegerParameter intParam, Integer value) {
		set(key, intParam, value);
	}

	@Override
	public void setSetting(String key, LongParameter longParam, Long value) {
		set(key, longParam, value);
	}

	@Override
	public void setSetting(String key, BooleanParameter boolParam, Boolean value) {
		set(key, boolParam, value);
	}

	@Override
	public void setSetting(String key, DoubleParameter doubleParam, Double value) {
		set(key, doubleParam, value);
	}

	@Override
	public void setSetting(String key, StringParameter stringParam, String value) {
		set(key, stringParam, value);
	}

}
