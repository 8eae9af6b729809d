/*
 * Queues notifications in two static parallel Vectors, so every Toast instance shares one queue,
 * and the element at index 0 is the one shown; an entry is an Image for achieveTag or a String for
 * contextTag. draw runs a per-frame cycle: the message bar slides down, holds, slides back up, and
 * is then dequeued.
 */
package com.game.render;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import java.util.Vector;

public class Toast {
	
	public static Vector items=new Vector();
	public static Vector types=new Vector();
	
	
	public static String contextTag="context";
	public static String imageTag="image";
	public static String achieveTag="achie";
	
	Image spareImage;
	public Image frameImage;
	Image panelImage;
	
	int scrollY=0;
	boolean slidingIn=true;
	int pauseTicks=40; 
	
	Image msgBar;
	Image achieveImage;
 	
	/**
	 * reset here clears the shared queue, so creating a Toast drops entries queued through any
	 * other instance.
	 */
	public Toast() {
		reset(); 
		
		if(msgBar==null){
			msgBar=GameUtils.loadImage("msg");
		}
		
		if(achieveImage==null){
			achieveImage=GameUtils.loadImage("achievement/aaaaaa");
		}
	}	 
	
	/** 添加Toast显示内容
	 * @param item Toast显示内容
	 * @param type Toast显示类型
	 */
	public void add(Object item,String type){
		items.addElement(item);
		types.addElement(type);
	}
	
	public void reset(){
		if(items.size()!=0){
			items.removeAllElements();
			items=null;items=new Vector();
			types.removeAllElements();
		}
		
		scrollY=0;
		slidingIn=true;
	}
	
	public void draw(Graphics g){
		// The bar is drawn at scrollY minus its height, and each call moves it a fifth of its
		// height, so a 50-pixel bar reaches full view after 5 calls.
		if(slidingIn){
			if(items.size()==0){
				return;
			}			
			
			g.drawImage(msgBar, 0, scrollY-msgBar.getHeight(), 0);
			 
			g.setColor(-1);
			
			if(types.firstElement().equals(achieveTag)){
				g.drawImage(achieveImage, GameUtils.viewWidth>>1, scrollY-msgBar.getHeight(),17);
				g.drawImage(((Image)items.firstElement()), GameUtils.viewWidth>>1, scrollY-msgBar.getHeight(),17); 

			} 
			
			if(types.firstElement().equals(contextTag)){
				GraphicsUtil.drawWrappedText(g, (String)items.firstElement(), 0, scrollY-msgBar.getHeight(), GameUtils.viewWidth, msgBar.getHeight());
			}
			
			
			
			// fully shown: hold for a while, then start scrolling back out
			if(scrollY>=msgBar.getHeight()){ 
				// The pause counter is refilled here, before the slide out begins.
				if(pauseTicks==0){
					slidingIn=false;
					pauseTicks=40;
				}
				pauseTicks--;
				
			}else{
				scrollY+=msgBar.getHeight()/5;
			}
			
		}else{
			
			scrollY-=msgBar.getHeight()/5;
			 
			g.drawImage(msgBar, 0, scrollY-msgBar.getHeight(), 0);
			 
			g.setColor(-1);
			
			if(types.firstElement().equals(achieveTag)){
				g.drawImage(((Image)items.firstElement()), GameUtils.viewWidth>>1, scrollY-msgBar.getHeight(),17); 
			}
			
			if(types.firstElement().equals(contextTag)){
				GraphicsUtil.drawWrappedText(g, (String)items.firstElement(), 0, scrollY-msgBar.getHeight(), GameUtils.viewWidth, msgBar.getHeight());
			}
			
			
			// Once the bar has moved fully off the top, the shown entry is removed from both
			// Vectors together to keep them aligned.
			if(scrollY<0){
				items.removeElementAt(0);
				types.removeElementAt(0);
				slidingIn=true;
			}
		}
		
	}
 
}
