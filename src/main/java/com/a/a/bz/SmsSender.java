/*
 * Holds the purchase state shared with SmsSendThread: the shop config that supplies item codes and
 * counts, and the sent flag that callers poll through isSent. send starts a new thread on each
 * call and returns at once, so the result is known only by polling later. prepare stores a url and
 * message and clears the flag.
 */
package com.a.a.bz;

import com.game.pause.ShopScreen;

public class SmsSender
{
    static String message;
    static boolean sent;
    static String url;
    static byte status;
    public static ShopScreen config;
    static int counter = 0;
    
    public static void setConfig(final ShopScreen config) {
        SmsSender.config = config;
    }
    
    public synchronized static boolean isSent() {
        return SmsSender.sent;
    }
    
    public static void send(final int n) {
        new SmsSendThread(n).start();
    }
    
    public synchronized static void prepare(final String addr, final String msg) {
        SmsSender.url = "sms://" + addr;
        // A null or empty message is replaced by a warning text, so message is never null after
        // prepare.
        if (msg == null || msg.equals("")) {
            SmsSender.message = "[WARN] Error formatted message!";
        }
        else {
            SmsSender.message = msg;
        }
        // Clearing the flag means a later isSent reports true only once a send thread has
        // succeeded.
        SmsSender.sent = false;
    }
}
