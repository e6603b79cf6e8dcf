/*
 * Runs the compiled harness through the simulation engine and checks what EngineResult reports per
 * goal and per vector: reachability, the depth at which a goal was reached, last values of kept
 * variables and each vector's outcome. Each test builds its own HarnessRun, so changes to tasks,
 * harness or settings stay within that test. The cases cover goals reached at different steps, an
 * assumption failing partway, harness runtime errors, a canceled monitor, two engine settings and
 * configurations the engine refuses.
 */
package ct.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ct.core.NullProgressMonitorImpl;
import ct.engine.GoalResult.ReachabilityKind;
import ct.engine.HarnessRun.Vector;
import ct.engine.VectorResult.SimulationOutcome;
import ct.engine.boolobservers.BoolObserverService;
import ct.engine.simulation.CheckAllGoalsOnResultAlgorithm.CheckAllGoalsOnResultParameters;
import ct.engine.simulation.SimulationEngine;
import ct.observer.Variable;
import ct.values.Value;

import java.util.Set;

import org.junit.jupiter.api.Test;

class SimulationEngineTest {

	@Test
	void vectorsReachGoalsAtTheirStepsThroughTheHarness() throws Exception {
		HarnessRun run = new HarnessRun();
		Vector late = new Vector(new double[] { 4, 10 }, new double[] { 1, 5 }, new double[] { 1.5, 1.5 });
		Vector early = new Vector(new double[] { 2 }, new double[] { 1 });

		EngineResult result = run.run(late, early);

		GoalResult qIs2 = result.getResult(run.qIs2);
		assertEquals(ReachabilityKind.REACHABLE, qIs2.getReachability());
		assertEquals(GoalResult.TerminationReason.REACHED_GOAL, qIs2.getTerminationReason());
		// The goal's step count is 1, which matches early's depth of 1 rather than late's 2.
		assertEquals(1L, qIs2.getSteps());
		assertEquals(ReachabilityKind.NOT_REACHED, result.getResult(run.qIs5).getReachability());
		// Depths count from 1: late has q == 2 at its second step, step index 1, hence depth 2.
		assertEquals(2L, result.getReachedDepth(run.qIs2, late));
		assertEquals(1L, result.getReachedDepth(run.qIs2, early));
		// A vector that never reached a goal gives null as its depth, not zero.
		assertNull(result.getReachedDepth(run.qIs5, late));

		VectorResult lateResult = result.getResult(late);
		assertEquals(SimulationOutcome.SIMULATED, lateResult.getSimulationOutcome());
		// late reaches only q == 2, so its covered goals hold only that observer.
		assertEquals(Set.of(run.qIs2), Set.copyOf(lateResult.getCoveredGoals()));
		assertEquals(2.0, lateResult.getVariablesLastValue(run.q).doubleValue());
		// c and d are fixed point with lsb 0.5: c = 1.5 goes in as raw 3, d = c + q comes back as 3.5
		assertEquals(3.5, lateResult.getVariablesLastValue(run.d).doubleValue());
	}

	@Test
	void assumptionFailingAtAStepDropsTheGoalsReachedFromThatStepOn() throws Exception {
		HarnessRun run = new HarnessRun();
		// q == 5 at step 0, a < 0 at step 1, q == 2 at step 2
		Vector vector = new Vector(new double[] { 5, -1, 10 }, new double[] { 1, 1, 5 });

		EngineResult result = run.run(vector);

		// q == 5 at step index 0 gives depth 1, before the assumption fails at step 1.
		assertEquals(1L, result.getReachedDepth(run.qIs5, vector));
		// q == 2 comes at step 2, after the assumption failed, so it gets no depth and the goal
		// stays not reached.
		assertNull(result.getReachedDepth(run.qIs2, vector));
		assertEquals(ReachabilityKind.NOT_REACHED, result.getResult(run.qIs2).getReachability());
	}

	@Test
	void runtimeErrorsOfTheHarness() throws Exception {
		HarnessRun run = new HarnessRun();
		// q == 2 at step 0, division by zero at step 1, q == 5 at step 2
		Vector dividesByZero = new Vector(new double[] { 2, 1, 10 }, new double[] { 1, 0, 2 });
		// q == 5 at step 0, another runtime error at step 1
		Vector otherError = new Vector(new double[] { 10, 1 }, new double[] { 2, -1 });

		EngineResult result = run.run(dividesByZero, otherError);

		// A division by zero still counts as simulated and keeps what was reached before it: q ==
		// 2 at step 0, depth 1.
		assertEquals(SimulationOutcome.SIMULATED, result.getResult(dividesByZero).getSimulationOutcome());
		assertEquals(1L, result.getReachedDepth(run.qIs2, dividesByZero));
		assertNull(result.getReachedDepth(run.qIs5, dividesByZero));
		// Any other runtime error makes the whole vector ERROR: q == 5 at its step 0 is not
		// counted, and asking for a depth on it throws IllegalStateException.
		assertEquals(SimulationOutcome.ERROR, result.getResult(otherError).getSimulationOutcome());
		assertEquals(ReachabilityKind.NOT_REACHED, result.getResult(run.qIs5).getReachability());
		assertThrows(IllegalStateException.class, () -> result.getReachedDepth(run.qIs5, otherError));
		Vector notRun = new Vector(new double[] { 2 }, new double[] { 1 });
		// A vector that was not part of the analysis is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> result.getReachedDepth(run.qIs2, notRun));
	}

