/*
 * Shows a paged achievement browser over Midlet.instance.achievementManager.achievements. The
 * constructor loads images for page 0 and installs an AchievementPanel as the button panel. paint
 * draws the page's icons with lock and unselected overlays, then the selected entry's name,
 * description, gem reward and gold score, the arrows and a page counter. pointerPressed only marks
 * an arrow as held so paint shows its pressed image. pointerReleased clears that mark, then
 * handles the back button, icon taps and page turns, reloading the icon and name images whenever
 * the page or selection changes.
 */
package com.game.pause;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import com.game.render.Sprite;
import me.gall.main.Midlet;
import me.gall.main.Scene;

/**
 * Shows achievements four to a page. selectedIndex is the slot (0 to 3) on the page, so
 * the entry shown in detail is achievements[page*itemsPerPage + selectedIndex].
 */
public class AchievementScreen implements Scene
{
	Image background;
	Image[] achievementIcons;
	public final int itemsPerPage = 4;
	Image goldNumImage,gemNumImage;
	Image normalImage;
	Image titleImage;
	Image contextImage;
	Image nameImage;
	Image gemIcon;
	Sprite goldSprite;
	Image [] leftArrows=new Image[2];
	Image [] rightArrows=new Image[2];
	Image lockImage;
	int scrollOffset;
	public int page=0;
	int selectedIndex=0;
	AchievementPanel panel;
	Image backButton;
	public AchievementScreen() {
		achievementIcons = new Image[itemsPerPage];
		scrollOffset = 0;
		selectedIndex = 0;
		background = GameUtils.loadImage("achievement/bg");
		// Loads icons for achievements 0 to 3, so the list must hold at least itemsPerPage entries
		// when the screen is built.
		for (int i = 0; i < achievementIcons.length; i++) {
			achievementIcons[i] =  GameUtils.loadImage("achievement/achievement"
							+Midlet.instance.achievementManager.achievements[i].imageId);
		}
		goldNumImage=GameUtils.loadImage("game/goldNum");
		gemNumImage=GameUtils.loadImage("pause/zuanshiNum");
		normalImage = GameUtils.loadImage("achievement/normal");
		titleImage = GameUtils.loadImage("achievement/title");
		contextImage = GameUtils.loadImage("achievement/context");
		leftArrows[0] = GameUtils.loadImage("achievement/left");
		leftArrows[1] = GameUtils.loadImage("achievement/left_pressed");
		rightArrows[0] = GameUtils.loadImage("achievement/right");
		rightArrows[1] = GameUtils.loadImage("achievement/right_pressed");
		nameImage = GameUtils.loadImage("achievement/name"+Midlet.instance.achievementManager.achievements[0].imageId);
		gemIcon = GameUtils.loadImage("pause/zuanshiIcon");
		goldSprite = new Sprite("/game/gold.sprite", "/game/gold.png");
		lockImage = GameUtils.loadImage("pause/lock");
		panel = new AchievementPanel(GameUtils.loadImage("achievement/panelbg"), "AchievementPanel",
				0);
		backButton= GameUtils.loadImage("pause/backGame");
		Midlet.setButtonPanel(panel);
	}

