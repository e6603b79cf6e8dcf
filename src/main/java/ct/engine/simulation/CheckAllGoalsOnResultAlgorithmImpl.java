package ct.engine.simulation;

import com.google.common.base.Preconditions;

import ct.core.DetailedMonitor;
import ct.engine.AnalysisTasks;
import ct.engine.EngineInstance;
import ct.engine.EngineSettingsService;
import ct.engine.GoalResult;
import ct.engine.SettingsWithPath;
import ct.engine.VectorResult;
import ct.engine.boolobservers.BoolObserver;
import ct.engine.boolobservers.BoolObserverImpl;
import ct.engine.internal.AlgorithmImpl;
import ct.engine.internal.AnalysisTasksImpl;
import ct.engine.internal.EngineDomainFactory;
import ct.engine.internal.EngineInstanceImpl;
import ct.engine.internal.EngineResultImpl;
import ct.engine.internal.GoalResultImpl;
import ct.engine.internal.VectorResultImpl;
import ct.observer.Variable;
import ct.values.Value;
import ct.vector.accessor.VectorReader;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Pattern ALGORITHM CLASS
 *
 * Algorithm to find the predicates (Goal) that are satisfiable by simulating the input vector relative do the specified goals.
 *
 */
public class CheckAllGoalsOnResultAlgorithmImpl extends AlgorithmImpl implements CheckAllGoalsOnResultAlgorithm {

  private static Logger logger = LoggerFactory.getLogger(CheckAllGoalsOnResultAlgorithmImpl.class);
  private EngineDomainFactory engineDomainFactory;

  public CheckAllGoalsOnResultAlgorithmImpl(){
    this(EngineSettingsService.getInstance(), new EngineDomainFactory());
  }

  public CheckAllGoalsOnResultAlgorithmImpl(EngineSettingsService engineSettingsService, EngineDomainFactory engineDomainFactory) {
    super(engineSettingsService);
    this.engineDomainFactory = engineDomainFactory;
  }

  @Override
  public void setDefaults(SettingsWithPath settings, boolean fillOnlyMissing) {

    engineSettingsService.setToDefault(settings, CheckAllGoalsOnResultAlgorithm.class, fillOnlyMissing);
  }

  /**
   * Returns every goal when PROPAGATE_INTO_INACTIVE_GOALS is set, otherwise only the activated
   * ones. The set from the tasks is returned as is, not copied here.
   */
  protected Set<BoolObserverImpl> getRelevantGoals(AnalysisTasksImpl tasks, SettingsWithPath settings){
    Set<BoolObserverImpl> goalsToBeChecked = null;
    if (settings.getValue(CheckAllGoalsOnResultParameters.PROPAGATE_INTO_INACTIVE_GOALS)) {
      goalsToBeChecked = tasks.getAllGoalsImpl();
    } else {
      goalsToBeChecked = tasks.getActivatedGoalsImpl();
    }
    return goalsToBeChecked;
  }

