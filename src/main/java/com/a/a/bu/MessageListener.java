package com.a.a.bu;

/**
 * Listener of a {@link MessageBox}.
 */
public interface MessageListener
{
}
