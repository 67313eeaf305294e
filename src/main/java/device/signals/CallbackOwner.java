/*
 * Implementers receive the finished result untyped and cast it themselves.
 */
package device.signals;

/**
 * Completes an asynchronous signal with its result.
 */
public interface CallbackOwner {

    void complete(Object result);
}
