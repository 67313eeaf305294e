/*
 * Implementers take each message with two integer tags, a level and a category.
 */
package device.signals;

/**
 * Receives the collector's log lines.
 */
public interface ConfigStore {

    void log(String message, int level, int category);
}
