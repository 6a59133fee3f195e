/*
 * Empty abstract base class; subclasses supply all event fields and behavior.
 */
package net.dorvitia.obfuscated;

public abstract class BaseEvent {
}
