/*
 * Holds four fixed paddings and resolves start and end to left or right by layout direction, so
 * one instance serves both reading directions.
 */
package net.dorvitia.obfuscated

class PaddingValuesImpl constructor(
    private val start: Dp,
    private val top: Dp,
    private val end: Dp,
    private val bottom: Dp
) : PaddingValues {
    init {
        // These comparisons are false for NaN as well as for negatives, so either one stops
        // construction; for example, top = -1.dp throws.
        if (!((start.value >= 0f) and (top.value >= 0f) and
                    (end.value >= 0f) and (bottom.value >= 0f))
        ) {
            throwIllegalArgumentException("Padding must be non-negative")
        }
    }

    /**
     * With start = 8.dp and end = 16.dp, Ltr gives 8.dp here and Rtl gives 16.dp, and
     * calculateRightPadding returns the other value.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return if (layoutDirection == LayoutDirection.Ltr) {
            start
        } else {
            end
        }
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return if (layoutDirection == LayoutDirection.Ltr) {
            end
        } else {
            start
        }
    }

    override fun calculateTopPadding(): Dp {
        return top
    }

    override fun calculateBottomPadding(): Dp {
        return bottom
    }

    /**
     * Only another PaddingValuesImpl with all four sides equal matches, and hashCode mixes the
     * same four fields so that equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaddingValuesImpl) return false
        return start == other.start && top == other.top &&
                end == other.end && bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaddingValues" +
                "(" +
                "start=$start, " +
                "top=$top, " +
                "end=$end, " +
                "bottom=$bottom" +
                ")"
    }
}
