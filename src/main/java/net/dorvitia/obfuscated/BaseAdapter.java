/*
 * Empty abstract base class with no state or methods of its own.
 */
package net.dorvitia.obfuscated;

public abstract class BaseAdapter {
}
