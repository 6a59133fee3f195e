/*
 * DataSink that can be flushed and attached to another DataSink.
 */
package net.dorvitia.obfuscated;

public interface ResettableSink extends DataSink {
    void flush();

    void attach(DataSink sink);
}
