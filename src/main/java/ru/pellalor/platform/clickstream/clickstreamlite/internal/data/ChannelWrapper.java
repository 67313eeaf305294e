/*
 * Holds a single coroutine Channel, fixed at construction, as one object.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data;

import kotlinx.coroutines.channels.Channel;

public final class ChannelWrapper {

    public final Channel channel;

    public ChannelWrapper(Channel channel) {
        this.channel = channel;
    }
}