  /**
   * Merges one source outcome into the stored goal result. Reachability proven by a vector is
   * never downgraded, and a source that carries no reachability never overwrites REACHABLE or
   * UNREACHABLE data. A contradiction throws IllegalStateException unless
   * contradictingGoalsAllowedReachableWins is set, in which case REACHABLE is kept or taken.
   */
  private void updateResult(GoalResult.ReachabilityKind srcReachKind, GoalResult.TerminationReason srcTermination, Long srcSteps, GoalResultImpl targetResult, BoolObserver targetGoal, VectorReader originalVector, Boolean contradictingGoalsAllowedReachableWins) {

    Preconditions.checkNotNull(srcReachKind);
    Preconditions.checkNotNull(srcTermination);
    Preconditions.checkNotNull(targetResult);
    Preconditions.checkNotNull(targetGoal);

    GoalResult.ReachabilityKind tgtReachKind      = targetResult.getReachability();
    GoalResult.TerminationReason tgtTermination   = targetResult.getTerminationReason();
    Long tgtSteps                                 = targetResult.getSteps();

    switch (srcReachKind) {
        case REACHABLE : {
            // srcSteps is the length of the vector reaching the goal and is stored with it, so it
            // must be present.
            Preconditions.checkNotNull(srcSteps, "Found a vector, expecting non-null depth.");

            switch(tgtReachKind) {
              // Once REACHED_GOAL is recorded it is kept. Any other reason is replaced by the
              // source's reason.
              case REACHABLE:               // src = REACHABLE, tgt = REACHABLE
                // update termination reason


                if ((srcTermination == GoalResult.TerminationReason.REACHED_GOAL) ||
                    (tgtTermination != GoalResult.TerminationReason.REACHED_GOAL)) {
                  // replace the existing reason if the result we want to
                  // add indicates that a goal has been reached, but
                  // replace it also if none of the two results indicates
                  // that a goal has been reached
                  targetResult.setTerminationReason(srcTermination);
                }
                // add vector redundantly -
                // addVector takes care of avoiding duplicate storage
                targetResult.addVector(originalVector, null, srcSteps);
                break;
              case UNREACHABLE: {           // src = REACHABLE, tgt = UNREACHABLE
                // A null target depth means unreachable without a bound. Example: marked
                // unreachable up to 10 and now reached at 7 is a contradiction. Marked up to 5 and
                // reached at 7 is not, and simply upgrades to REACHABLE.
                if (tgtSteps == null || tgtSteps >= srcSteps) {
                  // contradiction: the goal was marked unreachable up to a depth covering the found vector
                  if(!contradictingGoalsAllowedReachableWins) {
                    throw new IllegalStateException("Goal " + targetGoal + " has been marked unreachable with a depth of " + tgtSteps +
                        ", but now a vector has been found that reaches" +
                        " the goal at depth " + srcSteps + ".");
                  } else {
                    logger.debug("[IGNORE] Goal {} has been marked unreachable with a depth of {}, but now a vector has been found that reaches the goal at depth {}.", targetGoal, tgtSteps, srcSteps);
                  }
                }
                // Should be half reached, no need to check the TerminationReason

                // delete unreachability data
                targetResult.setSteps(null);
                // update data
                targetResult.setReachability(srcReachKind);
                // Reachability, steps and reason are overwritten together so no stale
                // unreachability depth survives.
                targetResult.setTerminationReason(srcTermination);

                // add vector redundantly -
                // addVector takes care of avoiding duplicate storage
                targetResult.addVector(originalVector, null, srcSteps);
                break;
              }
              // An UNKNOWN or INVALID target carries no proof, so its simulated vectors and steps
              // are dropped before the reaching vector is stored.
              default:                        // src = REACHABLE, tgt = UNKNOWN/INVALID
                // set all fields, vectors are by definition not present
                targetResult.clearEngineSimulatedVectors();
                targetResult.setSteps(null);
                // update data
                targetResult.setReachability(srcReachKind);
                targetResult.setTerminationReason(srcTermination);
                // add vector redundantly -
                // addVector takes care of avoiding duplicate storage
                targetResult.addVector(originalVector, null, srcSteps);
                break;
            }

            break;
        }


        case UNREACHABLE :
            switch(tgtReachKind) {
              case REACHABLE:               // src = UNREACHABLE, tgt = REACHABLE
                // Source says unreachable up to srcSteps, but a vector already reached the goal at
                // tgtSteps. A null or covering source bound contradicts it. Example: reached at 4
                // and unreachable up to 6 contradicts.
                if (srcSteps == null || srcSteps >= tgtSteps) {
                  // this is definitely bad
                  if(contradictingGoalsAllowedReachableWins) {
                    // we silently ignore the fact that we should mark some goal as unreachable
                    // it's reachable via the other vector anyhow
                    logger.debug("[IGNORE] Goal {} has been marked reachable with a depth of {}, but now should be marked unreachable at depth {}.", targetGoal, tgtSteps, srcSteps);
                  } else {
                    throw new IllegalStateException("Goal " + targetGoal + " has been marked reachable with a depth of " + tgtSteps +
                        ", but now should be marked unreachable at depth " + srcSteps + ".");
                  }
                }
                // else nothing shall happen - reachability Data must not be destroyed


                break;  // do-nothing-branch
              case UNREACHABLE:             // src = UNREACHABLE, tgt = UNREACHABLE
                // Keeps the stronger bound: a null source bound (unbounded) always wins, otherwise
                // the deeper one. Example: stored 5 and source 8 give 8. A stored null stays null
                // against a numeric source.
                if (srcSteps == null || (tgtSteps != null && srcSteps > tgtSteps)) {
                  targetResult.setTerminationReason(srcTermination);
                  targetResult.setSteps(srcSteps);
                }
                // else nothing shall happen
                break;
              default:                      // src = UNREACHABLE, tgt = UNKNOWN/INVALID
                // set all fields, vectors are by definition not present
                targetResult.clearEngineSimulatedVectors();
                targetResult.setSteps(null);
                // update data
                targetResult.setReachability(srcReachKind);
                targetResult.setTerminationReason(srcTermination);
                targetResult.setSteps(srcSteps);
                break;
            }

            break;


        // Sources such as UNKNOWN or NOT_REACHED only replace targets that are not REACHABLE or
        // UNREACHABLE.
        default : {
            // those two cases do the same - adjust reachability , setting some status
            switch(tgtReachKind) {
              case REACHABLE:               // REACHABLE / UNREACHABLE, REACHABLE (2)
              case UNREACHABLE:
                // do-nothing-branch, because it would destroy reachability information!
                // This case under the default-case means, that the source-result in fact does NOT give reachability
                // information -> delete nothing
                break;
              default:                      // REACHABLE / UNREACHABLE, UNKNOWN / INVALID
                // Update all fields
                targetResult.clearEngineSimulatedVectors();
                targetResult.setSteps(null);
                // update data
                targetResult.setReachability(srcReachKind);
                targetResult.setTerminationReason(srcTermination);
                targetResult.setSteps(srcSteps);
                // add vector, because goal is not (yet) REACHABLE, which is the only case where
                // additional vector storage leads to nonredundancy
                if (srcSteps != null) {
                  targetResult.addVector(originalVector, null, srcSteps);
                }
                break;
            }
          break;
        }
      }
  }

