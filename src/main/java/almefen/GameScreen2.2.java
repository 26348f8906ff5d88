package almefen;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

public class GameScreen2 extends FullCanvas implements Runnable,CommandListener 
{
    protected boolean loaded;
    private Command backCommand;
    private Command exitCommand;
    private Font font;
    private boolean hintShown;
    private boolean optionOn = false;
    private int frameCount;
    private boolean modeOn = false;
    private TextBox inputBox;

    // Clears the board cells of the current block and redraws its area.
    protected void removeBlock() {
        // coord[0] is the row and coord[1] the column. Vertical neighbours add to the first index,
        // and each 16-pixel step in x or y is one cell. The switch clears the cells of the shape
        // anchored at this cell.
        int[] coord = PigRun.toCell(PigRun.clipX, PigRun.clipY);
        System.gc();
        // An index that falls off the board throws, and the catch swallows it. Cells cleared
        // before that point stay cleared; the rest are left as they were.
        try {
            switch ( PigRun.shape ) {
                case 1:
                case 14:
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    break;
                case 2:
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 48, 16);
                    // blockImage is drawn at the origin with anchor 20 (TOP | LEFT), so only its
                    // pixels under the clip reach the buffer, at the same screen position. This
                    // repaints the freed area.
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]][coord[1]+2] = 0;
                    break;
                case 3:
                    // A vertical bar of three: 16 by 48 pixels covers rows r to r+2 in column c.
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 48);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                case 4:
                    // A diagonal going down to the left: cells (r,c), (r+1,c-1) and (r+2,c-2).
                    // Each gets its own 16 by 16 clip, so cells inside the bounding box that are
                    // not part of the shape are not repainted.
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX-16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX-32, PigRun.clipY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+2][coord[1]-2] = 0;
                    break;
                case 5:
                    // A diagonal going down to the right: cells (r,c), (r+1,c+1) and (r+2,c+2).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+32, PigRun.clipY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    PigRun.board[coord[0]+2][coord[1]+2] = 0;
                    break;
                case 6:
                    // Two cells in a column plus the cell to the lower right: (r,c), (r+1,c) and
                    // (r+1,c+1).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 32);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 7:
                    // Two cells in a column plus the cell to the lower left: (r,c), (r+1,c-1) and
                    // (r+1,c).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 32);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX-16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, PigRun.clipX-16, 0, 20);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    break;
                case 8:
                    // Two cells in a row plus the cell below the right one: (r,c), (r,c+1) and
                    // (r+1,c+1).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 32, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 9:
                    // Two cells in a row plus the cell below the left one: (r,c), (r,c+1) and
                    // (r+1,c).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 32, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    break;
                case 10:
                    // Three separate cells: (r,c), (r,c+2) and (r+1,c+1) between them.
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+32, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+2] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 11:
                    // Three separate cells: (r,c), (r+1,c+1) and (r+2,c).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                case 12:
                    // Three separate cells: (r,c), (r+1,c-1) and (r+1,c+1).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX-16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX+16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 13:
                    // Three separate cells: (r,c), (r+1,c-1) and (r+2,c).
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX-16, PigRun.clipY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.bufferGraphics.setClip (PigRun.clipX, PigRun.clipY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                // An unknown shape clears no cell, and the draw below then uses whatever clip the
                // buffer already had.
                default:
                    break;
            }
            // This uses the last clip set above, so for shapes 1, 14 and 3 it is the only repaint
            // of their area.
            PigRun.bufferGraphics.drawImage (PigRun.blockImage, 0, 0, 20);
        }
        catch ( Exception e1 ) {}        
    }
    
    
 // Command interactions of the name entry box
    public void commandAction (Command c, Displayable s) {
        String name = "";
        
        if (c == exitCommand) {
            // Because of trim(), a name of only spaces counts as empty.
            name = inputBox.getString ().trim ();
            // An empty name does nothing: the box stays on screen with both commands, so the
            // player can type again or go back.
            if ((name != null) && (name.length () > 0)) {
                saveScore (name);
                inputBox.removeCommand (exitCommand);
                inputBox.removeCommand (backCommand);
                Display.getDisplay (PigRun.midlet).setCurrent (this);
                PigRun.state = 6;
            }
        }
        else if (c == backCommand) {
            inputBox.removeCommand (exitCommand);
            inputBox.removeCommand (backCommand);
            // Only the back path sets frameCount; saving a name leaves it unchanged.
            frameCount = 33;
            Display.getDisplay (PigRun.midlet).setCurrent (this);
            PigRun.state = 6;
        }
    }

    /**
     * Drops the commands, font and input box and marks the screen as not loaded. Anything that
     * uses them must run only after they are set again.
     */
    protected void release() {
        loaded = false;
        exitCommand = null;
        backCommand = null;
        font = null;
        inputBox = null;
        System.gc ();
    }
    
    // Draws the tutorial hints; each text is drawn at four offsets in red, then in yellow, to get an outline.
    protected void drawTutorial (Graphics g) {
        Font font1 = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font font2 = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        
        g.setFont (font1);
        // yGap is the small font's line height. Hint lines sit at yPos + yGap and yPos + 2*yGap,
        // e.g. 19 and 31 with a 12-pixel font. The title also uses this gap even though it is
        // drawn in the medium font.
        int yGap = font1.getHeight ();
        font1.getSize ();
        int yPos = 7;
        
        // Full-screen clip (176 by 208) before any text, since the blast draws narrow the clip to
        // 32 by 32.
        g.setClip (0, 0, 176, 208);
        // Frame windows: below 20 the title (state 1 only), 20 to 69 the goal, 70 to 109 a
        // flashing blast, 110 to 139 the skip hint, and 290 to 444 the control hints in four
        // steps. From 110 on the blast image is drawn every frame; between 140 and 289, and from
        // 445 on, it is the only thing drawn here.
        if (PigRun.frame < 20) {
            if (PigRun.state == 1) {
                g.setFont (font2);
                g.setClip (0, 0, 176, 208);
                if (hintShown == false) {
                    // Outline: red copies go one pixel left, right, up and down of x 88, the
                    // centre of the 176-pixel width with HCENTER. Yellow is drawn last at the
                    // centre, so it covers the red except for a one-pixel rim.
                    g.setColor (0xFF0000);
                    g.drawString ("游戏教学", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                    g.drawString ("游戏教学", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                    g.drawString ("游戏教学", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                    g.drawString ("游戏教学", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                    g.setColor (0xFFFF00);
                    g.drawString ("游戏教学", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                }
            }
        }
        else if (PigRun.frame < 70) {
            if (PigRun.frame == 20) {
                hintShown = false;
            }
            g.setFont (font1);
            if (hintShown == false) {
                g.setColor (0xFF0000);
                g.drawString ("游戏的目的", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("帮助小猪到达出口", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("游戏的目的", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("帮助小猪到达出口", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("游戏的目的", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("帮助小猪到达出口", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("游戏的目的", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("帮助小猪到达出口", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                g.setColor (0xFFFF00);
                g.drawString ("游戏的目的", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("帮助小猪到达出口", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
            }
        }
        else if (PigRun.frame < 110) {
            // Shows the blast 4 frames out of every 7: frames 70 to 73 on, 74 to 76 off, 77 to 80
            // on.
            if ((PigRun.frame % 7) < 4) {
                // Loaded once, on first need. If loading fails it stays null and is tried again on
                // the next frame that shows it.
                if (PigRun.blastImage == null) {
                    try {
                        PigRun.blastImage = Image.createImage ("/icon/blast.png");
                    }
                    catch (Exception e) {
                    }
                }
                g.setClip (PigRun.blastPos[0], PigRun.blastPos[1], 32, 32);
                g.drawImage (PigRun.blastImage, PigRun.blastPos[0], PigRun.blastPos[1], 20);
            }
            // Cleared on every frame of this window, so the next hint starts out drawable.
            hintShown = false;
        }
        else if (PigRun.frame < 140) {
            if (PigRun.frame == 70) {
                hintShown = false;
            }
            if (hintShown == false) {
                g.setColor (0xFF0000);
                g.drawString ("按数字键“0”跳过教学", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("按数字键“0”跳过教学", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("按数字键“0”跳过教学", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("按数字键“0”跳过教学", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                g.setColor (0xFFFF00);
                g.drawString ("按数字键“0”跳过教学", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
            }
            g.setClip (PigRun.blastPos[0], PigRun.blastPos[1], 32, 32);
            g.drawImage (PigRun.blastImage, PigRun.blastPos[0], PigRun.blastPos[1], 20);
        }
        else {
            if (PigRun.frame >= 290) {
                if (PigRun.frame < 320) {
                    if (hintShown == false) {
                        g.setColor (0xFF0000);
                        g.drawString ("方向键上", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("可引爆炸弹", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("可引爆炸弹", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("可引爆炸弹", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("可引爆炸弹", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor (0xFFFF00);
                        g.drawString ("方向键上", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("可引爆炸弹", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                else if (PigRun.frame < 340) {
                    if (PigRun.frame == 320) {
                        hintShown = false;
                    }
                    if (hintShown == false) {
                        g.setColor (0xFF0000);
                        g.drawString ("方向键左右下", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("控制方块移动", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键左右下", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("控制方块移动", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键左右下", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("控制方块移动", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键左右下", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("控制方块移动", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor (0xFFFF00);
                        g.drawString ("方向键左右下", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("控制方块移动", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                else if (PigRun.frame < 410) {
                    if (PigRun.frame == 340) {
                        hintShown = false;
                    }
                    if (hintShown == false) {
                        g.setColor (0xFF0000);
                        g.drawString ("落下部件压住小猪", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("会导致小猪死亡", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("落下部件压住小猪", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("会导致小猪死亡", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("落下部件压住小猪", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("会导致小猪死亡", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("落下部件压住小猪", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("会导致小猪死亡", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor (0xFFFF00);
                        g.drawString ("落下部件压住小猪", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("会导致小猪死亡", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                else if (PigRun.frame < 445) {
                    if (PigRun.frame == 410) {
                        hintShown = false;
                    }
                    if (hintShown == false) {
                        g.setColor (0xFF0000);
                        g.drawString ("方向键上", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("翻转方块", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("翻转方块", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("翻转方块", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("方向键上", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("翻转方块", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor (0xFFFF00);
                        g.drawString ("方向键上", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                        g.drawString ("翻转方块", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                    }
                }
            }
            // Drawn after the hint text, so narrowing the clip here does not cut the text.
            g.setClip (PigRun.blastPos[0], PigRun.blastPos[1], 32, 32);
            g.drawImage (PigRun.blastImage, PigRun.blastPos[0], PigRun.blastPos[1], 20);
        }

        // Drawn last, over whatever hint is up. The clip is reset first because the blast step
        // left a 32 by 32 clip.
        if (PigRun.countdown == true) {
            g.setClip (0, 0, 176, 208);
            if (PigRun.frame >= 715) {
                g.setColor (0xFF0000);
                g.drawString ("马上正式开始游戏!", 89, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("请准备!", 89, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("马上正式开始游戏!", 87, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("请准备!", 87, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("马上正式开始游戏!", 88, yPos + yGap + 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("请准备!", 88, yPos + 2*yGap + 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("马上正式开始游戏!", 88, yPos + yGap - 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("请准备!", 88, yPos + 2*yGap - 1, Graphics.HCENTER | Graphics.TOP);
                g.setColor (0xFFFF00);
                g.drawString ("马上正式开始游戏!", 88, yPos + yGap, Graphics.HCENTER | Graphics.TOP);
                g.drawString ("请准备!", 88, yPos + 2*yGap, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }
}
