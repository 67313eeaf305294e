/*
 * onComplete passes no result; it only signals that the task ended.
 */
package zone.bi.mobile.fingerprint.api;

/**
 * Told when an asynchronous signal task has finished.
 */
public interface ResultCallback {
    void onComplete();
}
