package net.dorvitia.obfuscated

/** The style of a whole text. */
class TextStyle

/** The style of a span of text. */
class SpanStyle

/** Room kept in a text for an inline element, such as an image. */
class Placeholder(val width: Float, val height: Float)

/** A text with styles and placeholders on ranges of it. */
class AnnotatedString(val text: String) {
    /** An item applied to the characters from start (inclusive) to end (exclusive). */
    class Range<T>(val item: T, val start: Int, val end: Int)
}

/** How text that does not fit is shown. */
enum class TextOverflow {
    Clip,
    Ellipsis,
    Visible
}

/** The smallest and largest width and height, in pixels, that a layout may take. */
class Constraints(val minWidth: Int, val maxWidth: Int, val minHeight: Int, val maxHeight: Int)

/** The pixels per density-independent pixel, and the user's font scale. */
class Density(val density: Float, val fontScale: Float)

class FontFamily {
    /** Finds the typeface for a font family. */
    interface Resolver
}

/** Text laid out within constraints. */
interface Paragraph

/** What can be known of a text before it is laid out, such as its widths. */
interface ParagraphIntrinsics

/** The intrinsics of a text on Android. */
class AndroidParagraphIntrinsics(
    val text: String,
    val style: TextStyle,
    val spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    val placeholders: List<AnnotatedString.Range<Placeholder>>,
    val fontFamilyResolver: FontFamily.Resolver,
    val density: Density
) : ParagraphIntrinsics

/** A text laid out on Android, with at most maxLines lines. */
class AndroidParagraph(
    val paragraphIntrinsics: AndroidParagraphIntrinsics,
    val maxLines: Int,
    val overflow: TextOverflow,
    val constraints: Constraints
) : Paragraph