	@Override
	public void run() {
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(background, 0, 0, 0);
		// Slot i sits at x = (6 + iconWidth) * i + 6, all at y 80; with 100-pixel icons the slots
		// start at 6, 112, 218 and 324.
		for (int i = 0; i < achievementIcons.length; i++) {
			// Slots past the end of the list are skipped, so the last page can show fewer than
			// four icons.
			if(page*itemsPerPage+i < Midlet.instance.achievementManager.achievements.length){
			g.drawImage(achievementIcons[i], (6+achievementIcons[i].getWidth())*i+6,
					80, 0);
			if(Midlet.instance.achievementManager.achievements[page*itemsPerPage+i].awarded==0)
				g.drawImage(lockImage, (6+achievementIcons[i].getWidth())*i+6,
						80, 0);
			// Every slot except the selected one gets the normal overlay, so only the selected
			// icon is drawn without it.
			if (i != selectedIndex) {
				g.drawImage(normalImage, (6+achievementIcons[i].getWidth())*i +6, 80, 0);
			}
		 }
		}
		// draw selected one image
		g.drawImage(titleImage, GameUtils.viewWidth >> 1,
				achievementIcons[0].getHeight() + 50 + 50, 17);
		g.drawImage(nameImage, GameUtils.viewWidth >> 1,
				achievementIcons[0].getHeight() + 50 + 50, 17);
		g.drawImage(contextImage, GameUtils.viewWidth >> 1,
				achievementIcons[0].getHeight() + 50 + 50 + titleImage.getHeight() + 10,
				17);
//draw hint information
		g.setColor(-1);
		// The description wraps inside the context image, inset 50 pixels from its left and 90
		// below its top, with a box 50 pixels narrower and shorter than the image.
		GraphicsUtil.drawWrappedText(g,Midlet.instance.achievementManager.achievements[selectedIndex+page*itemsPerPage].context,
				(GameUtils.viewWidth >> 1) - (contextImage.getWidth() >> 1)+50,
				achievementIcons[0].getHeight() + 50 + 50 + titleImage.getHeight() + 10+90,
				contextImage.getWidth()-50,contextImage.getHeight()-50);
		//draw left right arrow 
		if(leftPressed)
			g.drawImage(leftArrows[1], 0, GameUtils.viewHeight,
					36);
		else 
			g.drawImage(leftArrows[0], 0, GameUtils.viewHeight,
					36);
		// Anchor 40 is BOTTOM|RIGHT, placing the right arrow in the bottom-right corner, mirroring
		// the left arrow's BOTTOM|LEFT anchor 36 in the bottom-left.
		if(rightPressed)
			g.drawImage(rightArrows[1], GameUtils.viewWidth, GameUtils.viewHeight,
					40);
		else 
			g.drawImage(rightArrows[0], GameUtils.viewWidth, GameUtils.viewHeight,
					40);
		//gem and gold information
		g.drawImage(gemIcon, (GameUtils.viewWidth >> 1) - (contextImage.getWidth() >> 1)+50,
				achievementIcons[0].getHeight() + 60 + 50 + titleImage.getHeight() + 10+
				contextImage.getHeight()-gemIcon.getHeight(), 36);
		// The gem figure is the detailed entry's baseReward, drawn with the gem digit image just
		// right of the gem icon.
		GameUtils.drawNumber(g, gemNumImage, Midlet.instance.achievementManager.achievements
				[selectedIndex+page*itemsPerPage].baseReward*1, 
				(GameUtils.viewWidth >> 1) - (contextImage.getWidth() >> 1)+50+gemIcon.getWidth(),
				achievementIcons[0].getHeight() + 50 + 50 + titleImage.getHeight() + 10+
				contextImage.getHeight()-gemIcon.getHeight()-(gemIcon.getHeight()>>1));
		goldSprite.draw(g, (GameUtils.viewWidth >> 1) + 50,
				achievementIcons[0].getHeight() + 50 + 50 + titleImage.getHeight() +
			 10+contextImage.getHeight()-gemIcon.getHeight()-gemIcon.getHeight()+
			 (goldSprite.getHeight()>>1)+2);
		GameUtils.drawNumber(g, goldNumImage, Midlet.instance.achievementManager.
				achievements[selectedIndex+page*itemsPerPage].score*1, (GameUtils.viewWidth >> 1) + 50+
				goldSprite.getWidth(), achievementIcons[0].getHeight() + 0 + 50 + titleImage.getHeight() +
				10+contextImage.getHeight()-gemIcon.getHeight()+
				(goldSprite.getHeight()>>1)+2);
		//page text	
		g.setColor(-1);
		// The page count rounds up: 8 achievements give 2 pages, and 10 give 10 / 4 + 1 = 3.
		// Anchor 33 centres the text on the bottom edge.
		if( Midlet.instance.achievementManager.achievements.length%itemsPerPage==0)
			g.drawString(page+1+"/"+Midlet.instance.achievementManager.achievements.length/itemsPerPage,
					GameUtils.viewWidth>>1 , 
					GameUtils.viewHeight, 33);
		else
			g.drawString(page+1+"/"+(Midlet.instance.achievementManager.achievements.length/itemsPerPage+1),
							GameUtils.viewWidth>>1 , 
							GameUtils.viewHeight, 33);
	g.drawImage(backButton, 0, 0, 0);
		
	}
	public boolean leftPressed = false;
	public boolean rightPressed= false;
	/**
	 * Only sets a flag for paint; any page turn waits for pointerReleased, so a press alone
	 * changes nothing but the arrow image.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		// The hit box covers the arrow's width from the left edge and its height just above y =
		// viewHeight. The right arrow mirrors this at the right edge.
		if (x < leftArrows[0].getWidth()
				&& y > GameUtils.viewHeight
						- leftArrows[0].getHeight()
				&& y < GameUtils.viewHeight) { 
			leftPressed = true;}
		//press the right arrow
		else if (x > GameUtils.viewWidth
				- rightArrows[0].getWidth()
				&& y > GameUtils.viewHeight
						- rightArrows[0].getHeight()
				&& y < GameUtils.viewHeight) 
		{rightPressed = true;}

	}

	/**
	 * The checks below use the release point, so a press that began on an arrow turns the page
	 * only if it also ends inside that arrow's hit box.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		// A release anywhere lets go of a pressed arrow.
		leftPressed = false;
		rightPressed = false;
		// back button
		if (x < backButton.getWidth() && y < backButton.getHeight()){
			Midlet.gameScreen.setScene(new MainMenu());
			Midlet.gameScreen.playEffect(5,1);
			}
		for (int i = 0; i < achievementIcons.length; i++) {
			// The hit test uses strict bounds, so a tap exactly on an icon's edge or at y 80
			// selects nothing.
			if ((x > (6+achievementIcons[i].getWidth())*i+6 )&& 
					(x < (6+achievementIcons[i].getWidth())*i+6+
					achievementIcons[0].getWidth()) && (y > 80) && (y <achievementIcons[0].getHeight()+80) ) {
				// A slot past the end of the list ends the whole handler. With 10 achievements on
				// page 2, slot 2 gives 10 - 11 = -1, so no arrow check below runs.
				if (Midlet.instance.achievementManager.achievements.length-(i+page*itemsPerPage+1) < 0) return;
				selectedIndex = i;
				nameImage=GameUtils.loadImage("achievement/name"+
						Midlet.instance.achievementManager.achievements[selectedIndex+page*itemsPerPage].imageId);
				Midlet.gameScreen.playEffect(5,1);
				break;
			}
		}
		//press the left arrow;跳回到前一页，重绘所有的四个成就头像
		if (x < leftArrows[0].getWidth()
				&& y > GameUtils.viewHeight
						- leftArrows[0].getHeight()
				&& y < GameUtils.viewHeight) {
			leftPressed = false;
			// On the first page, page stays 0, but the icons are still reloaded.
			if(page>0){page--;selectedIndex=0;}
	// Pages before the last are always full, so all four slots are reloaded without a bounds
	// check.
	for (int i = 0; i < achievementIcons.length; i++) {
		achievementIcons[i] =  GameUtils.loadImage("achievement/achievement"
						+Midlet.instance.achievementManager.achievements[page*itemsPerPage+i].imageId);
	}
			nameImage=GameUtils.loadImage("achievement/name"+
					Midlet.instance.achievementManager.achievements[selectedIndex+page*itemsPerPage].imageId);
			Midlet.gameScreen.playEffect(5,1);
		}
		//press the right arrow
		else if (x > GameUtils.viewWidth
				- rightArrows[0].getWidth()
				&& y > GameUtils.viewHeight
						- rightArrows[0].getHeight()
				&& y < GameUtils.viewHeight) 
			
		{rightPressed = false;
		// The page advances only while entries remain beyond it. With 10 achievements, page 1
		// gives 10 - 8 = 2 and moves to page 2, while page 2 gives 10 - 12 = -2 and stays.
		if(Midlet.instance.achievementManager.achievements.length -(page+1)*itemsPerPage >0){
			page++;
			selectedIndex=0;}
		// Only slots that exist on the new page are reloaded; later slots keep their old images,
		// which paint skips.
		for (int i = 0; (i < achievementIcons.length)&&
							page*itemsPerPage+i< Midlet.instance.achievementManager.achievements.length ; i++) {
			achievementIcons[i] =  GameUtils.loadImage("achievement/achievement"
							+Midlet.instance.achievementManager.achievements[page*itemsPerPage+i].imageId);
		}
		nameImage=GameUtils.loadImage("achievement/name"+
				Midlet.instance.achievementManager.achievements[selectedIndex+page*itemsPerPage].imageId);
		Midlet.gameScreen.playEffect(5,1);
		}
		
		
	}

	@Override
	public void pointerDragged(int x, int y) {
	}
}
