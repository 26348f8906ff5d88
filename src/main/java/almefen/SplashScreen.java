/*
 * Shows a full-screen splash: a logo centred horizontally a quarter of the way down, a hint line
 * at the bottom, and a two-line band under the logo that cycles through credit lines. Everything
 * is drawn into an off-screen Image, and paint only copies that image to the screen. setCredits
 * fills the line list, and startAnimation starts a thread whose run loop redraws the band and
 * repaints every 50 ms while running is true. Any key release calls release and then
 * PigRun.instance.startApp.
 */
package almefen;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends FullCanvas
        implements Runnable {
    private Vector lines;
    private boolean running = false;
    /**
     * Y just below the logo image; the credit band is placed relative to it.
     */
    private int logoBottom;
    private Font font;
    private Graphics bufferGraphics;
    private int lineHeight;
    private int screenHeight;
    private Image logo;
    private Image buffer;
    private Thread animThread;
    private int screenWidth;
    private int logoX;
    private int logoY;

    public SplashScreen() {
        this.lines = new Vector();

        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        try {
            this.logo = Image.createImage("/icon/lylogo.png");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();

        this.buffer = Image.createImage(this.screenWidth, this.screenHeight);
        this.bufferGraphics = this.buffer.getGraphics();
        this.bufferGraphics.setColor(16777215);
        this.bufferGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);

        // Centred across and a quarter of the free height down: a 240x320 screen with a 100x60
        // logo gives logoX 70, logoY 65 and logoBottom 125.
        this.logoX = ((this.screenWidth - this.logo.getWidth()) / 2);
        this.logoY = ((this.screenHeight - this.logo.getHeight()) / 4);
        this.logoBottom = (this.logoY + this.logo.getHeight());
        this.bufferGraphics.drawImage(this.logo, this.logoX, this.logoY, Graphics.TOP | Graphics.LEFT);

        // After this shift logoX and logoY are not read again in this class.
        this.logoX += 22;
        this.logoY += 10;

        // Height of the buffer's default font, measured before the small font is set; it sizes
        // both the hint clip and the rows of the credit band.
        this.lineHeight = this.bufferGraphics.getFont().getHeight();

        this.bufferGraphics.setClip(0, this.screenHeight - this.lineHeight,
                this.screenWidth, this.lineHeight);
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.setFont(this.font);

        // The hint sits on the bottom edge inside the one-line clip.
        this.bufferGraphics.drawString("按任意键返回...", this.screenWidth / 2,
                this.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        // Pushes the prepared buffer to the screen at once, before any animation thread runs.
        repaint();
        serviceRepaints();
    }

    /**
     * Clears running so run exits at its next loop test, then drops the images, font and line
     * list.
     */
    public void release() {
        this.running = false;
        PigRun.sleep(5L);
        this.animThread = null;
        this.logo = null;
        this.buffer = null;
        this.lines = null;
        this.bufferGraphics = null;
        this.font = null;
        System.gc();
    }

    /**
     * Releasing any key leaves the splash; exceptions from either step are ignored.
     */
    public void keyReleased(int keyCode) {
        try {
            release();

            PigRun.instance.startApp();
        } catch (Exception localException) {
        }
    }

    protected void paint(Graphics g) {
        try {
            g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        } catch (Exception localException) {
        }
    }

    public void run() {
        try {
            // lineIndex points at the first line of the next pair to draw; pairFrames counts
            // frames since that pair was drawn.
            int lineIndex = 0;
            int pairFrames = 0;
            while (this.running) {
                this.bufferGraphics.setFont(this.font);

                // A pair is drawn when pairFrames is 0; it then counts to 31, so each pair stays 32
                // frames, at least 1.6 s at 50 ms each.
                if ((this.lines.size() > 0) && (pairFrames == 0)) {
                    this.bufferGraphics.setColor(16777215);
                    // The band starts one eighth of the space below the logo: with logoBottom 125
                    // and height 320 it is 125 + 195/8 = 149.
                    int bandTop = this.logoBottom +
                            (this.screenHeight - this.logoBottom) / 8;
                    // The clip and fill blank the old pair, two rows plus a 2 px gap, and the clip
                    // is then reset to the full screen for the text.
                    this.bufferGraphics.setClip(0, bandTop, this.screenWidth,
                            2 * this.lineHeight + 2);
                    this.bufferGraphics.fillRect(0, bandTop, this.screenWidth,
                            2 * this.lineHeight + 2);

                    this.bufferGraphics.setColor(0);
                    this.bufferGraphics.setClip(0, 0, this.screenWidth,
                            this.screenHeight);
                    this.bufferGraphics.drawString(this.lines.elementAt(lineIndex).toString(),
                            this.screenWidth / 2, bandTop, Graphics.TOP | Graphics.HCENTER);
                    lineIndex = (lineIndex + 1) % this.lines.size();
                    this.bufferGraphics.drawString(this.lines.elementAt(lineIndex).toString(),
                            this.screenWidth / 2, bandTop + this.lineHeight + 2, Graphics.TOP |
                            Graphics.HCENTER);
                    // Each pass reads lineIndex and the line after it, stepping by two; with four
                    // lines it goes 0, 2, 0. An odd last line is paired with the first.
                    lineIndex = lineIndex < this.lines.size() - 1 ? lineIndex + 1 : 0;
                    pairFrames++;
                } else {

                    if (pairFrames > 30) {
                        pairFrames = 0;
                    } else {
                        pairFrames++;
                    }
                }
                // An interrupt during this sleep ends the loop through the catch below, leaving
                // running set.
                Thread.sleep(50L);

                repaint();
                serviceRepaints();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list with four fixed lines followed by the given credits; null adds none.
     */
    public void setCredits(String[] credits) {
        this.lines.removeAllElements();
        this.lines.addElement("小猪快跑");
        this.lines.addElement("v1.0.0");
        this.lines.addElement("公司:");
        this.lines.addElement("示例游戏工作室");
        if (credits != null) {
            for (int i = 0; i < credits.length; i++) {
                this.lines.addElement(credits[i]);
            }

        }

    }

    /**
     * Stops any earlier thread the same way release does, then starts a fresh one. If setCredits
     * has not been called, lines is empty and the loop only counts frames.
     */
    public void startAnimation() {
        this.running = false;
        PigRun.sleep(5L);
        this.animThread = null;
        System.gc();
        this.running = true;
        this.animThread = new Thread(this);
        this.animThread.start();
    }
}
