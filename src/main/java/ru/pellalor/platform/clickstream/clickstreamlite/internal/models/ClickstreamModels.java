/*
 * Exposes the shared polymorphic serialization config held in ModelConstants.config through an
 * instance getter.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models;

import serialization.PolymorphicConfig;

public final class ClickstreamModels {

    public final PolymorphicConfig getConfig() {
        return ModelConstants.config;
    }

    public ClickstreamModels() {
    }
}
