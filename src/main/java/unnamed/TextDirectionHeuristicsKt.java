/*
 * Maps an integer direction code to one of the platform's TextDirectionHeuristics constants. For
 * example, 0 gives LTR, 1 gives RTL and 5 gives LOCALE.
 */
package unnamed;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

import org.jetbrains.annotations.NotNull;

public final class TextDirectionHeuristicsKt {
    @NotNull
    public static final TextDirectionHeuristic getTextDirectionHeuristic(int textDirection) {
        TextDirectionHeuristic heuristic;
        switch (textDirection) {
            case 0:
                heuristic = TextDirectionHeuristics.LTR;
                break;
            case 1:
                heuristic = TextDirectionHeuristics.RTL;
                break;
            case 2:
                heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                break;
            case 3:
                heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                break;
            case 4:
                heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                break;
            case 5:
                heuristic = TextDirectionHeuristics.LOCALE;
                break;
            // Any code outside 0 to 5, such as -1 or 6, falls back to FIRSTSTRONG_LTR, the same
            // result as code 2.
            default:
                heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }

        return heuristic;
    }
}
