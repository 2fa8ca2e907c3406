package app.text;

import bidi.DirectionHeuristic;

/** Utility class that provides DirectionHeuristics instances. */
public abstract class BidiDirections {

  /**
   * These two carry no algorithm, only the fixed rtl flag.
   */
  public static final DirectionHeuristic LTR_HEURISTIC = new DirectionHeuristic(null, false);
  public static final DirectionHeuristic RTL_HEURISTIC = new DirectionHeuristic(null, true);

  /**
   * The FIRST_STRONG variants differ only in the rtl flag passed with the algorithm.
   */
  public static final DirectionHeuristic FIRST_STRONG_LTR =
      new DirectionHeuristic(DirectionAlgorithm.FIRST_STRONG, /*rtl=*/ false);
  public static final DirectionHeuristic FIRST_STRONG_RTL =
      new DirectionHeuristic(DirectionAlgorithm.FIRST_STRONG, /*rtl=*/ true);
}