  /**
   * Reads each observer's depth variable at the last step of the simulation output and limits
   * goals to the indices before the first assumption violation. It then merges REACHABLE into each
   * goal that was hit. The monitor is finished in the finally block even on the early return or an
   * exception.
   */
  @Override
  public void updateGoalReachability(EngineInstance engineInstance, AnalysisTasks tasks, VectorReader simulationOutput, long vectorLength, VectorReader originalVector, SettingsWithPath settings, DetailedMonitor monitor) {
    Preconditions.checkNotNull(tasks);
    Preconditions.checkNotNull(engineInstance);
    Preconditions.checkNotNull(settings);
    Preconditions.checkArgument(tasks instanceof AnalysisTasksImpl);
    Preconditions.checkArgument(engineInstance instanceof EngineInstanceImpl);
    EngineInstanceImpl engineInstanceImpl = (EngineInstanceImpl) engineInstance;

    try {
      setNotCancelable(monitor);

      setTaskDescription(monitor,"propagating result");
      fillDefaults(settings);

      EngineResultImpl result = engineInstanceImpl.getEngineResult();
      // Both settings must be present after fillDefaults. A null value throws NullPointerException
      // here rather than during unboxing later.
      Boolean ignoreSimVecsNoNewGoal = Preconditions.checkNotNull(settings.getValue(CheckAllGoalsOnResultParameters.IGNORE_SIMULATED_VECTORS_NOT_REACHING_NEW_GOAL_IN_RESULT));
      Boolean contradictingGoalsAllowedReachableWins = Preconditions.checkNotNull(settings.getValue(CheckAllGoalsOnResultParameters.CONTRADICTING_GOAL_RESULTS_ALLOWED_REACHABLE_WINS));

      // Get the Set of input Goals
      Set<BoolObserverImpl>  goalsToBeChecked = getRelevantGoals((AnalysisTasksImpl)tasks, settings);
      Set<BoolObserver> assumptions         = tasks.getAssumptions();

      // set the initial progress
      setTotalAmount(monitor, goalsToBeChecked.size());

      // Depth variables hold the first depth at which their observer held, so only their final
      // value is read. With vectorLength 0 this is -1.
      long lastIndex = vectorLength-1;

      // A variable-goal map is required to determine the evaluation result
      Map<BoolObserver,Variable> depthVarMap = tasks.getGoalToGoalReachedDepthVarMap();


      // Starts one past the last index, so with no violated assumption every step of the vector
      // counts.
      long lastIndexAtWhichAssumptionsHold = originalVector.getLength();

      // Each assumption can only lower the bound. Example: depth value 4 gives violation index 3
      // and bound 2, and a later violation at 5 leaves the bound at 2.
      for (BoolObserver assumption : assumptions) {

        Long firstIndexOfAssumptionViolation = null;

        // no need to check this, if a previous violated assumption
        // happens earlier anyhow
        if (0L <= lastIndexAtWhichAssumptionsHold) {
          Variable interfaceDefinition = depthVarMap.get(assumption);
          Value value = simulationOutput.getValue(ValueProvider.getIdentifier(interfaceDefinition), lastIndex);
          firstIndexOfAssumptionViolation = value.longValue();
          if (firstIndexOfAssumptionViolation == 0) {
            firstIndexOfAssumptionViolation = null;
          } else {
            // negative: convert from position to index
            // positive: as is
            firstIndexOfAssumptionViolation--;
          }
        }

        // if some goal or subsequent assumption
        // has only been reached after a violation,
        // it must be suppressed
        if ((firstIndexOfAssumptionViolation != null) && (firstIndexOfAssumptionViolation <= lastIndexAtWhichAssumptionsHold)) {
          // A violation at index 0 gives -1, which excludes every goal for this vector.
          lastIndexAtWhichAssumptionsHold = firstIndexOfAssumptionViolation - 1; // the very violation itself must be ignored as well,
          // so the -1

          logger.info("Assumption observer {} ({}) is violated in step {} (0-based).", assumption, assumption, firstIndexOfAssumptionViolation);

          // the case of first failure set we can abort immediately,
          // since no further failing goals nor success must be checked
          if (firstIndexOfAssumptionViolation == 0) {
            break;
          }

        }
      }
      // assumption semantics:
      // the latest success index of an assumption must be carried over,
      // and the most recently examined assumption is even the one constraining the lowest success index

      // it is important that assumptions handled first and goals afterwards,
      // since it is semantics that each goal must have occurred at first before that the assumption is violated,
      // if a goal and an assumption coincide that's fulfilled!

      // shortcut for the ignoreSimVecsNoNewGoal optimization
      if (ignoreSimVecsNoNewGoal) {
        // When the option is set and no goal that is not already REACHABLE is hit within the
        // bound, the method returns before any vector result is recorded.
        boolean someNewGoalsReached = false;
        if (lastIndexAtWhichAssumptionsHold >= 0) {
          for (BoolObserverImpl goal : goalsToBeChecked) {
            GoalResultImpl goalResult = result.getResult(goal);
            if ((goalResult != null) && (goalResult.getReachability() == GoalResult.ReachabilityKind.REACHABLE)) {
              continue;
            }
            Long firstIndexOfValueTrue = null;

            if (0L <= lastIndexAtWhichAssumptionsHold) {
              // model variable -> observation variable -> observation depth variable
              Variable interfaceDefinition = depthVarMap.get(goal);
              Value value = simulationOutput.getValue(ValueProvider.getIdentifier(interfaceDefinition), lastIndex);
              // 0 means not found, otherwise the first found depth is indicated
              firstIndexOfValueTrue = value.longValue();
              if (firstIndexOfValueTrue == 0) {
                firstIndexOfValueTrue = null;
              } else {
                // negative: convert from position to index
                // positive: as is
                firstIndexOfValueTrue--;
              }
              // A goal first true beyond the bound was reached only after an assumption failed and
              // does not count.
              if ((firstIndexOfValueTrue != null) && (firstIndexOfValueTrue > lastIndexAtWhichAssumptionsHold)) {
                firstIndexOfValueTrue = null;
              }
            }

            if (firstIndexOfValueTrue != null) {
              someNewGoalsReached = true;
              break;
            }
          }
        }
        if (!someNewGoalsReached) {
          return; // skip processing, jump to "finally"
        }
      }


      // vector status data can now be set,
      // and it is plain old and boring SIMULATED

      VectorResultImpl vectorResult = result.getResult(originalVector);
      if (vectorResult == null) {
        vectorResult = engineDomainFactory.createVectorResult();
        result.setResult(originalVector, vectorResult);
      }
      vectorResult.setSimulationOutcome(VectorResult.SimulationOutcome.SIMULATED);

      // record last values if requested
      for (Variable signal : tasks.getVariablesToStoreLastValue()) {
        // Last values are taken at the final step of the simulation output.
        Value value = simulationOutput.getValue(ValueProvider.getIdentifier(signal), vectorLength-1);
        vectorResult.setVariableLastValue(signal, value);
      }

      long maxLengthSomeNewGoalCovered = 0;

      for (BoolObserverImpl goal : goalsToBeChecked) {
        GoalResultImpl goalResult = result.getResult(goal);

        // whether the goal has already been reached by a previous vector
        boolean goalAlreadyReached = goalResult != null && goalResult.getReachability() == GoalResult.ReachabilityKind.REACHABLE;

        Long firstIndexOfValueTrue = null;

        // With the bound below 0 the goal is treated as not reached for this vector, and no
        // unreachability is recorded either.
        if (lastIndexAtWhichAssumptionsHold >= 0) {
          // search for first evaluation where goal holds only if at least index 0 is valid according to the assumptions


            if (0L <= lastIndexAtWhichAssumptionsHold) {  // should be fine, since we checked above for >= 0, and 0 is the min index.
              // Every checked goal must have a depth variable, otherwise IllegalStateException is
              // thrown.
              Preconditions.checkState(depthVarMap.containsKey(goal), "DeptVarMap does not contain " + goal.getRepresentation().getVariable().identifier());
              // from interface definition to observations to evaluation result
              Variable interfaceDefinition = depthVarMap.get(goal);
              Value value = simulationOutput.getValue(ValueProvider.getIdentifier(interfaceDefinition), lastIndex);
              // 0 means not found, otherwise the first found depth is indicated
              firstIndexOfValueTrue = value.longValue();
              if (firstIndexOfValueTrue == 0) {
                firstIndexOfValueTrue = null;
              } else {
                // negative: convert from position to index
                // positive: as is
                firstIndexOfValueTrue--;
              }

              // TODO: is .. also okay, if it occurs at the exact same index where the assumption failed
              // outcome: violated assumption is reported, but this index is not yet considered for other observers,
              // so the goal is reported to be reached at this index, where some assumption failed...
              // note that this is a very subtle special case anyhow and only occurs for low signal lengths!
              // same semantics as in dynamic simulation case ?!
              if ((firstIndexOfValueTrue != null) && (firstIndexOfValueTrue > lastIndexAtWhichAssumptionsHold)) {
                // Because the bound is one below the violating index, a goal first true at that
                // very index is dropped. Example: violation at 4 gives bound 3, so a goal at 4 is
                // dropped and one at 3 is kept.
                firstIndexOfValueTrue = null;
              }
            }



        } else {
          // even the input vector itself is bad in terms of violating some assumption in the beginning already, we are fucked to make any statement about goal reachability anyways...
          // unreachability due to user-level assumption override makes absolutely no sense for the goal at all
          // so just gloss over the goal for this single vector
          firstIndexOfValueTrue = null;
        }

        if (firstIndexOfValueTrue != null) {
          logger.info("Goal observer {} ({}) is reached in step {} (0-based).", goal, goal, firstIndexOfValueTrue);
          vectorResult.getCoveredGoals().add(goal);

            // A fresh result starts as UNKNOWN so that updateResult takes its default branch and
            // sets every field.
            if (goalResult == null) {
              goalResult = engineDomainFactory.createGoalResult();
              result.setResult(goal, goalResult);

              goalResult.setReachability(GoalResult.ReachabilityKind.UNKNOWN);
            }

            // longer vector -> set reached, add vector
            long lengthOfVectorWhenReachingGoal = firstIndexOfValueTrue + 1;

            // transfer knowledge from simLength ; depthOfReaching -> depthStatus ; newDepth
            // the input vector covers more => this has been proven by simulation
            this.updateResult(GoalResult.ReachabilityKind.REACHABLE, GoalResult.TerminationReason.REACHED_GOAL, lengthOfVectorWhenReachingGoal, goalResult, goal, originalVector, contradictingGoalsAllowedReachableWins);


            if (!goalAlreadyReached) {
              if (lengthOfVectorWhenReachingGoal > maxLengthSomeNewGoalCovered) {
                maxLengthSomeNewGoalCovered = lengthOfVectorWhenReachingGoal;
              }
            }
        }

      // progress more
        addCompletedAmount(monitor, 1);
    }
    } finally {
      setFinishedAndRemove(monitor);
    }
  }

