/*
 * A ButtonPanel built from an image, text and type that holds its SettlePanel; activate and
 * deactivate do nothing.
 */
package com.game.pause;

import javax.microedition.lcdui.Image;
import com.ui.widget.ButtonPanel;

public class SettleBgPanel extends ButtonPanel{

	private final SettlePanel owner;
	public SettleBgPanel(SettlePanel owner,Image image,String text,int type)
	{
		super(image,text,type);
		this.owner=owner;

	}

	@Override
	public void activate() {

	}

	@Override
	public void deactivate() {

	}
}
