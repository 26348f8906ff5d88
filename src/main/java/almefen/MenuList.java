/*
 * Keeps a vertical list of strings with one selected entry and draws it onto a MIDP Graphics
 * context. setItems fills the Vector and resets the selection, moveSelection steps the selection
 * with wrap-around on key codes, and paintItems renders each entry in a large bold system font
 * with a one-pixel outline, the selected entry in different colours. Drawing position comes from
 * left and top, set by the constructor or setBounds; width, height, flags, keyColor, alignment and
 * scrollOffset are stored but not read by the drawing or key code here.
 */
package almefen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuList {
    public int flags;
    public int textColor;
    public int keyColor;
    public int alignment;
    public int width;
    /**
     * Index into items; moveSelection keeps it between 0 and size-1 while the list is non-empty.
     */
    public int selectedIndex;
    /**
     * Entries are held as Objects and every read goes through toString, so any stored object
     * renders as its string form.
     */
    public Vector items;
    public int scrollOffset;
    public int height;
    public int left;
    public int top;

    public MenuList() {
        this(0, 0, 0, 0, -2013265665);
    }

    public MenuList(int x, int y, int w, int h, int pflags) {
        this.items = new Vector();

        this.keyColor = 16711935;
        this.textColor = 0;
        this.selectedIndex = 0;

        this.left = x;
        this.top = y;
        // w and h are not stored here; use setBounds
        this.flags = pflags;
        this.scrollOffset = 0;
        this.alignment = 0;
    }

    public String getSelectedItem() {
        // There is no bounds check, so on an empty list elementAt throws
        // ArrayIndexOutOfBoundsException.
        return this.items.elementAt(this.selectedIndex).toString();
    }


    public void clear() {
        // Drops the Vector rather than emptying it; until setItems runs again, paintItems draws
        // nothing because its null access is caught.
        this.items = null;


        System.gc();
    }

    public void paintItems(Graphics g) {


        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);


        // Fixed inset of 5 px across and 4 px down; iy also serves as the gap between rows.
        int ix = 5;
        int iy = 4;

        try {
            if (this.items.size() > 0) {
                int fontHeight = f.getHeight();
                int dx = this.left + ix;
                int dy = this.top + iy;

                g.setColor(this.textColor);

                for (int i = 0; i < this.items.size(); i++) {
                    if (i == this.selectedIndex) {
                        // Outline: the text is drawn in the outline colour at the four one-pixel
                        // offsets, then in the face colour on top at the exact position.
                        g.setColor(46, 49, 146);
                        g.drawString(this.items.elementAt(i).toString(), dx - 1, dy, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx + 1, dy, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy - 1, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy + 1, Graphics.TOP | Graphics.LEFT);

                        g.setColor(0, 255, 255);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0, 144, 54);
                        g.drawString(this.items.elementAt(i).toString(), dx - 1, dy, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx + 1, dy, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy - 1, Graphics.TOP | Graphics.LEFT);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy + 1, Graphics.TOP | Graphics.LEFT);

                        g.setColor(0, 255, 0);
                        g.drawString(this.items.elementAt(i).toString(), dx, dy, Graphics.TOP | Graphics.LEFT);
                    }
                    // Rows advance by font height plus 4; with a 20 px font the rows start at
                    // top+4, top+28 and top+52.
                    dy += iy + fontHeight;
                }
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Codes 6 and -2 move down, 1 and -1 move up, each wrapping at the ends; other codes do
     * nothing. With 3 items, down from index 2 gives 0 and up from 0 gives 2.
     */
    public void moveSelection(int keyCode) {
        switch (keyCode) {
            case 6:
            case -2:
                if (this.selectedIndex < this.items.size() - 1) {
                    this.selectedIndex += 1;
                } else {
                    this.selectedIndex = 0;
                }

                break;
            case 1:
            case -1:
                if (this.selectedIndex > 0) {
                    this.selectedIndex -= 1;
                } else {
                    // On an empty list this yields -1.
                    this.selectedIndex = (this.items.size() - 1);
                }
                break;

        }

    }

    /**
     * Parameter order is height before width, unlike the constructor's w, h.
     */
    public void setBounds(int x, int y, int h, int w) {
        this.left = x;
        this.top = y;
        this.height = h;
        this.width = w;
    }

    public void setItems(String[] itms) {
        this.items = null;
        this.items = new Vector();

        if (itms != null) {
            for (int i = 0; i < itms.length; i++) {
                this.items.addElement(itms[i]);
            }


            // The selection is reset only when an array is supplied; null leaves an empty list
            // with the old index.
            this.selectedIndex = 0;
        }
    }
}
