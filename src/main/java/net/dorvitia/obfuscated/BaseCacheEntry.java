/*
 * Abstract class adding no members to BaseSessionEntry; subclasses inherit its behavior unchanged.
 */
package net.dorvitia.obfuscated;

public abstract class BaseCacheEntry extends BaseSessionEntry {}
