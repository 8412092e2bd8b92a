/*
 * Title bar contract supplying a layout resource id and applying its view.
 */
package com.belderix.johnson.widget.titlebar;

public interface ITitleBar {

	int bindLayoutId();

	void applyView();
}
