package almefen;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen Nokia canvas that draws every game screen from the static state in PigRun, choosing
 * layers by PigRun.gameMode. Coordinates assume a 176x208 display.
 */
public class GameScreen2 extends FullCanvas implements Runnable,
		CommandListener {

	protected boolean ready;

	private Command exitCommand;

	private Font font;

	private boolean hintShown;

	private int frameCount;

	/**
	 * When true, the records table is drawn over any mode, and both the row highlight and the mode
	 * 3 intro text are left out.
	 */
	private boolean dirty = false;
	
	/**
	 * Layers are painted back to front and each later block draws over the earlier ones. The whole
	 * body sits in one catch-all, so any exception ends the frame where it happened and keeps
	 * whatever was already drawn.
	 */
	protected void paint(Graphics g) {
		try {
            g.setFont(font);
            g.setColor(0xffff00);
            // An open menu replaces the whole frame; nothing below is painted while it exists.
            if (PigRun.instance.menu != null) {
                PigRun.instance.menu.draw(g);
                return;
            }
            if (PigRun.gameMode == 1){
                g.drawImage(PigRun.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawBonusIcons(g);
                drawTutorial(g);
            } else {
                g.drawImage(PigRun.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawBonusIcons(g);
            }
            // Two track rows, the second 15 px to the left and 10 px lower, in every mode except
            // 1.
            if (PigRun.gameMode != 1){
                drawTrack(g, PigRun.trackX, 48);
                drawTrack(g, PigRun.trackX - 15, 58);
            }
            if (PigRun.gameMode == 2){
                // Resets the clip to the full screen, since earlier draws may have narrowed it.
                g.setClip(0, 0, 176, 208);
                g.setFont(font);
                // Counts below 10 get a leading zero so the counter stays two characters wide,
                // e.g. 7 becomes "07".
                if(PigRun.taskCount>=10){
                    // Four copies offset by one pixel in yellow, then the red copy on top, give
                    // the text an outline. The same pattern is used for all outlined text below.
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.taskCount), 155+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.taskCount), 155-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.taskCount), 155, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.taskCount), 155, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.taskCount), 155, 3, Graphics.TOP|Graphics.LEFT);
                }
                else{
                    g.setColor(0xffff00);
                    g.drawString("0"+Integer.toString(PigRun.taskCount), 155+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.taskCount), 155-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.taskCount), 155, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.taskCount), 155, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString("0"+Integer.toString(PigRun.taskCount), 155, 3, Graphics.TOP|Graphics.LEFT);
                }
                g.setColor(0xffff00);
                // Only an 18x16 window of lifeIcon, starting 2 px down, is shown.
                g.setClip(10, 2, 18, 16);
                g.drawImage(PigRun.lifeIcon, 10, 0, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176, 208);
                g.setColor(0xffff00);
                g.drawString("X", 31-1, 3, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31, 3-1, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31+1, 3, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31, 3+1, Graphics.TOP|Graphics.LEFT);
                g.setColor(0xff0000);
                g.drawString("X", 31, 3, Graphics.TOP|Graphics.LEFT);
                // With lives above zero the number shown is one less (3 lives shows "2"). At zero
                // or below the raw value is shown.
                if (PigRun.lives > 0){
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.lives-1), 44+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives-1), 44-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives-1), 44, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives-1), 44, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.lives-1), 44, 3, Graphics.TOP|Graphics.LEFT);
                } else{
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.lives), 44+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives), 44-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives), 44, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.lives), 44, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.lives), 44, 3, Graphics.TOP|Graphics.LEFT);
                }
                g.setColor(0xffff00);
                g.drawString("任  务", 150+1, 2, Graphics.TOP|Graphics.RIGHT);
                g.drawString("任  务", 150-1, 2, Graphics.TOP|Graphics.RIGHT);
                g.drawString("任  务", 150, 2+1, Graphics.TOP|Graphics.RIGHT);
                g.drawString("任  务", 150, 2-1, Graphics.TOP|Graphics.RIGHT);
                g.setColor(0x003399);
                g.drawString("任  务", 150, 2, Graphics.TOP| Graphics.RIGHT);                
                // For the first 20 ticks the ground sprite blinks: it is visible only when tick%6
                // is 0 to 3, so 4 of every 6 frames. After that it is always drawn.
                if(PigRun.tick>20||PigRun.tick%6<4){
                    g.setClip(PigRun.groundPos[0], PigRun.groundPos[1], 32, 32);
                    g.drawImage(PigRun.groundImage, PigRun.groundPos[0], PigRun.groundPos[1], Graphics.TOP | Graphics.LEFT);
                }
                // Index [0] is used as the row and [1] as the column. A cell's top-left on screen
                // is (col*16, row*16+16). The array is stepped in place by the loop below.
                int[] iLeiCor = PigRun.cellAt(PigRun.groundPos[0], PigRun.groundPos[1]);
                
                // draw the four grid cells under the 32x32 area, one 16x16 quarter at a time
                g.setClip(PigRun.groundPos[0], PigRun.groundPos[1], 16, 16);
                // Visits (r,c), (r,c+1), (r+1,c+1), (r+1,c) in that order. The clip set at the end
                // of each pass must match the cell the next pass reads.
                for(int i = 0; i < 4; i++){
                    // Values 1 to 3 select a 16 px tile of itemImage by shifting the image left: 1
                    // shows the tile at 32..47, 2 the tile at 16..31, 3 the tile at 0..15. Value 4
                    // draws blockImage. Zero, negative or larger values draw nothing.
                    if (PigRun.fieldMap[iLeiCor[0]][iLeiCor[1]] > 0){
                        if(PigRun.fieldMap[iLeiCor[0]][iLeiCor[1]] == 1){
                            g.drawImage(PigRun.itemImage, iLeiCor[1]*16+0-32, iLeiCor[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.fieldMap[iLeiCor[0]][iLeiCor[1]] == 2){
                            g.drawImage(PigRun.itemImage, iLeiCor[1]*16+0-16, iLeiCor[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.fieldMap[iLeiCor[0]][iLeiCor[1]] == 3){
                            g.drawImage(PigRun.itemImage, iLeiCor[1]*16+0, iLeiCor[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.fieldMap[iLeiCor[0]][iLeiCor[1]] == 4){
                            g.setClip(iLeiCor[1]*16+0, iLeiCor[0]*16+16, 16, 16);
                            g.drawImage(PigRun.blockImage, iLeiCor[1]*16+0, iLeiCor[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if(i==0){
                        iLeiCor[1] ++;
                        g.setClip(PigRun.groundPos[0]+16, PigRun.groundPos[1], 16, 16);
                    }else if(i==1){
                        iLeiCor[0] ++;
                        g.setClip(PigRun.groundPos[0]+16, PigRun.groundPos[1]+16, 16, 16);
                    }else if(i==2){
                        iLeiCor[1] --;
                        g.setClip(PigRun.groundPos[0], PigRun.groundPos[1]+16, 16, 16);
                    }
                }
            } else if (PigRun.gameMode == 3){
                g.setClip(0, 0, 176, 208);
                g.setColor(0xffff00);
                g.drawString("生  存", 10+1, 2, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10-1, 2, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10, 2+1, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10, 2-1, Graphics.TOP|Graphics.LEFT);
                g.setColor(0x003399);
                g.drawString("生  存", 10, 2, Graphics.TOP| Graphics.LEFT);
                // Two-digit values start at x=112 and single digits at 114.
                if (PigRun.results[0]>=10){
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.results[0]), 112-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 112+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 112, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 112, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.results[0]), 112, 3, Graphics.TOP|Graphics.LEFT);
                }else{
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.results[0]), 114+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 114-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 114, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.results[0]), 114, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.results[0]), 114, 3, Graphics.TOP|Graphics.LEFT);
                }
            }
            // cheerImage is a strip of 25 px frames, and shifting it by 25*n shows frame n. Ticks
            // up to 6 and 19 to 24 show frame 0. Ticks 7–18 show frame 1 and 25–36 frame 2. Ticks
            // 37–42, 55–60, 73–78 and 91–96 show frame 3. Ticks 43–54 and 61–72 show frame 4.
            // Ticks 79–90 and 97–120 show frame 5. Past tick 120 no cheer frame is drawn.
            if (PigRun.taskDone && PigRun.gameMode == 2){
                g.setClip(PigRun.pigX, PigRun.pigY-9, 25, 25);
                if (PigRun.tick > 6 && (PigRun.tick <= 18 || PigRun.tick > 24)){
                    if (PigRun.tick > 6 && PigRun.tick <= 18){
                        g.drawImage(PigRun.cheerImage, PigRun.pigX-25, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if (PigRun.tick > 24 && PigRun.tick <= 36){
                        g.drawImage(PigRun.cheerImage, PigRun.pigX-50, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 36 && PigRun.tick <= 42) || (PigRun.tick > 54 && PigRun.tick <= 60) || (PigRun.tick > 72 && PigRun.tick <= 78) || (PigRun.tick > 90 && PigRun.tick <= 96)){
                        g.drawImage(PigRun.cheerImage, PigRun.pigX-75, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 42 && PigRun.tick <= 54) || (PigRun.tick > 60 && PigRun.tick <= 72)){
                        g.drawImage(PigRun.cheerImage, PigRun.pigX-100, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 78 && PigRun.tick <= 90) || (PigRun.tick > 96 && PigRun.tick <= 120)){
                        g.drawImage(PigRun.cheerImage, PigRun.pigX-125, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    }
                } else{
                    g.drawImage(PigRun.cheerImage, PigRun.pigX, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);                            
                }
            } else if (!PigRun.pigHidden){
                // pigState picks a frame of the pigImage strip by shifting it left behind an 18 px
                // clip. From pigFrame 10 on, the clip widens to 21 px. A pigState not listed draws
                // no pig.
                switch(PigRun.pigState){
                    case -3:
                    case 2:
                        if(PigRun.pigFrame<10){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 14*9 - 1, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else if(PigRun.pigFrame<15){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 16*9 - 3, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else{
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 16*9 - 3, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        }
                        break;
                    case -2:
                    case 3:
                        if(PigRun.pigFrame<10){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 18*9 - 7, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else if(PigRun.pigFrame<15){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 20*9 - 9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else{
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.pigImage, PigRun.pigX - 20*9 - 9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        }
                        break;
                    // 6*9 = 54 = 3*18, so this cycles frames 3 to 5. For example, pigFrame 4
                    // shifts by 54+18 = 72.
                    case -1:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                        g.drawImage(PigRun.pigImage, PigRun.pigX - 6*9-PigRun.pigFrame%3*18, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    // Cycles frames 0 to 2 by pigFrame%3.
                    case 1:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);                        
                        g.drawImage(PigRun.pigImage, PigRun.pigX-PigRun.pigFrame%3*18, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 5:
                        g.setClip(PigRun.pigX, PigRun.pigY, 18, 19);
                        g.drawImage(PigRun.pigFallImage, PigRun.pigX, PigRun.pigY, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 7:
                    case 9:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                        // 12*9 = 108, the seventh 18 px frame.
                        g.drawImage(PigRun.pigImage, PigRun.pigX - 12*9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 10:
                        int iCorX = 88;
                        int iCorY = 42;
                        g.setClip(0, 0, 176, 208);
                        
                        g.setColor(0xff, 0x0, 0x0);
                        // Anchor 17 is TOP|HCENTER, so the text is centred on x=88, half the
                        // screen width.
                        g.drawString("无路可走了!", iCorX-1, iCorY, 17);
                        g.drawString("无路可走了!", iCorX+1, iCorY, 17);
                        g.drawString("无路可走了!", iCorX, iCorY-1, 17);
                        g.drawString("无路可走了!", iCorX, iCorY+1, 17);
                        
                        g.setColor(0xff, 0xff, 0x0);
                        g.drawString("无路可走了!", iCorX, iCorY, 17);
                        
                        // spin the pig sprite through four rotations
                        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                        g.setClip(PigRun.pigX, PigRun.pigY, 18, 18);
                        // Nokia DirectGraphics takes the anchor (20 = TOP|LEFT) and a rotation in
                        // degrees. The image position changes with each angle so the same frame
                        // lands under the 18x18 clip after rotation.
                        if(PigRun.tick % 4 == 0)
                            dg.drawImage(PigRun.pigImage,PigRun.pigX - 12*9, PigRun.pigY,20, 0);
                        else if(PigRun.tick % 4 == 1)                        
                            dg.drawImage(PigRun.pigImage,PigRun.pigX,PigRun.pigY - 12*7, 20, 90);
                        else if(PigRun.tick % 4 == 2)
                            dg.drawImage(PigRun.pigImage,PigRun.pigX - 12*7,PigRun.pigY, 20, 180);
                        else if(PigRun.tick % 4 == 3)
                            dg.drawImage(PigRun.pigImage,PigRun.pigX,PigRun.pigY - 12*9, 20, 270);                        
                        break;
                }
            }

            if (PigRun.gameMode == 2 && PigRun.itemVisible) {
                g.setClip(PigRun.itemX, PigRun.itemY, 16, 16);
                // The item uses the fourth 16 px tile of itemImage (offset 48).
                g.drawImage(PigRun.itemImage, PigRun.itemX - 16*3, PigRun.itemY, Graphics.LEFT
                        | Graphics.TOP);
            }

            if (PigRun.gameMode == 3 && PigRun.pigY <= 0) {
                g.setClip(0, 0, 176, 208);
            }
            // The game-over image moves down one pixel per paint until y=60, so its speed follows
            // the repaint rate.
            if (PigRun.gameMode == 2 && PigRun.lives <= 0) {
                g.setClip(0, 0, 176, 208);
                g.drawImage(PigRun.gameOverImage, 25, PigRun.gameOverY, Graphics.LEFT | Graphics.TOP);
                if(PigRun.gameOverY < 60){
                    PigRun.gameOverY++;
                }
            } else if(PigRun.gameMode == 2 && PigRun.taskCount >= 10 && PigRun.taskDone){
                g.setClip(0, 0, 176, 208);
                g.setColor(0x00);
                g.fillRect(0, 89, 176, 46);
                g.setColor(0xffffff);
                g.drawString("请下载完整版!", 88, 104, 17);
                // The end music is created only once, even when music is off, so later frames
                // never restart it. It plays only when musicOn is 1.
                if (PigRun.endMusic == null) {
                    PigRun.endMusic = new SoundPlayer("/music/tongguan.mid", 1);
                    if (PigRun.musicOn == 1) {
                        PigRun.endMusic.play();
                    }
                }
            } else if (PigRun.gameMode == 4 && (PigRun.pigState == 5 || PigRun.pigState == 10)) {
                g.setClip(0, 0, 176, 208);
                // The image is loaded on first use. If loading fails, heightImage stays null,
                // drawImage throws, and the outer catch ends the frame here.
                if (PigRun.heightImage == null) {
                    try {
                        PigRun.heightImage = Image.createImage("/icon/gaodu.png");
                    } catch (Exception e) {
                    }
                }
                g.drawImage(PigRun.heightImage, 28, 40, Graphics.LEFT | Graphics.TOP);
                g.setFont(font);
                g.drawString(Integer.toString(PigRun.results[0]), 80, 45,
                        Graphics.LEFT | Graphics.TOP);
                g.drawString(Integer.toString(PigRun.results[1]), 80, 61,
                        Graphics.LEFT | Graphics.TOP);
            }
            // effectStep 0 to 3 draws one 16x16 tile. Steps 4 and 5 draw a 3x3 block centred on
            // it. Step 6 or more draws nothing.
            if (PigRun.effectStep < 4) {
                g.setClip(PigRun.effectX, PigRun.effectY, 16, 16);
                g.drawImage(PigRun.effectImage, PigRun.effectX, PigRun.effectY, Graphics.LEFT | Graphics.TOP);
            } else if(PigRun.effectStep<6) {
                for(int i = 0; i < 3 ; i++){
                    for(int j = 0; j < 3 ; j++){
                        g.setClip(PigRun.effectX + (j-1)*16, PigRun.effectY + (i-1)*16, 16, 16);
                        // Tiles starting past x=160 are skipped; a tile starting at 160 still ends
                        // at the screen's right edge (176).
                        if(PigRun.effectX + (j-1)*16 <= 160){
                            g.drawImage(PigRun.effectImage, PigRun.effectX + (j-1)*16, PigRun.effectY + (i-1)*16, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }
            }
            if (PigRun.gameMode == 3){
                // Sixteen 12 px clip windows along the bottom. Every 3 ticks the image is shifted
                // 12 px, which animates the flames.
                for(int i=0; i<16; i++){
                    g.setClip(i*11, 192, 12, 16);
                    if(PigRun.tick%6<3){
                        g.drawImage(PigRun.fireImage, i*12, 194, Graphics.LEFT | Graphics.TOP);
                    }else {
                        g.drawImage(PigRun.fireImage, (i-1)*12, 194, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            if (PigRun.gameMode == 6 || dirty) {
                try {
                    String sName;
                    String sGao;
                    String sFen;

                    RecordStore rs;
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0x123456);
                    g.fillRect(0, 0,176,208);
                    g.setFont(font);
                    int iLeft = 15;

                    int iTop = 20;
                    // getSize returns the MIDP size constant (0, 8 or 16), not pixels. With
                    // SIZE_SMALL the height column starts at 15+48+10 = 73 and the score column at
                    // 15+104+20 = 139.
                    int iHeigh = font.getSize();
                    int iHeigh2 = font.getHeight();

                    g.setClip(0, 0, 176, 208);
                    g.setColor(0x56f00f);
                    // Passing true creates the store if it does not exist, so an empty store just
                    // shows the header.
                    rs = RecordStore.openRecordStore("paiMing", true);
                    g.drawString("姓名", iLeft, 5, Graphics.LEFT
                            | Graphics.TOP);
                    g.drawString("高度", iLeft + iHeigh * 6 + 10, 5,
                            Graphics.LEFT | Graphics.TOP);
                    g.drawString("分数", iLeft + iHeigh * 13 + 20, 5,
                            Graphics.LEFT | Graphics.TOP);
                    int iAllItem = rs.getNumRecords();
                    g.setColor(0x56f0ff);
                    sName = "";
                    sGao = "";
                    sFen = "";
                    
                    // each entry is stored as three records: name, height, score
                    for (int i = 0; i < iAllItem; i += 3) {
                        byte[] arrayBuf = rs.getRecord(i + 1);
                        byte[] arrayBufGao = rs.getRecord(i + 2);
                        byte[] arrayBufFen = rs.getRecord(i + 3);
                        sName = "";
                        sGao = "";
                        sFen = "";
                        // Each byte becomes one char, so the stored text is read as one character
                        // per byte.
                        for (int k = 0; k < arrayBuf.length; k++)
                            sName += (char) arrayBuf[k];
                        for (int k = 0; k < arrayBufGao.length; k++)
                            sGao += (char) arrayBufGao[k];
                        for (int k = 0; k < arrayBufFen.length; k++)
                            sFen += (char) arrayBufFen[k];
                        g.drawString(sName, iLeft, i/3 * ((iHeigh2 + 3) + 2)
                                + iTop + 5, Graphics.LEFT | Graphics.TOP);
                        g.drawString(sGao, iLeft + iHeigh * 6 + 10, i/3 * ((iHeigh2 + 3) + 2)
                                + iTop + 5, Graphics.LEFT | Graphics.TOP);
                        g.drawString(sFen, iLeft + iHeigh * 13 + 20,
                                i/3 * ((iHeigh2 + 3) + 2) + iTop + 5,
                                Graphics.LEFT | Graphics.TOP);
                    }
                    // frameCount steps through records three at a time, so frameCount/3 picks one
                    // of up to 7 highlighted rows. The frame colour changes with tick.
                    if (!dirty && frameCount < 21) {
                        if (PigRun.tick % 6 < 4) {
                            g.setColor(PigRun.tick % 200, PigRun.tick % 10, PigRun.tick % 150);
                            
                        } else {
                            g.setColor(PigRun.tick % 100, PigRun.tick % 240, PigRun.tick % 150);
                        }
                        g.drawRect(3, (frameCount/3) * ((iHeigh2 + 3) + 2) + iTop - 2 + 5,
                                176 - 3 * 2, iHeigh2 + 3);
                        g.setColor(0xff0000);
                        g.drawString("选项", iLeft - 15, 207, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", iLeft - 15+2, 207, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", iLeft - 15+1, 207-1, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", iLeft - 15+1, 207+1, Graphics.BOTTOM  | Graphics.LEFT);
                        g.setColor(0xffff00);
                        g.drawString("选项", iLeft - 15+1, 207, Graphics.BOTTOM  | Graphics.LEFT);
                    }
                    sName = null;
                    sGao = null;
                    sFen = null;
                    // Reached only when every record read succeeded; an exception jumps past the
                    // close.
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }

            // A popup is drawn last, over everything else. In mode 6 the background is repainted
            // first to cover the records table.
            if (PigRun.instance.popup != null){
                g.setClip(0, 0, 176, 208);
                if (PigRun.gameMode == 6) {
                    g.drawImage(PigRun.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                PigRun.instance.popup.draw(g);
            } else {
                // The mode 3 intro text shows only for the first 60 ticks. Its two lines are 13 px
                // apart.
                if (PigRun.gameMode == 3 && PigRun.tick < 60 && !dirty) {
                    int iCx = 88;
                    int iCy = 30;
                    g.setFont(font);
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0xffff00);
                    
                    g.drawString("  大火正向上烧来!", iCx+1, iCy, 17);
                    g.drawString("帮助小猪向高处爬", iCx+1, iCy+13, 17);
                    g.drawString("  大火正向上烧来!", iCx-1, iCy, 17);
                    g.drawString("帮助小猪向高处爬", iCx-1, iCy+13, 17);
                    g.drawString("  大火正向上烧来!", iCx, iCy+1, 17);
                    g.drawString("帮助小猪向高处爬", iCx, iCy+1+13, 17);
                    g.drawString("  大火正向上烧来!", iCx, iCy-1, 17);
                    g.drawString("帮助小猪向高处爬", iCx, iCy-1+13, 17);

                    g.setColor(0xff0000);
                    g.drawString("  大火正向上烧来!", iCx, iCy, 17);
                    g.drawString("帮助小猪向高处爬", iCx, iCy+13, 17);
                }
            }
        } catch (Exception e) {
        }
	}

}
