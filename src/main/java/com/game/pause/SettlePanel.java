/*
 * A results scene that reveals score rows one at a time and adds each row's points to score. run
 * calls advanceRow until the last achievement row is shown, then grants a one-time diamond bonus
 * if the total beats highScore. The rows are the wallet score, servedCount×100, then one per entry
 * of GameUtils.itemList. highScore is one int in record 1 of the "OldBast" store: the constructor
 * loads it, and either exit button saves it. paint draws the revealed rows in a clipped band that
 * scrolls up by scrollRows.
 */
package com.game.pause;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.game.core.play.Achievement;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import javax.microedition.rms.RecordStore;
import me.gall.main.Midlet;
import me.gall.main.Scene;

/**
 * 结算面板
 */
public class SettlePanel implements Scene{
	public int highScore=0;
	public int score=0;
	/**
	 * Last revealed row: -1 is none, 0 is the wallet, 1 is servedCount, and 2 onward is
	 * achievement index-2.
	 */
	public int index = -1;
	public int rankOffset=0;
	public int rankCount=0;
	/**
	 * Rows scrolled off the top. It is index-maxVisibleRows once index passes 5, so index 7
	 * scrolls 2 rows of FONT_HEIGHT+10 each.
	 */
	public int scrollRows=0;

	Image rankImage;
	Image bgImage;
	Image numImage;

	String firstRowLabel;
	String secondRowLabel;
	String bonusLabel;
	Image toMenuImage;
	Image toMenuPressedImage;
	Image regameImage;
	Image regamePressedImage;
	Image diamondIcon;
	Image diamondNumImage;

	public final int maxVisibleRows=5;
	public boolean regamePressed=false;
	public boolean menuPressed=false;
	int bonusDiamonds=0;
	/**
	 * Ensures the bonus is granted and saved only once.
	 */
	boolean bonusAwarded=false;
	public SettleBgPanel bgPanel;
	public SettlePanel()
	{
		load();
		rankImage=GameUtils.loadImage("settle/rank");
		bgImage=GameUtils.loadImage("settle/bg");
		numImage=GameUtils.loadImage("settle/num");

		firstRowLabel=GraphicsUtil.readLines("/"+Midlet.resourceRoot+"cof.txt")[6];
		secondRowLabel=GraphicsUtil.readLines("/"+Midlet.resourceRoot+"cof.txt")[7];
		bonusLabel=GraphicsUtil.readLines("/"+Midlet.resourceRoot+"cof.txt")[8];

		toMenuImage=GameUtils.loadImage("settle/tomenu");
		toMenuPressedImage=GameUtils.loadImage("settle/tomenu_pressed");
		regameImage=GameUtils.loadImage("settle/regame");
		regamePressedImage=GameUtils.loadImage("settle/regame_pressed");
		diamondIcon=GameUtils.loadImage("pause/zuanshiIcon");
		diamondNumImage=GameUtils.loadImage("pause/zuanshiNum");
		bgPanel=new SettleBgPanel(this,GameUtils.loadImage("settle/PanelBg"),"settle",0);
	}
	public boolean load()
	{
		boolean loaded=false;
		try{
			RecordStore rs=RecordStore.openRecordStore("OldBast",true);
			// An empty store leaves highScore at 0, and load returns false.
			if(rs.getNumRecords()==0){ //还没有记录。
				rs.closeRecordStore();
			}else{ //有记录。
				byte[] data=rs.getRecord(1);
				DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
				highScore=in.readInt();
				in.close();
				rs.closeRecordStore();
				System.gc();
				loaded=true;
			}
		}catch(Exception ex){ex.printStackTrace();}
		return loaded;
	}
	/** 音效播放完毕后显示下一行结算项，并累加其分数 */
	public void advanceRow()
	{
		// At most one row per call, and only while effectPlayers[3] is prefetched or unrealized.
		if(Midlet.gameScreen.effectPlayers[3].getState()==Player.PREFETCHED || Midlet.gameScreen.effectPlayers[3].getState()==Player.UNREALIZED)
		{
			// Effect 3 is started just below, so the next row waits until that sound leaves the
			// playing state.
			index++;
			if(index>maxVisibleRows)
			{
				scrollRows=index-maxVisibleRows;
			}
			//计分部分
			Midlet.gameScreen.playEffect(3,1);
			switch(index)
			{
				case 0:
					score+=Integer.parseInt(Midlet.instance.gameState.wallet.score);
					break;
				case 1:
					score+=Midlet.instance.gameState.servedCount*100;
					break;
			}
			// Index 2 maps to item 0.
			if(index>1)
			{
				score+=((Achievement)GameUtils.itemList.elementAt(index-2)).score;
			}
		}
	}
	@Override
	public void paint(Graphics g)
	{
		g.drawImage(bgImage, 0,0, 0);
		g.drawImage(rankImage, 20, 20, 0);
		GameUtils.drawNumber(g, numImage, highScore, 20+rankImage.getWidth()+3, 30);
		GameUtils.drawNumber(g, numImage, score*1, 100,218);
		g.setColor(-1);
		// Rows are drawn only in the band from y 278 to 640.
		g.setClip(0, 278, GameUtils.viewWidth, 362);
		if(index>=0)
		{
			// Row n is drawn at 280+n*(FONT_HEIGHT+10), minus the scroll. Anchor 24 is RIGHT|TOP,
			// so the values end at x 387.
			g.drawString(firstRowLabel, 106, 280+0*(GameUtils.FONT_HEIGHT+10)-scrollRows*(GameUtils.FONT_HEIGHT+10), 0);
			g.drawString(""+(Integer.parseInt(Midlet.instance.gameState.wallet.score)*1), 387, 280-scrollRows*(GameUtils.FONT_HEIGHT+10),24);
		}
		if(index>=1)
		{
			g.drawString(secondRowLabel, 106, 280+1*(GameUtils.FONT_HEIGHT+10)-scrollRows*(GameUtils.FONT_HEIGHT+10), 0);
			g.drawString(""+Midlet.instance.gameState.servedCount*100*1, 387, 280+1*(GameUtils.FONT_HEIGHT+10)-scrollRows*(GameUtils.FONT_HEIGHT+10),24);
		}
		if(index>=2)
		{
			// Draws achievements 0 through index-2, which are all those revealed so far.
			for(int i=0;i<index-2+1 ;i++)
			{
				g.setColor(-1);
				g.drawString(((Achievement)GameUtils.itemList.elementAt(i)).name, 106,
				280+(i+2)*(GameUtils.FONT_HEIGHT+10)-scrollRows*(GameUtils.FONT_HEIGHT+10), 0);
				g.drawString(""+((Achievement)GameUtils.itemList.elementAt(i)).score*1+"", 387,
				280+(i+2)*(GameUtils.FONT_HEIGHT+10)-scrollRows*(GameUtils.FONT_HEIGHT+10),24);
			}
		}
		if(bonusAwarded)
		{
			g.setColor(-1);
			g.drawString(bonusLabel, 106, 510, 0);
			// The label width is estimated as its character count times FONT_WIDTH.
			g.drawImage(diamondIcon, bonusLabel.length()*GameUtils.FONT_WIDTH+106+10+30, 500, 0);
			GameUtils.drawNumber(g, diamondNumImage, bonusDiamonds*1, bonusLabel.length()*GameUtils.FONT_WIDTH+106+diamondIcon.getWidth()+20+30, 510);
		}
		if(!regamePressed)
		{
			g.drawImage(regameImage, 330, 549, 0);
		}
		else
		{
			g.drawImage(regamePressedImage, 330, 549, 0);
		}
		if(!menuPressed)
		{
			g.drawImage(toMenuImage, 60, 570, 0);
		}
		else
		{
			g.drawImage(toMenuPressedImage, 60, 570, 0);
		}
	}

