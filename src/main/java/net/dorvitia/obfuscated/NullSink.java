/*
 * Declares a final Sink implementation that adds no members of its own.
 */
package net.dorvitia.obfuscated;

public final class NullSink implements Sink {
}
