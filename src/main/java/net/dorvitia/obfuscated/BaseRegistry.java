/*
 * Package-private abstract class adding no members to BaseHandler; usable only within this
 * package.
 */
package net.dorvitia.obfuscated;

abstract class BaseRegistry extends BaseHandler {}
