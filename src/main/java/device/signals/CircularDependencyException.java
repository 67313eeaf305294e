/*
 * Unchecked exception that carries the Dependency found in a cycle and builds its message from
 * that dependency's string form.
 */
package device.signals;

public final class CircularDependencyException extends RuntimeException {

    public final Dependency dependency;

    public CircularDependencyException(Dependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public final String getMessage() {
        return "\n\n\tCircular dependency detected:\n" + dependency;
    }

}
