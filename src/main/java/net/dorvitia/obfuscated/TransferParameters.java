package net.dorvitia.obfuscated;

/**
 * The seven parameters a to g of an RGB transfer function.
 */
public interface TransferParameters {
    double a();

    double b();

    double c();

    double d();

    double e();

    double f();

    double g();
}
