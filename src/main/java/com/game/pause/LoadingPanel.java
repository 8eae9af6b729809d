/*
 * Button panel built from a style alone, with activate and deactivate hooks that do nothing.
 */
package com.game.pause;

import com.ui.widget.ButtonPanel;

public class LoadingPanel extends ButtonPanel
{
	public LoadingPanel(int style) {
		super(style);
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}
}
