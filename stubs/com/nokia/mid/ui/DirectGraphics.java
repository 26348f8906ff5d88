// Stand-in for the Nokia UI API, which no registry serves: only the members this game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Draws on a Graphics with the Nokia extensions.
 */
public interface DirectGraphics {
    /**
     * Draws the image turned counter-clockwise by manipulation degrees (0, 90, 180 or 270).
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
