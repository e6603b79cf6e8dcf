/*
 * Exercises the engine settings service on a small tree of parameter interfaces: TestParameters
 * inherits COUNT from BaseParameters and holds a nested interface with FLAG. Every test reads and
 * writes through SettingsWithPath objects that are either root, the settings of one engine
 * instance, or child paths created under it. The tests cover default lookup, how values are kept
 * apart between paths, refusal of invalid values, enum storage by constant name, copying and
 * resetting by parameter class, and discovery of inherited and nested parameters.
 */
package ct.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ct.engine.parameters.BooleanParameter;
import ct.engine.parameters.EnumParameter;
import ct.engine.parameters.IntegerParameter;
import ct.engine.parameters.Parameter;
import ct.engine.parameters.StringParameter;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EngineSettingsServiceTest {

	enum Color { RED, GREEN, BLUE }

	public interface BaseParameters {
		/**
		 * Default 2 within bounds 1 to 10, so 11 is refused below; the false flag makes null a
		 * refused value, as ParameterTest shows for the same flag.
		 */
		IntegerParameter COUNT = new IntegerParameter(BaseParameters.class, "count", false, 2, 1, 10);
	}

	public interface TestParameters extends BaseParameters {
		/**
		 * The default "fast" has to be in the list of allowed values, or the constructor throws,
		 * as ParameterTest checks with "x".
		 */
		StringParameter MODE = new StringParameter(TestParameters.class, "mode", false, "fast", List.of("fast", "slow"));
		/**
		 * Nullable and given no default or value list; used below to hold an enum's constant name
		 * as a string.
		 */
		StringParameter NAME = new StringParameter(TestParameters.class, "name", true);
		EnumParameter<Color> COLOR = new EnumParameter<>(TestParameters.class, "color", true, Color.RED, Color.class);

		interface Nested {
			/**
			 * Declared one interface deeper, yet still counted as a parameter of TestParameters by
			 * getAllParameters and copySettings.
			 */
			BooleanParameter FLAG = new BooleanParameter(Nested.class, "flag", true, false);
		}
	}

	private final EngineSettingsService service = EngineSettingsService.getInstance();
	/**
	 * All child paths in these tests are created below the settings of the engine instance derived
	 * from the id "any".
	 */
	private final SettingsWithPath root = EngineService.getInstance().getSettings(EngineService.getInstance().deriveEngineInstance("any"));

	@Test
	void defaultsAreReadAndPathsKeepTheirValuesApart() {
		// Nothing is set on "a" yet, so the read falls through to COUNT's default of 2.
		SettingsWithPath a = service.createSettingsWithPath(root, "a");
		assertEquals(2, service.get(a, TestParameters.COUNT));

		service.set(a, TestParameters.COUNT, 5);

		assertEquals(5, service.get(a, TestParameters.COUNT));
		// The value set on "a" reaches neither its parent, its sibling "b" nor its own child "x",
		// which all still read the default 2.
		assertEquals(2, service.get(root, TestParameters.COUNT));
		assertEquals(2, service.get(service.createSettingsWithPath(root, "b"), TestParameters.COUNT));
		assertEquals(2, service.get(service.createSettingsWithPath(a, "x"), TestParameters.COUNT));
	}

	@Test
	void refusedValuesThrowAndStoreNothing() {
		service.set(root, TestParameters.COUNT, 3);
		service.set(root, TestParameters.MODE, "slow");

		// Each refused set throws: 11 is above the upper bound 10, null is not allowed, "medium"
		// is not in MODE's list, and 0 threads is refused.
		assertThrows(IllegalArgumentException.class, () -> service.set(root, TestParameters.COUNT, 11));
		assertThrows(IllegalArgumentException.class, () -> service.set(root, TestParameters.COUNT, (Integer) null));
		assertThrows(IllegalArgumentException.class, () -> service.set(root, TestParameters.MODE, "medium"));
		assertThrows(IllegalArgumentException.class, () -> service.set(root, Engine.EngineParameters.MAX_NUMBER_OF_THREADS, 0));

		// After the refusals the values set just before are still in place, so a refused set
		// leaves the stored value unchanged.
		assertEquals(3, service.get(root, TestParameters.COUNT));
		assertEquals("slow", service.get(root, TestParameters.MODE));
		assertEquals(1, service.get(root, Engine.EngineParameters.MAX_NUMBER_OF_THREADS));
	}

	@Test
	void enumsAreStoredByConstantName() {
		assertEquals(Color.RED, service.get(root, TestParameters.COLOR));
		service.set(root, TestParameters.COLOR, Color.BLUE);
		assertEquals(Color.BLUE, service.get(root, TestParameters.COLOR));

		// A StringParameter given an enum constant stores its name, read back as the string
		// "GREEN" or, with the enum class, as Color.GREEN.
		service.set(root, TestParameters.NAME, Color.GREEN);
		assertEquals("GREEN", service.get(root, TestParameters.NAME));
		assertEquals(Color.GREEN, service.get(root, TestParameters.NAME, Color.class));
	}

	@Test
	void copySettingsCopiesTheClassParameters() {
		SettingsWithPath source = service.createSettingsWithPath(root, "source");
		SettingsWithPath target = service.createSettingsWithPath(root, "target");
		service.set(source, TestParameters.COUNT, 7);
		service.set(source, TestParameters.Nested.FLAG, true);
		service.set(target, TestParameters.MODE, "slow");

		// Every parameter of TestParameters is copied, including the inherited COUNT and the
		// nested FLAG; MODE was never set on the source, so the target's "slow" is replaced by the
		// default "fast".
		service.copySettings(source, target, TestParameters.class);

		assertEquals(7, service.get(target, TestParameters.COUNT));
		assertEquals(true, service.get(target, TestParameters.Nested.FLAG));
		assertEquals("fast", service.get(target, TestParameters.MODE));
	}

	@Test
	void setToDefaultKeepsPresentValuesInClassFormAndReplacesThemInSingleForm() {
		service.set(root, TestParameters.COUNT, 7);

		// The class form with true keeps COUNT's present value 7; the single-parameter form below
		// replaces it with the default 2.
		service.setToDefault(root, TestParameters.class, true);
		assertEquals(7, service.get(root, TestParameters.COUNT));

		service.setToDefault(root, TestParameters.COUNT);
		assertEquals(2, service.get(root, TestParameters.COUNT));
	}

	@Test
	void getAllParametersFindsInheritedAndNestedParameters() {
		List<Parameter<?>> parameters = service.getAllParameters(TestParameters.class);

		assertEquals(Set.of(TestParameters.COUNT, TestParameters.MODE, TestParameters.NAME, TestParameters.COLOR, TestParameters.Nested.FLAG),
				Set.copyOf(parameters));
		// Comparing as sets ignores order; the size check adds that each of the five parameters
		// appears once.
		assertEquals(5, parameters.size());
	}
}
