/*
 * Empty abstract class; declares no members, so subclasses inherit only Object's behavior.
 */
package net.dorvitia.obfuscated;

public abstract class AbstractBaseConfig {}
