package net.dorvitia.obfuscated;

/**
 * Base of the handlers; it declares no members of its own.
 */
abstract class BaseHandler {
}
