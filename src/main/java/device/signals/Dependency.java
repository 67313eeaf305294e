package device.signals;

/**
 * A node of the signals' dependency graph.
 */
public interface Dependency {
}
