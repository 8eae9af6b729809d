/*
 * Runs one item purchase on a background thread: it opens a message connection, builds a text part
 * holding the item code for this purchase kind, and records the outcome in SmsSender.sent. On
 * success it grants the reward chosen by kind, adds the kind's item count to the stored score text
 * and saves. Any exception clears the flag instead. The connection is closed in finally whether or
 * not the steps succeed.
 */
package com.a.a.bz;

import javax.microedition.io.Connector;
import com.a.a.bu.MessageBox;
import com.a.a.bu.Recipient;
import com.game.render.GameUtils;

import java.io.IOException;

import me.gall.main.Midlet;

final class SmsSendThread extends Thread
{
    /**
     * kind indexes SmsSender.config.itemCodes and itemNums, so SmsSender.setConfig must run before
     * the thread starts.
     */
    private final int kind;
    
    SmsSendThread(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public void run() {
        MessageBox connection = null;
        try {
            connection = (MessageBox)Connector.open("sms://10086");
            final Recipient message = (Recipient)connection.createPartFor("text");
            message.setAddress("sms://10086");
            message.setRecipient("true:::true:::" + SmsSender.config.itemCodes[this.kind]);
            connection.addPart(message);
            // The flag is set before the rewards are applied, so if a later step throws, the catch
            // below resets it to false even though the part was already added.
            SmsSender.sent = true;
            // Grant the purchased item's reward
            switch (this.kind) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    final int[] lifeCounts = GameUtils.lifeCounts;
                    // Kinds 1 to 4 map to lifeCounts slots 0 to 3; for example, kind 3 adds 3 to
                    // lifeCounts[2].
                    final int n = this.kind - 1;
                    lifeCounts[n] += 3;
                    break;
                }
                case 5: {
                    for (int i = 0; i < GameUtils.slotCounts.length; ++i) {
                        // Each slot is set to its panel's last action index; for example, a panel
                        // with 5 actions gives 4.
                        GameUtils.slotCounts[i] = Midlet.instance.gameState.foodPanels[i].getActionCount() - 1;
                        Midlet.instance.gameState.foodPanels[i].setAction((byte)(Midlet.instance.gameState.foodPanels[i].getActionCount() - 1));
                    }
                    break;
                }
                case 6: {
                    GameUtils.keyHeld = true;
                    break;
                }
                case 7: {
                    Midlet.instance.gameState.wallet.power += 100;
                    break;
                }
            }
            // startScoreText must hold a decimal integer: "20" plus an itemNums value of 5 becomes
            // "25". Non-numeric text throws NumberFormatException, which is caught below as
            // Exception.
            GameUtils.startScoreText = Integer.parseInt(GameUtils.startScoreText) + SmsSender.config.itemNums[this.kind] + "";
            Midlet.instance.save();
        }
        catch (IOException e) {
            SmsSender.sent = false;
        }
        catch (IllegalMonitorStateException e2) {
            SmsSender.sent = false;
        }
        catch (SecurityException e3) {
            SmsSender.sent = false;
        }
        catch (Exception e4) {
            SmsSender.sent = false;
        }
        finally {
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }
}
