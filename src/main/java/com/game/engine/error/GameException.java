package com.game.engine.error;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class GameException extends RuntimeException
{
	/**
	 * Fixed so serialized instances stay readable after the class is recompiled.
	 */
	private static final long serialVersionUID = -6213149635297151442L;

    /**
     * Creates a new instance of <code>GameException</code> without detail
     * message.
     */
    public GameException()
    {
    }


    /**
     * Constructs an instance of <code>GameException</code> with the specified 
     * detail message.
     * 
     * @param msg
     *            the detail message.
     */
    public GameException(String msg)
    {
        super(msg);
    }


    /**
     * Constructs an instance of <code>GameException</code> with the specified 
     * detail message and a cause.
     * 
     * @param msg
     *            the detail message.
     * @param cause
     *            the cause of this exception.
     */
    public GameException(String msg, Throwable cause)
    {
        super(msg, cause);
    }


    /**
     * Constructs an instance of <code>GameException</code> with a cause.
     * 
     * @param cause
     *            the cause of this exception.
     */
    public GameException(Throwable cause)
    {
        super(cause);
    }
}
