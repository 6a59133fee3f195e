package net.dorvitia.obfuscated;

/**
 * A size resolver that measures a view.
 */
public interface ViewBoundsResolver {
}
