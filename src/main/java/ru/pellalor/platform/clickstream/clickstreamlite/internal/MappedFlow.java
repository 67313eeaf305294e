/*
 * Wraps an upstream Flow so that each collect runs through a TransformingCollector built from the
 * caller's collector and the transform. If the upstream returns the COROUTINE_SUSPENDED marker it
 * is passed back as is; any other result becomes Unit.INSTANCE.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal;

import coroutines.Continuation;

import flow.Flow;
import flow.FlowCollector;

import intrinsics.IntrinsicsKt;

import unit.Unit;

public final class MappedFlow implements Flow {

    public final Flow upstream;
    public final ClickstreamCore transform;

    public MappedFlow(Flow upstream, ClickstreamCore transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        Object result = upstream.collect(new TransformingCollector(collector, transform), completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
