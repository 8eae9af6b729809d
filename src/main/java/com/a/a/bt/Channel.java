/*
 * Declares a channel that keeps a time value, transforms packets by compressing, encoding or
 * decoding, delivers data to another channel, and opens or sends requests.
 */
package com.a.a.bt;

public interface Channel
{
    void setTime(long time);

    long getTime();

    Packet getPending();

    Packet compress(Packet packet);

    Packet decode(Packet packet);

    Packet encodeWith(Packet packet, boolean secure, boolean sign);

    void deliver(Channel channel, Packet packet, byte[] data);

    Packet encode(Packet packet);

    Request openRequest(Packet packet);

    void setConnector(Connector connector);

    Request sendRequest(Packet packet);
}
