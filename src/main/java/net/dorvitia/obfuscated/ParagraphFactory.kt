/*
 * Builds Android text paragraphs in one of two ways: it measures intrinsics first from raw text,
 * styles, placeholders, density and a font resolver, or it reuses intrinsics already measured.
 */
package net.dorvitia.obfuscated

object ParagraphFactory {
    /**
     * maxLines, overflow and constraints go to AndroidParagraph rather than to the intrinsics,
     * which take only the text, styling, fonts and density.
     */
    fun create(
        text: String,
        style: TextStyle,
        spanStyles: List<AnnotatedString.Range<SpanStyle>>,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
        maxLines: Int,
        overflow: TextOverflow,
        constraints: Constraints,
        density: Density,
        resourceLoader: FontFamily.Resolver
    ): Paragraph = AndroidParagraph(
        AndroidParagraphIntrinsics(
            text, style, spanStyles, placeholders, resourceLoader, density
        ),
        maxLines, overflow, constraints
    )

    fun fromIntrinsics(
        intrinsics: ParagraphIntrinsics,
        maxLines: Int,
        overflow: TextOverflow,
        constraints: Constraints
    ): Paragraph {
        // The cast throws ClassCastException when intrinsics is any ParagraphIntrinsics other than
        // AndroidParagraphIntrinsics.
        return AndroidParagraph(
            paragraphIntrinsics = intrinsics as AndroidParagraphIntrinsics,
            maxLines = maxLines,
            overflow = overflow,
            constraints = constraints
        )
    }

}