	@Test
	void monitorCanceledFromTheStartSkipsEveryVector() throws Exception {
		HarnessRun run = new HarnessRun();
		Vector first = new Vector(new double[] { 2 }, new double[] { 1 });
		Vector second = new Vector(new double[] { 5 }, new double[] { 1 });

		// Canceled from the start, so every vector is SKIPPED and no goal is reached.
		EngineResult result = run.run(new NullProgressMonitorImpl() {
			@Override
			public boolean isCanceled() {
				return true;
			}
		}, first, second);

		assertEquals(SimulationOutcome.SKIPPED, result.getResult(first).getSimulationOutcome());
		assertEquals(SimulationOutcome.SKIPPED, result.getResult(second).getSimulationOutcome());
		assertEquals(ReachabilityKind.NOT_REACHED, result.getResult(run.qIs2).getReachability());
	}

	@Test
	void engineSettingsChangeWhatTheAnalysisAnswers() throws Exception {
		EngineSettingsService settingsService = EngineSettingsService.getInstance();
		Vector reachesBoth = new Vector(new double[] { 2, 5 }, new double[] { 1, 1 });

		HarnessRun withoutPropagation = new HarnessRun();
		// Only q == 2 is activated; with propagation into inactive goals off, q == 5, which the
		// vector does reach at its second step, stays not reached.
		withoutPropagation.tasks.setActivatedGoals(Set.of(withoutPropagation.qIs2));
		// The setting goes on a child path named after the simulation engine id, below the
		// instance's settings.
		settingsService.set(settingsService.createSettingsWithPath(withoutPropagation.engineService.getSettings(withoutPropagation.instance),
				SimulationEngine.ENGINE_ID), CheckAllGoalsOnResultParameters.PROPAGATE_INTO_INACTIVE_GOALS, false);
		EngineResult result = withoutPropagation.run(reachesBoth);
		assertEquals(ReachabilityKind.REACHABLE, result.getResult(withoutPropagation.qIs2).getReachability());
		assertEquals(ReachabilityKind.NOT_REACHED, result.getResult(withoutPropagation.qIs5).getReachability());

		HarnessRun ignoring = new HarnessRun();
		settingsService.set(settingsService.createSettingsWithPath(ignoring.engineService.getSettings(ignoring.instance),
				SimulationEngine.ENGINE_ID), CheckAllGoalsOnResultParameters.IGNORE_SIMULATED_VECTORS_NOT_REACHING_NEW_GOAL_IN_RESULT, true);
		Vector reachesNothingNew = new Vector(new double[] { 5 }, new double[] { 1 });
		// reachesBoth runs first and reaches both goals, so reachesNothingNew adds no new goal
		// and, with the ignore setting on, gets no VectorResult at all.
		result = ignoring.run(reachesBoth, reachesNothingNew);
		assertEquals(SimulationOutcome.SIMULATED, result.getResult(reachesBoth).getSimulationOutcome());
		assertNull(result.getResult(reachesNothingNew));
	}

	@Test
	void misconfiguredAnalysesAreRefused() throws Exception {
		Vector vector = new Vector(new double[] { 2 }, new double[] { 1 });

		HarnessRun notASubset = new HarnessRun();
		// An activated goal that is not among all goals, here q == 3, makes the analysis throw.
		notASubset.tasks.setActivatedGoals(Set.of(BoolObserverService.getInstance().createValueBoolObserver(new Variable("q"), new Value(3))));
		assertThrows(IllegalArgumentException.class, () -> notASubset.run(vector));

		HarnessRun removed = new HarnessRun();
		removed.tasks.removeGoal(removed.qIs5);
		// A removed goal has no result entry at all, rather than a NOT_REACHED one.
		assertNull(removed.run(vector).getResult(removed.qIs5));

		HarnessRun unknownEngine = new HarnessRun();
		EngineInstance instance = unknownEngine.engineService.deriveEngineInstance("NoSuchEngine");
		// The harness is set, so the refusal below comes from the unknown engine id alone.
		instance.setHarness(unknownEngine.harness);
		assertThrows(IllegalArgumentException.class, () -> unknownEngine.engineService.performAnalysis(instance,
				java.util.List.of(unknownEngine.tasks), java.util.List.of(vector), new NullProgressMonitorImpl()));

		HarnessRun cleaned = new HarnessRun();
		// A cleaned instance is refused by later runs.
		cleaned.engineService.cleanEngineInstance(cleaned.instance);
		assertThrows(IllegalArgumentException.class, () -> cleaned.run(vector));

		HarnessRun unknownType = new HarnessRun();
		// The list of inputs is immutable, but its elements are not, so the type of input a can
		// still be changed to "bool", which the engine refuses.
		unknownType.harness.harnessScope.inputs.get(0).variableType = "bool";
		assertThrows(IllegalArgumentException.class, () -> unknownType.run(vector));
	}
}
