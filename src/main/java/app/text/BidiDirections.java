/*
 * Exposes androidx text direction heuristics as constants. Two always report a fixed direction,
 * and two follow the first strong character, falling back to LTR or RTL when there is none.
 */
package app.text;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

/** Utility class that provides DirectionHeuristics instances. */
public abstract class BidiDirections {

  public static final TextDirectionHeuristicCompat LTR_HEURISTIC = TextDirectionHeuristicsCompat.LTR;
  public static final TextDirectionHeuristicCompat RTL_HEURISTIC = TextDirectionHeuristicsCompat.RTL;

  public static final TextDirectionHeuristicCompat FIRST_STRONG_LTR =
      TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
  public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL =
      TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL;
}
