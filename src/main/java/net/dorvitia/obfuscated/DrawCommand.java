package net.dorvitia.obfuscated;

/**
 * A drawing command.
 */
public interface DrawCommand {
}
