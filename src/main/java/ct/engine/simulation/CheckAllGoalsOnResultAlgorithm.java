package ct.engine.simulation;

import ct.core.DetailedMonitor;
import ct.engine.AnalysisTasks;
import ct.engine.EngineInstance;
import ct.engine.GoalResult;
import ct.engine.SettingsWithPath;
import ct.engine.internal.Algorithm;
import ct.engine.parameters.BooleanParameter;
import ct.vector.accessor.VectorReader;

/**
 * {@code CheckAllGoalsOnResultAlgorithm} defines an interface for a simulation stage that checks
 * whether the effect vectors of the simulated states satisfy goals.
 * 
 */
public interface CheckAllGoalsOnResultAlgorithm extends Algorithm {
    /**
     *{@code CheckAllGoalsOnResultParameters} defines the parameters for an
     * algorithm that checks all goal on the result of a simulation.
     */
    public interface CheckAllGoalsOnResultParameters {
        /**
         * Whether simulated vectors that do not reach a new goal are ignored
         * in the result.
         */
        static final BooleanParameter IGNORE_SIMULATED_VECTORS_NOT_REACHING_NEW_GOAL_IN_RESULT =
                new BooleanParameter(
                        CheckAllGoalsOnResultParameters.class,
                        "ignore_sim_vectors_not_reaching_new_goal",
                        true,
                        false);

        /**
         * Specifies whether goal results for inactive goals are also propagated 
         * on checking all goals on states.  
         */
        static final BooleanParameter PROPAGATE_INTO_INACTIVE_GOALS = new BooleanParameter(
                CheckAllGoalsOnResultAlgorithm.class,
                "propagate_into_inactive",
                true,
                true);

        /**
         * All three parameters are optional booleans, with defaults false, true and false. Full
         * names take the namespace's canonical name. The first key is therefore
         * ct.engine.simulation.CheckAllGoalsOnResultAlgorithm.CheckAllGoalsOnResultParameters::ignore_sim_vectors_not_reaching_new_goal,
         * while this one and the propagate flag are prefixed
         * ct.engine.simulation.CheckAllGoalsOnResultAlgorithm::. Fields declared in an interface
         * are implicitly public.
         */
        @Deprecated
        static final BooleanParameter CONTRADICTING_GOAL_RESULTS_ALLOWED_REACHABLE_WINS =
                new BooleanParameter(
                        CheckAllGoalsOnResultAlgorithm.class,
                        "contradicting_goal_results_allowed_reachable_wins",
                        true,
                        false);

    }

    /**
     * Checks goals with the effect vectors.
     *
     * @param engine to access and create states.
     * @param tasks with the goals.
     * @param vectors of a simulation.
     * @param vectorIndex the index of the simulated vector in the 'vector'
     *            array/list
     * @param resultVectors the result of the simulation.
     * @param settings additional settings.
     * @param monitor the monitor.
     */
    void updateGoalReachability(EngineInstance engine, AnalysisTasks tasks, VectorReader vectors,
            long vectorIndex, VectorReader resultVectors, SettingsWithPath settings,
            DetailedMonitor monitor);

    /**
     * Initializes all goals with the given {@link GoalResult.ReachabilityKind}.
     *
     * @param engine the engine instance.
     * @param tasks with the goals.
     * @param settings additional settings.
     * @param reachabilityKind to initialize the goal results.
     */
    void initializeResults(EngineInstance engine, AnalysisTasks tasks, SettingsWithPath settings,
            GoalResult.ReachabilityKind reachabilityKind);


    /**
     * Marks the given vectors as skipped, for cases in which no explicit goal
     * checking has been performed on them.
     * 
     * @param engine the engine instance
     * @param vectors the vectors to mark
     */
    void markSkipped(EngineInstance engine, VectorReader vectors);


    /**
     * Creates an instance of an {@link CheckAllGoalsOnResultAlgorithm}.
     *
     * @return a new checker algorithm.
     */
    static CheckAllGoalsOnResultAlgorithm getInstance() {
        // Each call builds a new instance, so callers get no shared checker from this factory.
        return new CheckAllGoalsOnResultAlgorithmImpl();
    }
}
