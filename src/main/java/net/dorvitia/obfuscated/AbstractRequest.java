/*
 * Empty abstract base giving Request implementations a common superclass.
 */
package net.dorvitia.obfuscated;

public abstract class AbstractRequest implements Request {
}
