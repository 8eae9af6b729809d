/*
 * Builds a price confirmation message once: the first update fills it from the price of settings
 * item GameUtils.scrollOffset-1, and later updates call the empty clearPrompt until init clears
 * messageReady.
 */
package com.game.render;

import me.gall.main.Midlet;

public class SmsPrompt {
	
	String message="";
	public boolean messageReady=false;
	public boolean pending=false;
	public boolean active=false;
 	
	public void update(int dt) {
		if(messageReady)
		{
			clearPrompt();
		}
		else
		{
			buildMessage();
		}
	}
	
	public void init()
	{
		messageReady=false;
		active=false;
		pending=false;
	}
	
	public void buildMessage() {
		message="需"+Midlet.instance.settings.getItem(GameUtils.scrollOffset-1).getPrice()+"元,发送1条短信,"+Midlet.instance.settings.getItem(GameUtils.scrollOffset-1).getPrice()+"元/条(不含通讯费)是否发送";
		messageReady=true;
	}

	public void clearPrompt() { 
	}

	public String getMessage() {
		return message;
	}
}
