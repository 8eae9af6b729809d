/*
 * Base class for channels that stores one time value through setTime and getTime. Every other hook
 * is a no-op: handlers, measures and rank return zero, handleData and update do nothing, and
 * getPending returns null.
 */
package com.a.a.bt;

public class ChannelBase
{
    protected ChannelBase()
    {
    }

    public int handleRequest(Request request)
    {
        return 0;
    }

    public int finishRequest(Request request)
    {
        return 0;
    }

    /**
     * Final, so no subclass can report a pending packet.
     */
    public final Packet getPending()
    {
        return null;
    }

    public void handleData(byte[] buffer)
    {
    }

    public int measure(Packet packet, Packet counterpart)
    {
        return 0;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public long getTime()
    {
        return time;
    }

    public int rank(Packet pending, Packet packet)
    {
        return 0;
    }

    public int measureWith(Packet packet, Packet counterpart, boolean last, boolean dubious)
    {
        return 0;
    }

    public void update(Packet packet, Packet counterpart)
    {
    }

    private long time;
}
