/*
 * Holds shared static state: a lazily created value built from ProviderInitializer.INSTANCE, plus
 * a mutable data provider and helper that stay null until something assigns them.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.factory;

import unit.LazyFactory;
import unit.LazyValue;

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DataProviders;
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.ProviderHelpers;

public abstract class ClickstreamFactory {
    public static final LazyValue lazyHolder = LazyFactory.lazy(ProviderInitializer.INSTANCE);
    public static DataProviders dataProvider;
    public static ProviderHelpers providerHelper;
}
