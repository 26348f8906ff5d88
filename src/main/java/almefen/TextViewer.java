/*
 * Shows a scrollable text page with a title bar, a bottom bar and a striped scroll bar, painted by
 * the owning Canvas through paint. The constructor appends a fixed footer to the text and starts a
 * thread that word-wraps it into lineOffsets and updates maxScroll; when wrapping finishes it sets
 * state to 2 and asks the canvas to repaint. state selects how much paint draws: 2 means bars and
 * body, 1 means body and scroll bar only, 0 means nothing, and paint resets it to 0. handleKey
 * scrolls one line for codes -1 and -2 and returns 1 for -7.
 */
package almefen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextViewer
        implements Runnable {
    private int scrollTop;
    private int scrollBarWidth;
    private int maxScroll;
    private int lineCount;
    private char[] text;
    private Font titleFont;
    private Font bodyFont;
    private int height;
    private Canvas canvas;
    private int state;
    private int width;
    /**
     * Each entry is start | length << 16: a line starting at 250 with 31 chars is 250 + 31*65536 =
     * 2031866. paint unpacks it with & 0xFFFF and >> 16, so starts must stay below 65536.
     */
    private int[] lineOffsets;

    public TextViewer(String t, int w, int h, Canvas c) {
        this.lineOffsets = new int[200];
        this.lineCount = 0;
        this.scrollBarWidth = 8;

        this.width = w;
        this.height = h;
        this.canvas = c;
        this.scrollBarWidth = (w / 20);

        this.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        this.bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // A null t leaves text null, so wrapText stops at its first access and the page is never
        // marked ready.
        if (t != null) {
            char[] textPart1 = t.toCharArray();
            char[] textPart2 = "\n客服电话：010-55501234\n客服Email：service@support.example\n\n示例游戏工作室\n  ".toCharArray();
            this.text = new char[textPart1.length + textPart2.length];
            System.arraycopy(textPart1, 0, this.text, 0, textPart1.length);
            System.arraycopy(textPart2, 0, this.text, textPart1.length, textPart2.length);

            textPart1 = null;
            textPart2 = null;
        }
        this.scrollTop = 0;
        this.state = 0;

        // Wrapping runs off the calling thread, so paint and handleKey can run while lineCount and
        // maxScroll are still growing.
        new Thread(this).start();
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, this.width, this.height);
        int titleHeight;
        // The title bar and bottom bar are 20 px each, leaving height - 40 for the body, which
        // starts at y 20.
        if (this.state >= 2) {
            g.setFont(this.titleFont);
            titleHeight = this.titleFont.getHeight();
            g.setColor(14078934);
            g.fillRect(0, 0, this.width, 20);
            g.setColor(0);
            // Drawn first in black one pixel down and right as a shadow.
            g.drawString("用户指南", this.width / 2 + 1, 10 + 1 - titleHeight / 2,
                    Graphics.TOP | Graphics.HCENTER);
            g.setColor(255);

            g.drawString("用户指南", this.width / 2, 10 - titleHeight / 2, Graphics.TOP | Graphics.HCENTER);
            g.setColor(16777215);
            g.fillRect(0, this.height - 20, this.width, 20);
            g.setColor(0);
            g.setFont(this.bodyFont);
            g.drawString("返回", this.width - 4, this.height - (20 - this.bodyFont.getHeight()) / 2, Graphics.RIGHT | Graphics.BOTTOM);
        }
        if (this.state >= 1) {
            g.setFont(this.bodyFont);
            g.setColor(15723503);
            g.fillRect(0, 20, this.width, this.height - 40);
            g.setColor(0);
            // The loop draws one row fewer than fit: with a 14 px font and height 208, rows is 12
            // and lines scrollTop to scrollTop+10 are drawn.
            int rows = (this.height - 40) / this.bodyFont.getHeight();
            int i;
            for (i = this.scrollTop;
                 (i < this.scrollTop + rows - 1) && (i < this.lineCount);
                 i++) {
                try {
                    g.drawChars(this.text, this.lineOffsets[i] & 0xFFFF,
                            this.lineOffsets[i] >> 16, 0, 20 +
                    (i - this.scrollTop) * this.bodyFont.getHeight(), Graphics.LEFT | Graphics.TOP);
                } catch (Exception localException) {
                }
            }
            g.setColor(0);
            g.fillRect(this.width - this.scrollBarWidth, 20, this.scrollBarWidth,
                    this.height - 40);
            g.setColor(16737536);
            for (i = 20; i < this.height - 20; i += 2) {
                g.drawLine(this.width - this.scrollBarWidth, i, this.width, i);
            }
            g.setColor(16711680);
            // The guard avoids dividing by zero. The 30 px thumb travels over height - 70 px:
            // scrollTop 5 of maxScroll 10 at height 208 puts it at 20 + 5*138/10 = 89.
            if (this.maxScroll > 0) {
                g.fillRect(this.width - this.scrollBarWidth, 20 +
                        this.scrollTop * (this.height - 40 - 30) / this.maxScroll,
                        this.scrollBarWidth, 30);
            }
        }
        // Because state resets here, a later paint with no key or wrap event behind it draws
        // nothing.
        this.state = 0;
    }

    public void release() {
        this.text = null;
        this.titleFont = null;
        this.bodyFont = null;
        this.lineOffsets = null;
        this.canvas = null;
        System.gc();
    }

    public int handleKey(int key) {
        // Keys are ignored while a full redraw is pending.
        if (this.state >= 2) {
            return 0;
        }
        switch (key) {
            case -7:
                return 1;
            case -1:
                if (this.scrollTop > 0) {
                    this.scrollTop -= 1;
                    this.state = 1;
                }
                break;
            case -2:
                if (this.scrollTop < this.maxScroll) {
                    this.scrollTop += 1;
                    this.state = 1;
                }
                break;
        }
        return 0;
    }

    /**
     * Grows by 200 entries once the next slot would be the last, keeping a spare slot beyond
     * lineCount.
     */
    private void ensureLineCapacity() {
        if (this.lineCount + 1 >= this.lineOffsets.length) {
            int[] newLineOffsets = new int[this.lineOffsets.length + 200];
            System.arraycopy(this.lineOffsets, 0, newLineOffsets, 0, this.lineOffsets.length);
            this.lineOffsets = newLineOffsets;
        }
    }

    private void wrapText() {
        try {
            int startPos = 0;
            boolean breakLine = false;
            int size = this.text.length;
            int i = 0;
            for (; (i < size) && (this.text != null); i++) {
                // A newline becomes a space, which ends the current line and is counted in that
                // line's length.
                if (this.text[i] == '\n') {
                    this.text[i] = ' ';
                    breakLine = true;
                } else if ((startPos != i) && (this.bodyFont.charsWidth(this.text, startPos, i - startPos) >=
                        this.width - this.scrollBarWidth - 12)) {
                    breakLine = true;
                    i--;
                }
                if (breakLine) {
                    ensureLineCapacity();
                    // Shift binds tighter than |, so this packs startPos with the length i -
                    // startPos + 1.
                    this.lineOffsets[(this.lineCount++)] = (startPos | i - startPos + 1 << 16);

                    startPos = i + 1;
                    breakLine = false;
                    this.maxScroll = (this.lineCount - (this.height - 40) / this.bodyFont.getHeight());
                    if (this.maxScroll <= 0) {
                        this.maxScroll = 0;
                    }
                    // While the text fits within about one screen, each new line triggers a
                    // redraw, so short texts appear during wrapping.
                    if (this.maxScroll <= 1) {
                        this.state = 2;
                        this.canvas.repaint();
                        this.canvas.serviceRepaints();
                    }
                }
            }
            // Text after the last break becomes the final line.
            if (startPos < this.text.length) {
                ensureLineCapacity();
                this.lineOffsets[(this.lineCount++)] = (startPos | i - startPos + 1 << 16);
            }
            this.maxScroll = (this.lineCount - (this.height - 40) / this.bodyFont.getHeight());
            if (this.maxScroll <= 0) {
                this.maxScroll = 0;
            }
            this.state = 2;
            this.canvas.repaint();
            this.canvas.serviceRepaints();
        } catch (Exception localException) {
        }
    }

    public void run() {
        wrapText();

        System.gc();
    }
}
