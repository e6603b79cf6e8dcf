/*
 * Builds the fixture that the simulation engine tests run against: a harness library compiled from
 * C once per JVM, an engine instance of the simulation engine carrying a harness description of
 * that library, and one AnalysisTasks object naming goals, the assumption, depth variables and
 * variables to keep. The library is shared through a static field; the instance, harness and tasks
 * are new per HarnessRun, so a test can alter one run's tasks, harness or settings without
 * touching another. run passes the tasks and the given Vectors to performAnalysis.
 */
package ct.engine;

import adt.interfaces.Harness;
import ct.architecture.Identifier;
import ct.core.DetailedMonitor;
import ct.core.NullProgressMonitorImpl;
import ct.engine.boolobservers.BoolObserver;
import ct.engine.boolobservers.BoolObserverService;
import ct.engine.simulation.SimulationEngine;
import ct.observer.Variable;
import ct.values.Value;
import ct.vector.accessor.VectorReader;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The caller's part of a run of example/harness.c (built here with gcc) through the simulation
 * engine: goals q == 2 and q == 5, assumption a >= 0, last values of q and d kept.
 */
final class HarnessRun {

	/**
	 * Set once by library() under the class lock and then reused by every HarnessRun.
	 */
	private static File library;

	final EngineService engineService = EngineService.getInstance();
	final EngineInstance instance = engineService.deriveEngineInstance(SimulationEngine.ENGINE_ID);
	final Harness harness = new Harness();
	final Variable q = new Variable("q");
	final Variable d = new Variable("d");
	final BoolObserver qIs2;
	final BoolObserver qIs5;
	final AnalysisTasks tasks = engineService.createAnalysisTasks();

	HarnessRun() throws IOException, InterruptedException {
		harness.harnessScope = new Harness.HarnessScope();
		// The step function name and scope id identify the scope inside the compiled library.
		harness.harnessScope.stepFunctionName = "model_step";
		harness.harnessScope.scopeId = "7";
		harness.harnessScope.compiledHarnessDll = library();
		// a and b carry no lsb and so get no offset either; c is fixed point with lsb 0.5.
		harness.harnessScope.inputs = List.of(variable("a", null), variable("b", null), variable("c", "0.5"));
		// The three depth outputs are the variables named for each observer in the goal-to-depth
		// map below.
		harness.harnessScope.outputs = List.of(variable("q", null), variable("d", "0.5"), variable("depth_q_is_2", null),
				variable("depth_q_is_5", null), variable("depth_a_not_negative", null));
		instance.setHarness(harness);

		BoolObserverService observers = BoolObserverService.getInstance();
		qIs2 = observers.createValueBoolObserver(q, new Value(2));
		qIs5 = observers.createValueBoolObserver(q, new Value(5));
		// The assumption holds while the harness output a_not_negative equals 1.
		BoolObserver aNotNegative = observers.createValueBoolObserver(new Variable("a_not_negative"), new Value(1));
		// All goals and activated goals start as the same two observers; tests narrow the
		// activated set or add one outside it.
		tasks.setAllGoals(Set.of(qIs2, qIs5));
		tasks.setActivatedGoals(Set.of(qIs2, qIs5));
		tasks.setAssumptions(Set.of(aNotNegative));
		// The assumption gets a depth variable too, next to the two goals.
		tasks.setGoalToGoalReachedDepthVarMap(Map.of(qIs2, new Variable("depth_q_is_2"), qIs5, new Variable("depth_q_is_5"),
				aNotNegative, new Variable("depth_a_not_negative")));
		tasks.setVariablesToStoreLastValue(Set.of(q, d));
	}

	/**
	 * Synchronized so concurrent callers compile at most once; a failing gcc throws before library
	 * is set, so the next call tries again.
	 */
	private static synchronized File library() throws IOException, InterruptedException {
		if (library == null) {
			File built = new File("target/test-harness/libharness.so");
			built.getParentFile().mkdirs();
			// inheritIO lets gcc's diagnostics appear in the test output.
			Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", built.getPath(), "example/harness.c").inheritIO().start();
			if (gcc.waitFor() != 0) {
				throw new IllegalStateException("gcc failed on example/harness.c");
			}
			library = built;
		}
		return library;
	}

	private static Harness.Variable variable(String name, String lsb) {
		Harness.Variable variable = new Harness.Variable();
		variable.variableIdentifier = name;
		variable.variableType = "int";
		variable.lsb = lsb;
		// Offset "0" accompanies an lsb; without an lsb both stay null.
		variable.offset = lsb == null ? null : "0";
		return variable;
	}

	EngineResult run(DetailedMonitor monitor, Vector... vectors) {
		return engineService.performAnalysis(instance, List.of(tasks), List.of(vectors), monitor);
	}

	EngineResult run(Vector... vectors) {
		return run(new NullProgressMonitorImpl(), vectors);
	}

	/**
	 * An input vector: the values of a, b and c per step (c is 0 where not given).
	 */
	static final class Vector implements EngineService.InputVector, VectorReader {
		private final Map<Identifier, double[]> signals;

		Vector(double[] a, double[] b, double[] c) {
			// Map.of throws on a null array, so all three signals must be given.
			signals = Map.of(new Identifier("a"), a, new Identifier("b"), b, new Identifier("c"), c);
		}

		Vector(double[] a, double[] b) {
			// c becomes all zeros with as many steps as a.
			this(a, b, new double[a.length]);
		}

		@Override
		public VectorReader open() {
			// Returns itself, so close has nothing to release and the vector can be opened any
			// number of times.
			return this;
		}

		@Override
		public void close() {
		}

		@Override
		public String id() {
			// Vector does not override toString, so the id is Object's identity-based string and
			// two vectors with equal values still get different ids.
			return toString();
		}

		@Override
		public long getLength() {
			// The length is taken from a alone; shorter b or c arrays would fail in getValue.
			return signals.get(new Identifier("a")).length;
		}

		@Override
		public Value getValue(Identifier identifier, long step) {
			return new Value(signals.get(identifier)[(int) step]);
		}
	}
}