  /**
   * Only UNKNOWN or NOT_REACHED are accepted as defaults. Results already present are left
   * untouched. New ones get TerminationReason OTHER. All goals are covered, not just activated
   * ones.
   */
  @Override
  public void initializeResults(EngineInstance instance, AnalysisTasks tasks, SettingsWithPath settings, GoalResult.ReachabilityKind defaultKind){

    Preconditions.checkNotNull(tasks);
    Preconditions.checkNotNull(instance);
    Preconditions.checkNotNull(settings);
    Preconditions.checkArgument(tasks instanceof AnalysisTasksImpl);
    Preconditions.checkArgument(instance instanceof EngineInstanceImpl);
    Preconditions.checkArgument(defaultKind == GoalResult.ReachabilityKind.UNKNOWN || defaultKind == GoalResult.ReachabilityKind.NOT_REACHED);

    EngineInstanceImpl engineInstanceImpl = (EngineInstanceImpl) instance;

    fillDefaults(settings);

    // ensure a result object is available for every goal, so that clients do not have to deal with
    // nulls as results...
    EngineResultImpl result = Preconditions.checkNotNull(engineInstanceImpl.getEngineResult(), "Engine result unexpectedly null.");
    Set<BoolObserverImpl> goals = ((AnalysisTasksImpl) tasks).getAllGoalsImpl();
    for(BoolObserverImpl goal : goals){
      GoalResultImpl goalResult = result.getResult(goal);
      if(goalResult == null){
        goalResult = engineDomainFactory.createGoalResult();
        goalResult.setReachability(defaultKind);
        goalResult.setTerminationReason(GoalResult.TerminationReason.OTHER);
        result.setResult(goal, goalResult);
      }
    }

  }

  /**
   * Always replaces any existing result for the vector with a new SKIPPED one. A
   * non-EngineInstanceImpl argument fails on the cast.
   */
  @Override
  public void markSkipped(EngineInstance instance, VectorReader vector) {

    EngineInstanceImpl engineInstanceImpl = (EngineInstanceImpl) instance;
    EngineResultImpl engineResult = engineInstanceImpl.getEngineResult();

    // the vector status is now known - skipped
    VectorResultImpl vectorResult = engineDomainFactory.createVectorResult();
    vectorResult.setSimulationOutcome(VectorResult.SimulationOutcome.SKIPPED);
    engineResult.setResult(vector, vectorResult);
  }

}
