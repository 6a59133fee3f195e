package net.dorvitia.obfuscated;

/** The revenue a user brought, as the service reports it. */
public final class UserRevenue {
}
