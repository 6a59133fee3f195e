package net.dorvitia.obfuscated

/**
 * A length in density-independent pixels.
 */
@JvmInline
value class Dp(val value: Float) {
    override fun toString(): String = "$value.dp"
}

enum class LayoutDirection {
    Ltr,
    Rtl
}

/**
 * Padding on the four sides; left and right depend on the layout direction.
 */
interface PaddingValues {
    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp

    fun calculateTopPadding(): Dp

    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp

    fun calculateBottomPadding(): Dp
}

fun throwIllegalArgumentException(message: String): Nothing = throw IllegalArgumentException(message)
