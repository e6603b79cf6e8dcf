/*
 * The library's example: the caller's part of running input vectors through a compiled harness
 * (example/harness.c) with the simulation engine, and what the engine answers.
 * Started by example/run.sh, which passes the built harness library as the first argument.
 */
import adt.interfaces.Harness;
import ct.architecture.Identifier;
import ct.core.NullProgressMonitorImpl;
import ct.engine.AnalysisTasks;
import ct.engine.EngineInstance;
import ct.engine.EngineResult;
import ct.engine.EngineService;
import ct.engine.GoalResult;
import ct.engine.VectorResult;
import ct.engine.boolobservers.BoolObserver;
import ct.engine.boolobservers.BoolObserverService;
import ct.engine.simulation.SimulationEngine;
import ct.observer.Variable;
import ct.values.Value;
import ct.vector.accessor.VectorReader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Example {

	/**
	 * An input vector of the example: the values of a, b and c, one per step.
	 */
	static final class Vector implements EngineService.InputVector, VectorReader {
		/**
		 * Returned by both id() and toString(), so it is the label printed for the vector's
		 * results.
		 */
		private final String id;
		/**
		 * One array per signal, with one value per step; the three arrays of a vector must share a
		 * length, since getLength reads only a's.
		 */
		private final Map<Identifier, double[]> signals = new LinkedHashMap<>();

		Vector(String id, double[] a, double[] b, double[] c) {
			this.id = id;
			signals.put(new Identifier("a"), a);
			signals.put(new Identifier("b"), b);
			signals.put(new Identifier("c"), c);
		}

		@Override
		public VectorReader open() {
			// The vector is its own reader, so open hands back the same object and close has
			// nothing to release.
			return this;
		}

		@Override
		public void close() {
		}

		@Override
		public String id() {
			return id;
		}

		@Override
		public long getLength() {
			// For the first vector, a holds three values, giving a length of 3.
			return signals.get(new Identifier("a")).length;
		}

		@Override
		public Value getValue(Identifier identifier, long step) {
			// The step is narrowed to int to index the array; the identifier must be a, b or c,
			// and the step must be below the length.
			return new Value(signals.get(identifier)[(int) step]);
		}

		@Override
		public String toString() {
			return id;
		}
	}

	private static Harness.Variable variable(String name, long id, String lsb) {
		Harness.Variable variable = new Harness.Variable();
		variable.variableIdentifier = name;
		variable.variableType = "int";
		variable.id = id;
		// A non-null lsb makes the variable fixed-point, and the Harness rule wants offset set
		// with it. With lsb 0.5 and offset 0, value = raw * lsb + offset gives 1.5 for raw 3.
		if (lsb != null) {
			variable.lsb = lsb;
			variable.offset = "0";
		}
		return variable;
	}

	public static void main(String[] args) {
		Harness harness = new Harness();
		harness.harnessScope = new Harness.HarnessScope();
		harness.harnessScope.stepFunctionName = "model_step";
		harness.harnessScope.scopeId = "1";
		harness.harnessScope.compiledHarnessDll = new File(args[0]);
		// Order follows the step function's value arrays; the ids 1 to 8 are distinct across
		// inputs and outputs.
		harness.harnessScope.inputs = List.of(variable("a", 1, null), variable("b", 2, null), variable("c", 3, "0.5"));
		harness.harnessScope.outputs = List.of(variable("q", 4, null), variable("d", 5, "0.5"),
				variable("depth_q_is_2", 6, null), variable("depth_q_is_5", 7, null), variable("depth_a_not_negative", 8, null));

		EngineService engineService = EngineService.getInstance();
		EngineInstance instance = engineService.deriveEngineInstance(SimulationEngine.ENGINE_ID);
		// The harness is set on the instance before the analysis, since performAnalysis is given
		// only the instance.
		instance.setHarness(harness);

		BoolObserverService observers = BoolObserverService.getInstance();
		Variable q = new Variable("q");
		// Insertion order is kept, so goals print as q == 2 then q == 5; the keys serve only as
		// labels.
		Map<String, BoolObserver> goals = new LinkedHashMap<>();
		goals.put("q == 2", observers.createValueBoolObserver(q, new Value(2)));
		goals.put("q == 5", observers.createValueBoolObserver(q, new Value(5)));
		// Used below as an assumption, not a goal, so it stays out of goals.
		BoolObserver aNotNegative = observers.createValueBoolObserver(new Variable("a_not_negative"), new Value(1));

		AnalysisTasks tasks = engineService.createAnalysisTasks();
		tasks.setAllGoals(Set.copyOf(goals.values()));
		// Every goal is also activated.
		tasks.setActivatedGoals(Set.copyOf(goals.values()));
		tasks.setAssumptions(Set.of(aNotNegative));
		// Ties each observer, the assumption included, to the output that holds the depth at which
		// it was reached.
		tasks.setGoalToGoalReachedDepthVarMap(Map.of(goals.get("q == 2"), new Variable("depth_q_is_2"),
				goals.get("q == 5"), new Variable("depth_q_is_5"), aNotNegative, new Variable("depth_a_not_negative")));
		Variable d = new Variable("d");
		// Only q and d get last values, which the loop over vectors prints.
		tasks.setVariablesToStoreLastValue(Set.of(q, d));

		// Arrays have three steps in the first two vectors and two in the last; b is 0 at the
		// second step of the second vector.
		List<Vector> vectors = List.of(
				new Vector("reaches both goals", new double[] { 4, 10, 5 }, new double[] { 1, 5, 1 }, new double[] { 1.5, 1.5, 1.5 }),
				new Vector("divides by zero", new double[] { 2, 1, 10 }, new double[] { 1, 0, 2 }, new double[] { 0, 0, 0 }),
				new Vector("breaks the assumption", new double[] { -1, 10 }, new double[] { 1, 2 }, new double[] { 0.5, 0.5 }));

		// The monitor reports nothing and never cancels, so the call runs to its end without
		// progress output.
		EngineResult result = engineService.performAnalysis(instance, List.of(tasks), vectors, new NullProgressMonitorImpl());

		for (Map.Entry<String, BoolObserver> goal : goals.entrySet()) {
			// One summary per goal, over all vectors.
			GoalResult goalResult = result.getResult(goal.getValue());
			System.out.println("goal " + goal.getKey() + ": " + goalResult.getReachability() + ", "
					+ goalResult.getTerminationReason() + ", steps " + goalResult.getSteps());
		}
		for (Vector vector : vectors) {
			VectorResult vectorResult = result.getResult(vector);
			System.out.println("vector '" + vector + "': " + vectorResult.getSimulationOutcome());
			for (Map.Entry<String, BoolObserver> goal : goals.entrySet()) {
				// Coverage and reached depth are asked per vector here, unlike the per-goal
				// summary above.
				System.out.println("  goal " + goal.getKey() + ": covered " + vectorResult.getCoveredGoals().contains(goal.getValue())
						+ ", reached depth " + result.getReachedDepth(goal.getValue(), vector));
			}
			// A variable with no recorded last value prints as null.
			System.out.println("  last values: q = " + vectorResult.getVariablesLastValue(q) + ", d = " + vectorResult.getVariablesLastValue(d));
		}
	}
}
