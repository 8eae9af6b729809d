package com.a.a.bt;

/**
 * Request and response communication over a {@link Channel} with {@link Packet}s.
 */
public interface Request
{
    /**
     * Takes data arriving on a channel for the given packet.
     */
    void onData(Channel channel, Packet packet, byte[] buffer);

    void write(Packet packet);

    void abort();

    Packet getResponse();

    int getResponseCode();
}
