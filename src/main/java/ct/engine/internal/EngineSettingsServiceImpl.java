/*
 * Reads and writes engine settings through SettingsWithPath views. Parameters can be gathered by
 * reflection from the public static Parameter fields of a class, then copied from one view to
 * another or filled with defaults where nothing is stored. An enum held in a StringParameter is
 * stored by constant name and read back with Enum.valueOf. The other typed get, set and
 * setToDefault overloads forward to the view or to the generic helpers below.
 */
package ct.engine.internal;

import ct.engine.EngineSettingsService;
import ct.engine.SettingsWithPath;
import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.DoubleParameter;
import ct.engine.parameters.EnumParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.LongParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EngineSettingsServiceImpl implements EngineSettingsService {

	/**
	 * Used only by createSettingsWithPath.
	 */
	private final EngineDomainFactory engineDomainFactory = new EngineDomainFactory();

	@Override
	public SettingsWithPath createSettingsWithPath(SettingsWithPath currentSettings, String subSettingsPath) {
		// The new view shares the current store; its path is the current path, a slash and the sub
		// path, so "engine" and "sim" give "engine/sim". The cast needs the store to be a
		// SettingsImpl.
		return engineDomainFactory.createSettingsWithPath((SettingsImpl) currentSettings.getSettings(),
				currentSettings.getPath() + "/" + subSettingsPath);
	}

	/**
	 * A value that the source reads as null is not copied.
	 */
	@Override
	public void copySettings(SettingsWithPath sourceSettings, SettingsWithPath targetSettings, List<Parameter<?>> toCopy) {
		// Parameters are copied in list order; each write goes through the target store's check,
		// so a refused value stops the loop with the parameters before it already copied.
		for (Parameter<?> parameter : toCopy) {
			copy(sourceSettings, targetSettings, parameter);
		}
	}

	private <T extends Object & Comparable<? super T>> void copy(SettingsWithPath source, SettingsWithPath target, Parameter<T> parameter) {
		// A SettingsWithPathImpl source answers with the parameter's default when nothing is
		// stored, so a default can be copied even if the source held no value.
		T value = source.getValueGeneric(parameter);
		if (value != null) {
			target.setValueGeneric(parameter, value);
		}
	}

	@Override
	public void copySettings(SettingsWithPath sourceSettings, SettingsWithPath targetSettings, Class<?> parametersClass) {
		// getAllParameters includes member types and deprecated parameters.
		copySettings(sourceSettings, targetSettings, getAllParameters(parametersClass));
	}

	/**
	 * Each parameter that has a default and no value stored at the path gets its default; values
	 * already present stay. The list is taken as given.
	 */
	@Override
	public void setToDefault(SettingsWithPath settings, List<Parameter<?>> parameters, boolean recursive, boolean includeHiddenParams) {
		for (Parameter<?> parameter : parameters) {
			if (parameter.getDefaultValue() != null) {
				// Parameters without a default are skipped, so their keys stay as they are.
				storeCurrentValue(settings, parameter);
			}
		}
	}

	private <T extends Object & Comparable<? super T>> void storeCurrentValue(SettingsWithPath settings, Parameter<T> parameter) {
		// The read gives the stored value, or else the default; writing it back keeps a stored
		// value and persists a missing default. The write is checked again by the store.
		settings.setValueGeneric(parameter, settings.getValueGeneric(parameter));
	}

	@Override
	public void setToDefault(SettingsWithPath settings, Class<?> fromParamClass, boolean recursive) {
		setToDefault(settings, fromParamClass, recursive, false);
	}

	@Override
	public void setToDefault(SettingsWithPath settings, Class<?> fromParamClass, boolean recursive, boolean parametersHidden) {
		// The LinkedHashSet keeps a parameter found through more than one field or member type
		// only once, in the order it was first found.
		setToDefault(settings, new ArrayList<>(collectParameters(fromParamClass, recursive, parametersHidden, new LinkedHashSet<>())),
				recursive, parametersHidden);
	}

	/**
	 * The public static parameters of c, inherited ones too, and with recursive those of its public
	 * member types. A parameter marked deprecated is hidden.
	 */
	private Set<Parameter<?>> collectParameters(Class<?> c, boolean recursive, boolean includeHidden, Set<Parameter<?>> collected) {
		// getFields yields public fields only, inherited ones too; the field's declared type must
		// be a Parameter, and get(null) reads the static value.
		for (Field field : c.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && Parameter.class.isAssignableFrom(field.getType())
					&& (includeHidden || !field.isAnnotationPresent(Deprecated.class))) {
				try {
					collected.add((Parameter<?>) field.get(null));
				} catch (IllegalAccessException e) {
					// Wrapped unchecked, so callers need not handle a reflection error.
					throw new IllegalStateException(e);
				}
			}
		}
		if (recursive) {
			// getClasses yields the public member classes and interfaces, inherited ones too; all
			// of them add to the one shared set.
			for (Class<?> memberType : c.getClasses()) {
				collectParameters(memberType, true, includeHidden, collected);
			}
		}
		return collected;
	}

	@Override
	public List<Parameter<?>> getAllParameters(Class<?> parametersClass) {
		// Passing true includes deprecated parameters, which setToDefault with a class and no
		// hidden flag leaves out.
		return new ArrayList<>(collectParameters(parametersClass, true, true, new LinkedHashSet<>()));
	}

	@Override
	public String get(SettingsWithPath settings, StringParameter parameter) {
		return settings.getValue(parameter);
	}

	@Override
	public <E extends Enum<?>> E get(SettingsWithPath settings, EnumParameter<E> parameter) {
		return settings.getValue(parameter);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T extends Enum<?>> T get(SettingsWithPath settings, StringParameter parameter, Class<T> enumClass) {
		String name = settings.getValue(parameter);
		// The raw cast satisfies Enum.valueOf's bound; a stored name that matches no constant of
		// enumClass throws IllegalArgumentException.
		return name == null ? null : (T) Enum.valueOf((Class) enumClass, name);
	}

	@Override
	public int get(SettingsWithPath settings, IntegerParameter parameter) {
		// Unboxing a null Integer, when there is neither a stored value nor a default, throws
		// NullPointerException; the long, boolean and double getters below behave the same.
		return settings.getValue(parameter);
	}

	@Override
	public long get(SettingsWithPath settings, LongParameter parameter) {
		return settings.getValue(parameter);
	}

	@Override
	public boolean get(SettingsWithPath settings, BooleanParameter parameter) {
		return settings.getValue(parameter);
	}

	@Override
	public double get(SettingsWithPath settings, DoubleParameter parameter) {
		return settings.getValue(parameter);
	}

	/**
	 * Stores the parameter's default in place of any value.
	 */
	private <T extends Object & Comparable<? super T>> void storeDefault(SettingsWithPath settings, Parameter<T> parameter) {
		// Unlike setToDefault with a list, this overwrites a stored value. A null default removes
		// the key, provided the parameter accepts null.
		settings.setValueGeneric(parameter, parameter.getDefaultValue());
	}

	@Override
	public void setToDefault(SettingsWithPath settings, IntegerParameter parameter) {
		storeDefault(settings, parameter);
	}

	@Override
	public void setToDefault(SettingsWithPath settings, LongParameter parameter) {
		storeDefault(settings, parameter);
	}

	@Override
	public void setToDefault(SettingsWithPath settings, BooleanParameter parameter) {
		storeDefault(settings, parameter);
	}

	@Override
	public void setToDefault(SettingsWithPath settings, DoubleParameter parameter) {
		storeDefault(settings, parameter);
	}

	@Override
	public void setToDefault(SettingsWithPath settings, StringParameter parameter) {
		storeDefault(settings, parameter);
	}

	@Override
	public void set(SettingsWithPath settings, IntegerParameter parameter, Integer value) {
		settings.setValue(parameter, value);
	}

	@Override
	public void set(SettingsWithPath settings, LongParameter parameter, Long value) {
		settings.setValue(parameter, value);
	}

	@Override
	public void set(SettingsWithPath settings, BooleanParameter parameter, Boolean value) {
		settings.setValue(parameter, value);
	}

	@Override
	public void set(SettingsWithPath settings, DoubleParameter parameter, Double value) {
		settings.setValue(parameter, value);
	}

	/**
	 * Stores the constant's name.
	 */
	@Override
	public void set(SettingsWithPath settings, StringParameter parameter, Enum<?> enumItem) {
		// Storing the constant's name is what the get taking an enum class reads back; null clears
		// the key.
		settings.setValue(parameter, enumItem == null ? null : enumItem.name());
	}

	@Override
	public void set(SettingsWithPath settings, StringParameter parameter, String enumItem) {
		// The text is stored as given, without being checked against any enum.
		settings.setValue(parameter, enumItem);
	}

	@Override
	public <E extends Enum<?>> void set(SettingsWithPath settings, EnumParameter<E> parameter, E value) {
		// The view stores the constant by its name.
		settings.setValue(parameter, value);
	}

}
