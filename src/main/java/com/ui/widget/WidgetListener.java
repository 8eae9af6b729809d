/*
 * Callback that a WidgetContainer invokes with the widget activated by a pointer release or drag.
 */
package com.ui.widget;

public interface WidgetListener {
    
    public void onWidgetActivated(Widget w);

}
