/*
 * EXECUTOR is one executor shared by every implementer; work submitted to it runs one task at a
 * time, in order.
 */
package device.signals;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A cached signal whose value a background task computes.
 */
public interface CachedValueOwner extends CachedSignal {

    Executor EXECUTOR = Executors.newSingleThreadExecutor();

    TaskBase createDigestTask();
}
