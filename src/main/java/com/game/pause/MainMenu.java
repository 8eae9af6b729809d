/*
 * Title scene that animates a start prompt over a background and hosts a five-button title panel.
 * A record store named "first" holds one boolean: the constructor restores it through load, and
 * the first tap inside the view writes it back as false through save. As a result, later taps
 * request loading mode 1 instead of 0. Button taps arrive through onWidgetActivated, which
 * dispatches on widget name.
 */
package com.game.pause;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.game.engine.display.ActivityHelper;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;
import com.ui.widget.Widget;
import com.ui.widget.WidgetListener;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;

import me.gall.main.Midlet;
import me.gall.main.Scene;
import me.gall.verdandi.APIBridge;
import me.gall.verdandi.APINotAvailableException;

public class MainMenu implements WidgetListener, Scene {

	boolean firstRun = true;
	/**
	 * Start-image animation counter, advanced by 2 on each paint and kept between 0 and 28.
	 */
	int animFrame = 0;
	public AboutScreen overlay = new AboutScreen(); 
	public Image bgImage;
	public Image startImage;
	TitlePanel mainPanel;
	
	/**
	 * Creates buttons titleButton0 to titleButton4 from the menuN and menuN_p images, which are
	 * the names onWidgetActivated matches, then installs the panel and restores firstRun.
	 */
	public MainMenu() {
		bgImage = GameUtils.loadImage("MainMenu/bg0");
		startImage = GameUtils.loadImage("MainMenu/start");
		Image img = GameUtils.loadImage("MainMenu/bg");
		mainPanel = new TitlePanel(img, "MainMenu", 0);
		Image menuImg, menuPressedImg;
		for(int i=0;i<5;i++){
			menuImg = GameUtils.loadImage("MainMenu/menu"+i);
			menuPressedImg = GameUtils.loadImage("MainMenu/menu"+i+"_p");
			mainPanel.addButton("titleButton"+i,menuImg,menuPressedImg,this);
		}
		Midlet.setButtonPanel(mainPanel);
		load();
	}

	@Override
	public void onWidgetActivated(Widget button) {
		
		if(button.getName().equals("titleButton0")){
			Midlet.instance.startLevel();
		}
		if(button.getName().equals("titleButton1")){
			
			// Each call has its own catch, so the social launch still runs when the platform
			// request fails.
			try {
				Midlet.instance.platformRequest(GraphicsUtil.readText("/more.txt"));
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			try {
				APIBridge.getSNSUtil().launch();
			} catch (APINotAvailableException e) {
				e.printStackTrace();
			}
		}
		if(button.getName().equals("titleButton2")){
			GameUtils.guideReplayed = true;
			Midlet.gameScreen.playEffect(5, 1);
			Midlet.instance.showLoading(0);
		}
		if(button.getName().equals("titleButton3")){
			
			try {
				APIBridge.getDeviceUtil().showAbout(ActivityHelper.getActivity(Midlet.instance));
			} catch (APINotAvailableException e) {
				e.printStackTrace();
			}
		}
		if(button.getName().equals("titleButton4")){
			Midlet.gameScreen.playEffect(5, 1);
			Midlet.gameScreen.setScene(new AchievementScreen());
		}
		return;
	}
	
	/**
	 * Copies the boolean in record 1, the ID that save's first addRecord receives, into firstRun;
	 * returns true only when a record was read, and false for an empty store or any exception.
	 */
	public boolean load() {
		try {
			RecordStore recordStore = RecordStore.openRecordStore("first", true);
			if (recordStore.getNumRecords() != 0) {
				final byte data[] = recordStore.getRecord(1);
				final DataInputStream dataInputStream = new DataInputStream(
						new ByteArrayInputStream(data));
				this.firstRun = dataInputStream.readBoolean();
				
				dataInputStream.close();
				recordStore.closeRecordStore();
				System.gc();
				return true;
			} else {
				recordStore.closeRecordStore();
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	

	
	@Override
	public void paint(Graphics g) {
		g.drawImage(bgImage, 0, 0, 0);
		// startImage holds three stacked frames, animFrame / 10 picks one, and anchor 0x3 centres
		// it on (240, 500). Values 0-8 show frame 0, 10-18 frame 1 and 20-28 frame 2; 30 resets to
		// 0, so each frame lasts five paints.
		g.drawRegion(startImage, 0, startImage.getHeight() / 3 * (animFrame / 10), startImage.getWidth(),
				startImage.getHeight() / 3, 0, 240, 500, 0x3);

		animFrame += 2;
		if (animFrame > 29) {
			animFrame = 0;
		}
		
		overlay.paint(g);
	}

	@Override
	public void pointerDragged(int x, int y) {
		
	}

	@Override
	public void pointerPressed(int x, int y) {

	}

	@Override
	public void pointerReleased(int x, int y) {
		// Taps below the view height only stop overlay scrolling and never start loading.
		if (y > GameUtils.viewHeight) {
			overlay.scrolling = false;
			return;
		}
		if (firstRun) {
			Midlet.gameScreen.playEffect(5, 1);
			Midlet.instance.showLoading(0);
			// save clears firstRun and persists it, so every later tap takes mode 1, even after a
			// restart.
			save();
		} else {
			Midlet.gameScreen.playEffect(5, 1);
			Midlet.instance.showLoading(1);
		}

	}
	
	@Override
	public void run() {

	}

	public void save() {
		try {

			RecordStore recordStore = RecordStore.openRecordStore("first", true);

			// The ByteArrayOutputStream to capture the bytes written to
			// RecordStore
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();

			// Open a DataOuputStream
			DataOutputStream ds = new DataOutputStream(bStream);

			// Write the first-run flag to the ByteArray

			firstRun = false;
			ds.writeBoolean(firstRun);

			// Get a buffer from the ByteArrayOutputStream
			byte[] buffer = bStream.toByteArray();

			// If RecordStore is empty, add the record,
			// otherwise update it.
			if (recordStore.getNumRecords() == 0) {
				// An empty store gets its first record, which load reads as ID 1; otherwise record
				// 1 is overwritten in place.
				recordStore.addRecord(buffer, 0, buffer.length);
			} else {
				recordStore.setRecord(1, buffer, 0, buffer.length);
			}
			// Clean up
			bStream.close();
			recordStore.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
