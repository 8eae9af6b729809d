package com.ui.widget;

import java.util.Enumeration;
import java.util.Hashtable;

/** Singleton class that manages all the containers in a program. */
public final class WidgetManager {
	
    /**
     * Created on first getInstance call and kept for the life of the program.
     */
    private static WidgetManager instance;
    private Hashtable containers;

    private WidgetManager() {
        containers = new Hashtable();
    }
    
    public static WidgetManager getInstance() {
        if(instance == null) {
            instance = new WidgetManager();
        }
        return instance;
    }
    
    /** Creates a new widget container if one does not exist by that name and returns that
     * instance. If one exists, that instance is returned instead. */
    public WidgetContainer getContainer(String name) {
        WidgetContainer wc;
        // Hashtable rejects null keys, so a null name throws NullPointerException. Each name maps
        // to at most one container.
        if(containers.containsKey(name)) {
            wc = (WidgetContainer)containers.get(name);
        } else {
            wc = new WidgetContainer(name);
            containers.put(name, wc);
        }
        return wc;
    }
    
    /** Hides all widgets in all containers except the specified one. */
    public void hideOthers(Widget visibleWidget) {
        if(!containers.isEmpty()) {
            // Hashtable enumeration order is unspecified, so containers are visited in no fixed
            // order.
            Enumeration enumeration = containers.elements();
            while(enumeration.hasMoreElements()) {
                ((WidgetContainer)enumeration.nextElement()).
                    hideOthers(visibleWidget);
            }
        }
    }

    /** Disables all widgets in all containers except the specified one. */
    public void disableOthers(Widget w) {
        if(!containers.isEmpty()) {
            Enumeration enumeration = containers.elements();
            while(enumeration.hasMoreElements()) {
                ((WidgetContainer)enumeration.nextElement()).
                    disableOthers(w);
            }
        }
    }

    /** Hides all widgets in all containers. */
    public void hideAll() {
        // Null matches no widget, so every widget in every container is hidden.
        hideOthers(null);
    }

    /** Shows all widgets in all containers. */
    public void showAll() {
		if(!containers.isEmpty()) {
			Enumeration enumeration = containers.elements();
			while(enumeration.hasMoreElements()) {
				((WidgetContainer)enumeration.nextElement()).showAll();
			}
		}
    }

    /** Disables all widgets in all containers. */
    public void disableAll() {
        disableOthers(null);
    }

    /** Enables all widgets in all containers. */
    public void enableAll() {
		if(!containers.isEmpty()) {
			Enumeration enumeration = containers.elements();
			while(enumeration.hasMoreElements()) {
				((WidgetContainer)enumeration.nextElement()).enableAll();
			}
		}
    }

}