	@Override
	public void pointerPressed(int x, int y)
	{
		// Pressing only sets the highlight; the action happens in pointerReleased.
		if(x>60 && x<toMenuImage.getWidth()+60 && y>570 && y<toMenuImage.getHeight()+570)
		{
			regamePressed=false;
			menuPressed=true;
		}
		if(x>330 && x<regameImage.getWidth()+330 && y>549 && y<regameImage.getHeight()+549)
		{
			regamePressed=true;
			menuPressed=false;
		}
	}
	@Override
	public void pointerDragged(int x, int y)
	{
	}
	@Override
	public void pointerReleased(int x, int y)
	{
		// Both highlights are cleared first, so they drop wherever the release lands.
		regamePressed=false;
		menuPressed=false;
		if(x>60 && x<toMenuImage.getWidth()+60 && y>570 && y<toMenuImage.getHeight()+570)
		{
			Midlet.gameScreen.playEffect(5,1);
			Midlet.gameScreen.setScene(new MainMenu());

			save();
		}
		if(x>330 && x<regameImage.getWidth()+330 && y>549 && y<regameImage.getHeight()+549)
		{
			Midlet.gameScreen.playEffect(5,1);
			// highScore is saved before leaving, so the new best survives the restart.
			save();
			Midlet.instance.showLoading(1);
		}
	}

	@Override
	public void run()
	{
		// Rows stop once index equals itemList.size()+1, the last achievement row. With an empty
		// list, they stop at index 1.
		if(!(index-2+1==GameUtils.itemList.size()))
		{
			advanceRow();
		}
		else
		{
			// The bonus is awarded only when the total is strictly greater than the stored best,
			// and only once.
			if(bonusAwarded || highScore>=score)
			{

			}
			else
			{
				highScore=score;
				Midlet.gameScreen.playEffect(4,1);
				bonusDiamonds=GameUtils.randomInRange(1, 3);
				// The diamonds are added to the number held as text in startScoreText, then
				// persisted through Midlet.instance.save.
				GameUtils.startScoreText=""+(Integer.parseInt(GameUtils.startScoreText)+bonusDiamonds);
				Midlet.instance.save();
				bonusAwarded=true;
			}
		}
	}


	public void save()
	{
		try{
			RecordStore rs=RecordStore.openRecordStore("OldBast",true);
			ByteArrayOutputStream byos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(byos);
			dos.writeInt(highScore);
			byte[] data=byos.toByteArray();
			// The first save adds record 1; later saves overwrite it.
			if(rs.getNumRecords()==0){ //还没有记录。
				rs.addRecord(data,0,data.length);
			}else{ //有记录。
				rs.setRecord(1,data,0,data.length);
			}
			byos.close();
			rs.closeRecordStore();
		}catch(Exception ex){
		    ex.printStackTrace();
		}
	}
}
