/*
 * Interface extending CommandTarget with a handle method that takes a DrawCommand.
 */
package net.dorvitia.obfuscated;

public interface DrawCommandHandler extends CommandTarget {
    void handle(DrawCommand command);
}
