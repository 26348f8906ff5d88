/*
 * Runs the game screen of a falling-block puzzle: pieces drop onto a 12-row by 11-column grid of
 * 16-pixel cells, and a pig walks over them on its own, climbing one-row steps and dropping into
 * gaps. All game state lives in static fields of PigRun, such as board, the piece's type and
 * anchor, the pig's position and pigState, tick and bombTimer, and every method here reads and
 * writes those fields directly. run() is the loop on its own thread. While active is set it runs
 * the branch for the current gameMode: a scripted demo in 1, levels in 2, rising rows in 3, and
 * the end of a survival run in 4. It then advances tick and bombTimer and repaints every 60 ms.
 * Key handlers only set direction, stepPending and keyHeld, which the loop turns into move and
 * moveSideways calls; board changes are drawn into the off-screen bufferImage, which paint copies
 * to the screen before it adds overlays. Scores go to the record store "paiMing" and saved games
 * to "mission" or "survival".
 */
package almefen;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so that startGame can run the game loop on its own thread, and
 * CommandListener so that the name entry box reports its OK and cancel commands to commandAction
 * here.
 */
public class GameScreen2 extends FullCanvas implements Runnable, CommandListener
{
	/**
	 * Loop flag for run(). startGame sets it and starts a thread. release, hideNotify, the menu
	 * opening in keyReleased and the records menu choice clear it, so the loop stops after its
	 * current frame. The menu and key handlers call startGame only while it is false.
	 */
	protected boolean active = false;

	/**
	 * Step of +1 or -1 that run adds to PigRun.swayOffset every third tick. It turns to -1 at 140
	 * and back to +1 at 20, so the two clouds drawn by drawTrack drift to and fro across the
	 * board.
	 */
	private int swayStep;

	private Command okCommand;

	private Command cancelCommand;

	/**
	 * Frames since the last accepted key press. keyPressed resets it to 0 and run counts it up on
	 * each input frame. While the key is held, the move is repeated when counter % 4 is 0, so on
	 * every fourth frame after the first step.
	 */
	private int counter;

	/**
	 * Bold small monospace font used for the status bar, the score screen and the records table;
	 * release drops it.
	 */
	private Font font;

	/**
	 * When true, drawTutorial skips the text of the current hint window. keyReleased sets it in
	 * gameMode 1 once tick is 160 or more, and drawTutorial clears it when certain windows begin,
	 * so a hint put away by a key does not stay hidden for later hints.
	 */
	private boolean hintShown;

	/**
	 * Record id of the name record where the latest score was stored. paint draws a frame around
	 * table row newEntryId/3 while the value is below 21. Cancelling the name entry, or a full
	 * table that the score does not beat, leaves 33, which highlights nothing.
	 */
	private int newEntryId;

	/**
	 * Set by the records menu choice, which makes paint draw the records table over the game. The
	 * next key press is ignored, and its release clears the flag and restarts the loop.
	 */
	private boolean showRecords = false;

	/**
	 * Becomes true whenever move() shifts the piece. Gate for sideways moves: every move in
	 * moveSideways needs this true, and each call clears it.
	 */
	private boolean pieceMoved = false;

	/**
	 * Set by each accepted key press. run performs one move in PigRun.direction on its next input
	 * frame and then clears it.
	 */
	boolean stepPending;

	/**
	 * True from an accepted key press until its release. Once stepPending has been spent, run
	 * keeps repeating the same move every fourth frame while this stays true.
	 */
	boolean keyHeld;

	/**
	 * Name entry box holding at most 10 characters. run shows it when gameMode becomes 5,
	 * commandAction reads it, and release drops it.
	 */
	private TextBox inputBox;

        public GameScreen2()
	{
		// The sway starts moving right; run reverses it at the ends of its range.
		swayStep=1;
            inputBox = new TextBox("保存成绩\n请输入你的名字:", "", 10, TextField.URL);
		
		hintShown=false;
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		counter=0;
		stepPending=false;
		keyHeld=false;
                // The sound players are static fields of PigRun, so each one is created only when
                // still null and is then reused by every later instance of this screen.
                if(PigRun.yaSound==null)
				PigRun.yaSound = new SoundPlayer("/music/ya.wav",-1);
		if(PigRun.bombSound==null)
			PigRun.bombSound = new SoundPlayer("/music/zhadan1.wav",-1);
		if(PigRun.pigPassSound==null)
			PigRun.pigPassSound = new SoundPlayer("/music/pigpass1.wav",-1);
		if(PigRun.getLifeSound==null)
			PigRun.getLifeSound = new SoundPlayer("/music/getlife.wav",-1);
		// clearSound is used only by scrollRows, which runs only in gameMode 3, so it is loaded
		// only when this screen is built while gameMode is 3.
		if(PigRun.gameMode==3)
		    if(PigRun.clearSound==null)
			    PigRun.clearSound = new SoundPlayer("/music/clear.wav",-1);
		System.gc();
	}
    // Explodes the bomb: clears its cell and every breakable (<3) neighbouring tile
    private void clearSurroundingTiles()
    {
        
            // An explosion needs bombTimer above 6. Each explosion resets bombTimer to 0 and run
            // adds 1 per frame, so a second explosion needs at least seven more frames. loadImages
            // sets 7 on a full reset, so the first bomb of a level can go off at once.
            if(PigRun.bombTimer<=6)
			    return;
            // stop() before play() restarts the sound from its beginning if it is still playing.
            // Every sound in this class uses the same stop-then-play pattern, and play runs only
            // when soundOn is 1.
            PigRun.bombSound.stop();
		    if(PigRun.soundOn==1)
		        PigRun.bombSound.play();
		    // cell[0] is the row and cell[1] the column; row +1 is drawn at pieceY+16.
		    int[] cell=PigRun.toCell(PigRun.pieceX,PigRun.pieceY);
                    // The blast position is stored apart from the piece. paint draws the blast
                    // animation at lastBombX and lastBombY while bombTimer is below 6, after the
                    // piece itself is gone.
                    PigRun.lastBombX=PigRun.pieceX;
                    PigRun.lastBombY=PigRun.pieceY;
			    // The pig is caught if it is within 24 pixels of the bomb: pigX strictly between
			    // pieceX-24 and pieceX+24, and pigY from pieceY-24 to pieceY+24 inclusive. For
			    // example, a bomb at pieceX 80 catches any pigX from 57 to 103.
			    if(PigRun.pigX>PigRun.pieceX-32+8 && PigRun.pigX<PigRun.pieceX+32-8
			        && PigRun.pigY>=PigRun.pieceY-16-8 && PigRun.pigY<=PigRun.pieceY+16+8)
			    {
			        // The pig is put in state 5 and the life is taken here directly, without going
			        // through checkCollision.
			        PigRun.pigState=5;
				PigRun.lives--;
			    }
		    // The bomb's own cell is emptied whatever it holds. Its neighbours are only emptied
		    // when their value is below 3.
		    PigRun.board[cell[0]][cell[1]]=0;
		    // Resetting bombTimer starts the blast animation in paint and holds off the next
		    // spawn, because run spawns after a bomb only on the frame where bombTimer equals 6.
		    PigRun.bombTimer=0;
		    // Clearing pieceDropping marks the bomb as finished, so run can spawn the next piece
		    // once bombTimer reaches 6.
		    PigRun.pieceDropping=false;
		    // In row 0 no row above is touched, so board[-1] is never read.
		    if(cell[0]<1)
		    {
			    // Top row: only neighbours in the row below, plus the left and right neighbours,
			    // are touched. A neighbour below 3, meaning 0, 1, 2 or a negative value such as
			    // the -2 item, becomes 0. Cells holding 3 and bomb cells holding 4 stay.
			    if(PigRun.board[cell[0]+1][cell[1]]<3)
			    {
				    PigRun.board[cell[0]+1][cell[1]]=0;
				    // Each emptied cell is repainted by clipping to its 16x16 square and drawing
				    // backgroundImage at the origin, so only the background under that square
				    // reaches the buffer. Row r sits at y r*16+16, as in drawBoard.
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY+16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			    }
			    // pieceX 0 is column 0, which has no left neighbour, so the reads at column-1 are
			    // skipped there.
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.board[cell[0]][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]+1][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]+1][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
			    // pieceX 160 is column 10, the last of the 11 columns, so the right neighbours are
			    // read only for pieceX below that.
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.board[cell[0]][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]+1][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]+1][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
		    }
		    else if(cell[0]>=11)
		    {
			    // Bottom row: cell[0] of 11 or more has no row below, so only the row above is
			    // touched, mirroring the top-row case with the same column guards.
			    if(PigRun.board[cell[0]-1][cell[1]]<3)
			    {
				    PigRun.board[cell[0]-1][cell[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY-16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			    }
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.board[cell[0]][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]-1][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]-1][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.board[cell[0]][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]-1][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]-1][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
		    }
		    else
		    {
			    // Middle rows: all eight neighbours are tested, with the same column guards as the
			    // edge rows.
			    if(PigRun.board[cell[0]+1][cell[1]]<3)
			    {
				    PigRun.board[cell[0]+1][cell[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY+16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			    }
			    if(PigRun.board[cell[0]-1][cell[1]]<3)
			    {
				    PigRun.board[cell[0]-1][cell[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY-16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			    }
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.board[cell[0]][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]+1][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]+1][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]-1][cell[1]-1]<3)
				    {
					    PigRun.board[cell[0]-1][cell[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.board[cell[0]][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]+1][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]+1][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
				    if(PigRun.board[cell[0]-1][cell[1]+1]<3)
				    {
					    PigRun.board[cell[0]-1][cell[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				    }
			    }
		    }
    }
    // Whether the current piece fits at its position without overlapping occupied cells
    private boolean canPlacePiece()
    {
	        // Rotation check used by advanceState before it turns the piece. Each case tests the
	        // cells the next shape in advanceState's cycle would occupy at its shifted anchor, and
	        // for some shapes the corner cells swept by the turn. A cell counts as free when it
	        // holds 0 or less, so the -2 item does not block a turn.
	        boolean fits=true;
			int[] cell=PigRun.toCell(PigRun.pieceX,PigRun.pieceY);
			switch(PigRun.pieceType)
			{
			// Type 1 is a single cell with no other shape, so it always passes and advanceState
			// leaves it as it is.
			case 1:
				fits=true;
				break;
			case 2:
				// pieceY 16 or less is row 0, which has no row r-1 for the upright shape to reach,
				// so the turn is refused there.
				if(PigRun.pieceY>192 || PigRun.pieceY<=16)
					fits=false;
				else
				{
					// Type 2 lies across columns c to c+2 and becomes type 3 one column right and
					// one row up, standing in column c+1 from row r-1 to r+1. Both new cells must
					// be free, plus one pair of opposite corners: (r-1,c) with (r+1,c+2), or
					// (r+1,c) with (r-1,c+2).
					if(PigRun.board[cell[0]-1][cell[1]+1]<=0 && PigRun.board[cell[0]+1][cell[1]+1]<=0)
					{
						if(PigRun.board[cell[0]-1][cell[1]]<=0 && PigRun.board[cell[0]+1][cell[1]+2]<=0)
							fits=true;
						else if(PigRun.board[cell[0]+1][cell[1]]<=0 && PigRun.board[cell[0]-1][cell[1]+2]<=0)
							fits=true;
						else fits=false;
					}
					else
						fits=false;
				}
				break;
			case 3:
				// Type 3 stands in column c from row r to r+2 and becomes type 2 lying across row
				// r+1 from column c-1. Column 0 (pieceX under 16) and column 10 (pieceX 160 and
				// up) therefore cannot turn.
				if(PigRun.pieceX<16 || PigRun.pieceX>=160)
					fits=false;
				else
				{
					// The two new cells (r+1,c-1) and (r+1,c+1) must be free, plus one pair of
					// opposite corners taken from rows r and r+2.
					if(PigRun.board[cell[0]+1][cell[1]+1]<=0 && PigRun.board[cell[0]+1][cell[1]-1]<=0)
					{
						if(PigRun.board[cell[0]][cell[1]-1]<=0 && PigRun.board[cell[0]+2][cell[1]+1]<=0)
							fits=true;
						else if(PigRun.board[cell[0]][cell[1]+1]<=0 && PigRun.board[cell[0]+2][cell[1]-1]<=0)
							fits=true;
						else fits=false;
					}
					else
						fits=false;
				}
				break;
			case 4:
				// Type 4 becomes type 5 with its anchor 32 pixels left, so the diagonal then runs
				// from (r,c-2) to (r+2,c). Those two end cells must be free, plus either both
				// cells beside the middle in column c-1 or both in row r+1.
				if(PigRun.board[cell[0]][cell[1]-2]<=0 && PigRun.board[cell[0]+2][cell[1]]<=0)
				{
					if(PigRun.board[cell[0]][cell[1]-1]<=0 && PigRun.board[cell[0]+2][cell[1]-1]<=0)
						fits=true;
					else if(PigRun.board[cell[0]+1][cell[1]-2]<=0 && PigRun.board[cell[0]+1][cell[1]]<=0)
						fits=true;
					else fits=false;
				}
				else
					fits=false;
				break;
			case 5:
				// Type 5 becomes type 4 with its anchor 32 pixels right, so the new end cells are
				// (r,c+2) and (r+2,c), again with one pair of side cells free.
				if(PigRun.board[cell[0]][cell[1]+2]<=0 && PigRun.board[cell[0]+2][cell[1]]<=0)
				{
					if(PigRun.board[cell[0]][cell[1]+1]<=0 && PigRun.board[cell[0]+2][cell[1]+1]<=0)
						fits=true;
					else if(PigRun.board[cell[0]+1][cell[1]]<=0 && PigRun.board[cell[0]+1][cell[1]+2]<=0)
						fits=true;
					else fits=false;
				}
				else
					fits=false;
				break;
			case 6:
				// Types 6 to 9 keep two of their three cells on each turn, so each needs only one
				// free cell. Type 6 becomes type 7 one column right, which adds (r,c+1).
				if(PigRun.board[cell[0]][cell[1]+1]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 7:
				// Type 7 becomes type 8 one column left, which adds (r,c-1).
				if(PigRun.board[cell[0]][cell[1]-1]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 8:
				// Type 8 becomes type 9 at the same anchor, which adds (r+1,c).
				if(PigRun.board[cell[0]+1][cell[1]]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 9:
				// Type 9 becomes type 6 at the same anchor, which adds (r+1,c+1).
				if(PigRun.board[cell[0]+1][cell[1]+1]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 10:
				// Type 10 becomes type 11 one column right and one row up, reaching row r-1, so a
				// piece in row 0 cannot turn. The new cell (r-1,c+1) and four cells around the
				// turn must be free.
				if(PigRun.pieceY<=16) fits=false;
				else
				{
				    if(PigRun.board[cell[0]-1][cell[1]+2]<=0 && PigRun.board[cell[0]-1][cell[1]+1]<=0
					    && PigRun.board[cell[0]][cell[1]+1]<=0 && PigRun.board[cell[0]+1][cell[1]]<=0 
						&& PigRun.board[cell[0]+1][cell[1]+2]<=0)
				    {
					    fits=true;
				    }
				    else
					    fits=false;
				}
				break;
			case 11:
				// Type 11 becomes type 12 at the same anchor, which reaches column c-1, so column
				// 0 is refused; pieceX 144 and up is refused as well.
				if(PigRun.pieceX<16 || PigRun.pieceX>=144)
				    fits=false;
				else if(PigRun.board[cell[0]][cell[1]-1]<=0 && PigRun.board[cell[0]][cell[1]+1]<=0
					&& PigRun.board[cell[0]+1][cell[1]-1]<=0
					&& PigRun.board[cell[0]+1][cell[1]]<=0 && PigRun.board[cell[0]+2][cell[1]+1]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 12:
				// The row check keeps cell[0]+2 within the 12 rows before board is indexed.
				if(cell[0]+2<12 && PigRun.board[cell[0]][cell[1]-1]<=0 && PigRun.board[cell[0]][cell[1]+1]<=0
					&& PigRun.board[cell[0]+1][cell[1]] <=0 && PigRun.board[cell[0]+2][cell[1]-1]<=0 && PigRun.board[cell[0]+2][cell[1]]<=0)
					fits=true;
				else
					fits=false;
				break;
			case 13:
				// Type 13 becomes type 10 one column left and one row down, which reaches columns
				// c-1 and c+1, so pieceX under 32 or from 160 is refused.
				if(PigRun.pieceX<32 || PigRun.pieceX>=160)
				    fits=false;
				else if(PigRun.board[cell[0]][cell[1]-1]<=0 && PigRun.board[cell[0]+1][cell[1]] <=0
					 && PigRun.board[cell[0]+1][cell[1]+1] <=0 && PigRun.board[cell[0]+2][cell[1]-1]<=0 && PigRun.board[cell[0]+2][cell[1]+1]<=0)
					fits=true;
				else
					fits=false;
				break;
			// Type 14 always passes, so advanceState reaches its case 14, which explodes the bomb.
			case 14:
				fits=true;
				break;
			// Unknown types are refused, and advanceState then returns without changing anything.
			default:
				fits=false;
				break;
			}
			return fits;
	}
	
	// Shifts the whole grid down one row, redraws it and moves the pig and piece along
	private void scrollRows()
	{
		try{
			PigRun.clearSound.stop();
			if(PigRun.soundOn==1)
			    PigRun.clearSound.play();
			// Rows are copied bottom-up so each row is read before it is overwritten; at i=0 the
			// read of board[-1] throws and the empty catch ends the copy.
			for(int i=11;i>=0;i--)
				for(int j=10;j>=0;j--)
					PigRun.board[i][j]=PigRun.board[i-1][j];
		}catch(Exception e)
		{
			
		}
		// The copy stops before writing row 0, so row 0 still holds its old values; emptying it
		// here makes the whole grid move down one row with an empty row on top. The old contents
		// of row 11 are dropped.
		for(int i=0;i<11;i++)
			PigRun.board[0][i]=0;
		// The whole board area is first repainted with background, because cells that became 0 are
		// not drawn by the loop below.
		PigRun.bufferGraphics.setClip(0,16,176,208);
		PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		for(int i=0;i<12;i++)
			for(int j=0;j<11;j++)
			{
				
				// Each cell is redrawn with the same frames as drawBoard. Cells holding -2 are not
				// drawn here, so they show background until drawBoard runs again.
				PigRun.bufferGraphics.setClip(j*16+0,i*16+16,16,16);
				if(PigRun.board[i][j]==1)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0-32,i*16+16, Graphics.TOP | Graphics.LEFT);
                                else if(PigRun.board[i][j]==2)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0-16,i*16+16, Graphics.TOP | Graphics.LEFT);
                                else if(PigRun.board[i][j]==3)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0,i*16+16, Graphics.TOP | Graphics.LEFT);
			    else if(PigRun.board[i][j]==4)
				{
					// Value 4 comes from zhadanImage; the clip is widened afterwards, and the next
					// cell sets its own clip again.
					PigRun.bufferGraphics.setClip(j*16+0,i*16+16,16,16);
					PigRun.bufferGraphics.drawImage(PigRun.zhadanImage,j*16+0,i*16+16, Graphics.TOP | Graphics.LEFT);
					PigRun.bufferGraphics.setClip(0,0,176,208);
				}
			}
		// The pig and the falling piece move down with the grid, so they keep their place relative
		// to the shifted cells.
		PigRun.pigY+=16;
		PigRun.pieceY+=16;
		// Row 11 starts at y=11*16+16=192, so the pig entering the bottom row sets pigState 5.
		if(PigRun.pigY>=192) PigRun.pigState=5;
	}

    // Clears the board cells of the current block and redraws its area.
    protected void removeBlock() {
        // Must run while pieceType and the anchor still describe the piece on the board. move and
        // advanceState call it before they change either, and placePiece then writes the piece
        // back.
        int[] coord = PigRun.toCell(PigRun.pieceX, PigRun.pieceY);
        System.gc();
        // Any index outside the board aborts the rest of the method through the empty catch.
        try {
            switch ( PigRun.pieceType ) {
                case 1:
                case 14:
                    // Types 1 and 14 only set a one-cell clip here; the background for it is drawn
                    // by the call after the switch.
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    break;
                case 2:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 48, 16);
                    // backgroundImage is drawn with its top left at the origin, so only its
                    // pixels under the clip reach the buffer, at the same screen position. This
                    // repaints the freed area.
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]][coord[1]+2] = 0;
                    break;
                case 3:
                    // Type 3 likewise relies on the call after the switch to repaint its 16x48
                    // column.
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 48);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                case 4:
                    // Diagonal and bent shapes cannot be covered by one rectangle, so each of
                    // their cells gets its own clip and background draw.
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX-16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX-32, PigRun.pieceY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+2][coord[1]-2] = 0;
                    break;
                case 5:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+32, PigRun.pieceY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    PigRun.board[coord[0]+2][coord[1]+2] = 0;
                    break;
                case 6:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 32);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 7:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 32);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX-16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, PigRun.pieceX-16, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    break;
                case 8:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 32, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 9:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 32, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+1] = 0;
                    PigRun.board[coord[0]+1][coord[1]] = 0;
                    break;
                case 10:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+32, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]][coord[1]+2] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 11:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                case 12:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX-16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX+16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+1][coord[1]+1] = 0;
                    break;
                case 13:
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX-16, PigRun.pieceY+16, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip (PigRun.pieceX, PigRun.pieceY+32, 16, 16);
                    PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.board[coord[0]][coord[1]] = 0;
                    PigRun.board[coord[0]+1][coord[1]-1] = 0;
                    PigRun.board[coord[0]+2][coord[1]] = 0;
                    break;
                default:
                    break;
            }
            // Draws the background once more under the last clip set. For types 1, 3 and 14 this
            // is their only repaint; for the others it repeats the repaint of the last cell.
            PigRun.bufferGraphics.drawImage (PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        catch ( Exception e1 ) {}        
    }
    
    
 // Command interactions of the name entry box
    public void commandAction (Command c, Displayable s) {
        // Handles the two commands that run adds to the name box when a survival run ends.
        String name = "";
        
        // OK only takes effect with a non-empty trimmed name. An empty name leaves the box and its
        // commands in place for another try.
        if (c == okCommand) {
            name = inputBox.getString ().trim ();
            if ((name != null) && (name.length () > 0)) {
                // saveScore stores the entry and sets newEntryId for the highlight in the records
                // table.
                saveScore (name);
                // The commands are removed because run creates and adds a new pair each time it
                // shows the box.
                inputBox.removeCommand (okCommand);
                inputBox.removeCommand (cancelCommand);
                // The display returns to this canvas; gameMode 6 makes paint draw the records
                // table, and run has no work in that mode.
                Display.getDisplay (PigRun.instance).setCurrent (this);
                PigRun.gameMode = 6;
            }
        }
        else if (c == cancelCommand) {
            inputBox.removeCommand (okCommand);
            inputBox.removeCommand (cancelCommand);
            // Only the cancel path sets newEntryId; saving a name leaves it unchanged.
            newEntryId = 33;
            Display.getDisplay (PigRun.instance).setCurrent (this);
            PigRun.gameMode = 6;
        }
    }

    /**
     * Called before this screen is replaced by the main menu. Clearing active ends the run loop
     * after its current frame, and the command, font and text box references are dropped so they
     * can be collected.
     */
    protected void release() {
        active = false;
        okCommand = null;
        cancelCommand = null;
        font = null;
        inputBox = null;
        System.gc ();
    }
    
    // Draws the tutorial hints; each text is drawn at four offsets in red, then in yellow, to get an outline.
    protected void drawTutorial (Graphics g) {
        // Called by paint only in gameMode 1. The text depends on the tick window: the title below
        // 20, the goal from 20, a blinking marker at the exit from 70, the skip hint from 110,
        // only the marker from 140, and the control hints from 290 to 444.
        Font smallFont = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font mediumFont = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        
        g.setFont (smallFont);
        int yGap = smallFont.getHeight ();
        // Lines are laid out from y 7: the first at 7 plus one line height and the second one line
        // lower. x 88 is the centre of the 176-pixel screen.
        int yPos = 7;
        
        g.setClip (0, 0, 176, 208);
        if (PigRun.tick < 20) {
            if (PigRun.gameMode == 1) {
                g.setFont (mediumFont);
                g.setClip (0, 0, 176, 208);
                if (hintShown == false) {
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
        else if (PigRun.tick < 70) {
            // Entering this window clears hintShown, so a hint put away earlier shows again.
            if (PigRun.tick == 20) {
                hintShown = false;
            }
            g.setFont (smallFont);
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
        else if (PigRun.tick < 110) {
            // The marker blinks: it is drawn when tick % 7 is below 4, on 4 of every 7 frames.
            // blastImage is loaded here if it is still missing.
            if ((PigRun.tick % 7) < 4) {
                if (PigRun.blastImage == null) {
                    try {
                        PigRun.blastImage = Image.createImage ("/icon/blast.png");
                    }
                    catch (Exception e) {
                    }
                }
                // The marker covers the 32x32 area at the exit position PigRun.checkpoint.
                g.setClip (PigRun.checkpoint[0], PigRun.checkpoint[1], 32, 32);
                g.drawImage (PigRun.blastImage, PigRun.checkpoint[0], PigRun.checkpoint[1], Graphics.TOP | Graphics.LEFT);
            }
            // hintShown is cleared on every frame of this window.
            hintShown = false;
        }
        else if (PigRun.tick < 140) {
            if (PigRun.tick == 70) {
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
            g.setClip (PigRun.checkpoint[0], PigRun.checkpoint[1], 32, 32);
            g.drawImage (PigRun.blastImage, PigRun.checkpoint[0], PigRun.checkpoint[1], Graphics.TOP | Graphics.LEFT);
        }
        else {
            // From tick 140 to 289 only the marker below is drawn; hint text starts again at 290.
            if (PigRun.tick >= 290) {
                if (PigRun.tick < 320) {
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
                else if (PigRun.tick < 340) {
                    if (PigRun.tick == 320) {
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
                else if (PigRun.tick < 410) {
                    if (PigRun.tick == 340) {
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
                else if (PigRun.tick < 445) {
                    if (PigRun.tick == 410) {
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
            // For tick 140 and above the marker is drawn on every frame, including after 444 when
            // no hint text is left.
            g.setClip (PigRun.checkpoint[0], PigRun.checkpoint[1], 32, 32);
            g.drawImage (PigRun.blastImage, PigRun.checkpoint[0], PigRun.checkpoint[1], Graphics.TOP | Graphics.LEFT);
        }

        // checkSelect sets stageOver when the pig reaches the exit. From tick 715 the closing
        // message shows until run switches to gameMode 2 at 730.
        if (PigRun.stageOver == true) {
            g.setClip (0, 0, 176, 208);
            if (PigRun.tick >= 715) {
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

    /**
     * Draws the bonus indicator for the current nextPiece. States other than 1, 2, 4, 6, 10 and
     * 14 draw nothing.
     */
    private void drawBonusIcons(Graphics g) {
        // bx and by place the preview in the top status strip. littlePaneImage is drawn once per
        // cell of the shape, each copy about 5 pixels from the last.
        int bx = 86;
        int by = 5;
        // The clip limits the preview to the strip above the board, x 0 to 127 and y 0 to 17.
        g.setClip(0, 0, 128, 18);
        switch (PigRun.nextPiece) {
            case 14:
                g.setClip(bx - 5, 2, 14, 16);
                // The bomb is drawn 18 pixels left of its 14 x 16 clip, so only image x 18..31
                // is shown.
                g.drawImage(PigRun.bombImage, bx - 5 - 18, 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawImage(PigRun.littlePaneImage, bx, by, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                // Type 2: three panes in a row, at bx-6, bx-1 and bx+4.
                g.drawImage(PigRun.littlePaneImage, bx - 1, by, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx - 6, by, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx + 4, by, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                // Type 4: a diagonal running down to the left, each pane 5 pixels left and 5
                // pixels below the last.
                g.drawImage(PigRun.littlePaneImage, bx + 5, by - 4, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx, by + 1, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx - 5, by + 6, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                // Type 6: one pane on top and two side by side under it, the layout spawnPiece
                // marks for types 5 and 6.
                g.drawImage(PigRun.littlePaneImage, bx - 3, 3, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx - 3, 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx - 3 + 5, 8, Graphics.TOP | Graphics.LEFT);
                break;
            case 10:
                // Type 10: two panes on top with one centred under them, the layout spawnPiece
                // marks for types 7 to 10.
                g.drawImage(PigRun.littlePaneImage, bx - 6, 3, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx + 4, 3, Graphics.TOP | Graphics.LEFT);
                g.drawImage(PigRun.littlePaneImage, bx - 1, 8, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    /**
     * 将当前方块放置到游戏板上，并根据方块类型在画布上绘制相应的图形
     */

    protected void placePiece() {
        // Marks the piece's cells with 1, or 4 for a bomb, and draws them into the buffer. While
        // pieceDropping is true that is all. Once move has cleared pieceDropping, the piece has
        // landed and the branch at the end settles it.
        int[] cell = PigRun.toCell(PigRun.pieceX, PigRun.pieceY);
        switch (PigRun.pieceType) {
            case 1:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                // tileImage is a strip of 16-pixel frames. The clip exposes one cell, and drawing
                // 32 pixels to the left shows the frame at x 32..47. For example, pieceX 48 clips
                // x 48..63 and draws the image at x 16. This frame is the one drawBoard uses for
                // board value 1.
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                break;
            case 2:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                // Each cell's image is drawn 32 pixels left of that cell, so every cell shows the
                // same frame as a value-1 cell.
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0]][cell[1] + 2] = 1;
                break;
            case 3:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 32, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 4:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 48, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX - 32, PigRun.pieceY + 32, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 64, PigRun.pieceY + 32, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 2][cell[1] - 2] = 1;
                break;
            case 5:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY + 32, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX, PigRun.pieceY + 32, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 2][cell[1] + 2] = 1;
                break;
            case 6:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 7:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 48, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                break;
            case 8:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 9:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                break;
            case 10:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 2] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 11:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 32, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 12:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 48, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 16, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 13:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 48, PigRun.pieceY + 16, Graphics.TOP | Graphics.LEFT);
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - 32, PigRun.pieceY + 32, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 14:
                PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                // The bomb is drawn from zhadanImage with no offset, and its cell gets 4, the
                // value that drawBoard and the explosion code treat as a bomb.
                PigRun.bufferGraphics.drawImage(PigRun.zhadanImage, PigRun.pieceX, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
                PigRun.board[cell[0]][cell[1]] = 4;
                break;
        }
        if (!PigRun.pieceDropping) {
            // Shape 14 skips the landing calls and the promotion, and its cell keeps value 4.
            // While pieceDropping is set, every shape is only drawn and marked, with nothing further.
            if (PigRun.pieceType != 14) {
                PigRun.yaSound.stop();
                // When soundOn is 1, both landing calls run.
                if (PigRun.soundOn == 1) {
                    PigRun.yaSound.play();
                }
                // freshly placed cells (1) are promoted to settled cells (2) and redrawn
                for (int r = 0; r < 12; r++) {
                    for (int c = 0; c < 11; c++) {
                        if (PigRun.board[r][c] == 1) {
                            // 1 becomes 2, and the cell is repainted with background and then with
                            // the frame for 2, tileImage shifted 16 left. Cells of 1 are the ones
                            // spawnPiece and placePiece write for the current piece, so the landed
                            // piece is what gets promoted.
                            PigRun.board[r][c] = PigRun.board[r][c] + 1;
                            PigRun.bufferGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                            PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            PigRun.bufferGraphics.drawImage(PigRun.tileImage, c * 16 + 0 - 16, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                // Returning here keeps a landed ordinary piece away from the bomb handling below.
                return;
            }
            // A landed bomb is removed from the board and then exploded. clearSurroundingTiles
            // still returns at once if bombTimer is 6 or less, and in that case the bomb is only
            // removed.
            removeBlock();
            clearSurroundingTiles();
        }
    }

    /**
     * Redraws rows 0 to rows-1 and columns 0 to cols-1 into the buffer without clearing them
     * first. resetLevel passes the full 12x11 grid right after loadImages has painted the
     * background, and run passes 3 rows to refresh the top of the grid.
     */
    protected void drawBoard(int rows, int cols) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                PigRun.bufferGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                // Board value selects the frame: 1 shows image x 32, 2 shows x 16, 3 shows x 0 and
                // -2 shows x 48. Value 4 uses zhadanImage instead. Cells holding 0 or any other
                // value are not drawn, so earlier pixels stay.
                if (PigRun.board[r][c] == 1) {
                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, c * 16 + 0 - 32, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                } else if (PigRun.board[r][c] == 2) {
                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, c * 16 + 0 - 16, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                } else if (PigRun.board[r][c] == 3) {
                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, c * 16 + 0, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                } else if (PigRun.board[r][c] == 4) {
                    PigRun.bufferGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                    PigRun.bufferGraphics.drawImage(PigRun.zhadanImage, c * 16 + 0, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                    PigRun.bufferGraphics.setClip(0, 0, 176, 208);
                } else if (PigRun.board[r][c] == -2) {
                    // The pixel position of the -2 cell is kept in itemX and itemY. With
                    // several -2 cells, the last one scanned wins.
                    PigRun.itemX = c * 16 + 0;
                    PigRun.itemY = r * 16 + 16;
                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, c * 16 + 0 - 48, r * 16 + 16, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Runs the selected item of the open menu, matched by its label text. menuBusy blocks re-entry
     * while one choice is handled, and it is cleared at the end even after an exception, because
     * the catch is empty and execution continues.
     */
    protected void handleCommand() {
        if (PigRun.menuBusy) {
            return;
        }
        PigRun.menuBusy = true;
        try {
            // The selection is read before the menu is cleared and dropped, so the game view is
            // painted again afterwards.
            String selected = PigRun.instance.menu.getSelectedItem();
            PigRun.instance.menu.clear();
            PigRun.instance.menu = null;
            if (selected.equals("主菜单")) {
                // Main menu: this screen is released and a new GameScreen is built and shown in
                // its place.
                release();
                PigRun.instance.menuScreen = null;
                PigRun.instance.menuScreen = new GameScreen(true);
                Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.menuScreen);
            } else if (selected.equals("英雄榜")) {
                // This choice has an effect only while gameMode is 3.
                if (PigRun.gameMode == 3) {
                    // Stops the loop and shows the records table over the game; keyReleased
                    // restarts the loop when the table is closed.
                    active = false;
                    showRecords = true;
                    repaint();
                }
            } else if (selected.equals("帮助")) {
                // The help viewer is created only if none is open. While it is set, keyPressed
                // forwards keys to it and paint draws it on top of everything.
                if (PigRun.instance.helpScreen == null) {
                    PigRun.instance.helpScreen = new TextViewer(
                            "  这是一个益智类游戏 游戏规则：控制空中降下的部件搭成阶梯状，让魔幻猪可以向上爬并注意不要被降下的部件压到，小猪是不由玩家控制的，只有一层递增的阶梯小猪才可以爬上，高过一层小猪向回走。游戏分为关卡模式和生存模式：关卡模式的游戏目的是让小猪到达脱离窗口，顺利到达则该关卡完成并进入下一关；生存模式游戏目的是，不停的把部件搭成阶梯状，让小猪不断向上爬直到无法继续或小猪死亡。最后游戏会给出玩家的成绩---所到达的高度是多少层。\n"
                           + "\n游戏控制键 \n  方向键左：控制下落部件左移动\n  方向键右：控制下落部件右移动\n  方向键下：控制下落部件快速下落\n  方向键上：控制方块翻转或炸弹爆炸\n  左软键：弹出功能菜单\n  右软键：取消功能菜单",
                            176, 208, this);
                }
            } else if (selected.equals("退出游戏")) {
                PigRun.exitGame();
            } else if (selected.equals("存盘退出")) {
                // The game is written to its record store before exitGame runs.
                saveProgress();
                PigRun.exitGame();
            } else if (selected.equals("音效  关")) {
                // The sound item's label names the current setting: keyReleased lists the 开 label
                // when soundOn is 1 and the 关 label otherwise, so choosing the item flips the
                // setting.
                PigRun.soundOn = 1;
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("音效  开")) {
                PigRun.soundOn = 0;
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("返回游戏")) {
                // Returning to the game only restarts the loop, because opening the menu stopped
                // it.
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("重新开始")) {
                // tick and gameMode are set before startGame, so the new run starts from
                // tick 0 in mode 3.
                PigRun.tick = 0;
                PigRun.gameMode = 3;
                if (!active) {
                    startGame();
                }
            } else {
                PigRun.instance.menu.clear();
                PigRun.instance.menu = null;
                if (!active) {
                    startGame();
                }
            }
        } catch (Exception e) {
        }
        PigRun.menuBusy = false;
    }

    /**
     * Called when the canvas is hidden. Unless one of the screens or states tested below is in
     * progress, it opens the pause menu, so the game is paused when the canvas comes back.
     */
    protected void hideNotify() {
        try {
            // No pause menu is built while help, a command, the menu screen, the score screen, or
            // a gameMode of 4 or more is in progress.
            if (PigRun.instance.helpScreen != null) {
                return;
            }
            if (PigRun.menuBusy) {
                return;
            }
            if (PigRun.instance.menuScreen != null) {
                return;
            }
            if (PigRun.gameMode >= 4) {
                return;
            }
            if (PigRun.instance.overlay != null) {
                return;
            }
            // A non-null menu makes keyPressed ignore keys, keyReleased route them to the menu,
            // and paint draw only the menu.
            PigRun.instance.menu = new MenuList();
            PigRun.instance.menu.setItems(new String[]{"返回游戏", "主菜单", "帮助", "存盘退出"});
            // setBounds gets the same arguments that keyReleased uses for its menus.
            PigRun.instance.menu.setBounds(30, 60, 40, 40);
            // Each time the canvas is hidden, soundOn goes back to 0 and active is cleared. The
            // menu handlers then call startGame because active is false.
            PigRun.soundOn = 0;
            active = false;
        } catch (Exception e) {
        }
    }

    /**
     * A reset of 0 or more resets the run and spawns a piece. A negative reset keeps the board and
     * places the current piece again. Images are reloaded and the whole board is redrawn in both
     * cases.
     */
    public void resetLevel(int ignored, int reset) {
        if (reset >= 0) {
            // This test must come before stageOver is cleared below. Otherwise the level would never
            // increase on reset.
            if (PigRun.stageOver && PigRun.gameMode == 2) {
                PigRun.level++;
            }
            // loadImages, called below with the same reset, sets bombTimer to 7, so this value
            // does not last past this call.
            PigRun.bombTimer = 40;
            PigRun.itemVisible = false;
            PigRun.pieceDropping = false;
            // paint slides failedImage down from gameOverY -10, one pixel per frame, and stops at
            // 60.
            PigRun.gameOverY = -10;
            PigRun.speed = 7;
            PigRun.stageOver = false;
            // pigState -1 starts the pig in the branch of updatePig that moves it by decreasing
            // pigX.
            PigRun.pigState = -1;
            PigRun.stateTicks = 0;
            // The old board is dropped before initBoard builds the new one.
            PigRun.board = null;
            PigRun.initBoard();
        }
        // nextInt() % 60 lies between -59 and 59, so swayOffset starts between 20 and 79.
        PigRun.swayOffset = Math.abs(new Random().nextInt() % 60) + 20;
        loadImages(reset);
        // loadImages has just painted the background into a new buffer, so the whole grid is drawn
        // onto it.
        drawBoard(12, 11);
        if (reset >= 0) {
            if (PigRun.gameMode == 3) {
                // In gameMode 3, the results restart at 0 and 0.
                PigRun.results = new int[2];
                PigRun.results[0] = 0;
                PigRun.results[1] = 0;
            }
            // The piece is spawned from tick, not from the level argument.
            spawnPiece(PigRun.tick);
        } else {
            // Placing the piece again also promotes value-1 cells or runs the shape-14 clearing,
            // unless pieceDropping is set.
            placePiece();
        }
    }

		  /**
		   * Synchronized on this screen, so its two callers, resetLevel and run, rebuild the
		   * buffer one at a time.
		   */
		  private synchronized void loadImages(int reset) {
	    try{
		// A non-negative reset arms the bomb at once, since 7 is above the 6 that
		// clearSurroundingTiles requires.
		if (reset >=0){
			PigRun.bombTimer=7;
		}
		// Old references are dropped and a collection is requested before the new 176x208 buffer
		// is created, so the old buffer can be reclaimed first.
		PigRun.bufferImage=null;
		PigRun.bufferGraphics=null;
		System.gc();
                PigRun.bufferImage=Image.createImage(176, 208);
		PigRun.bufferGraphics=PigRun.bufferImage.getGraphics();
                PigRun.bufferGraphics.setClip(0,0,176,208);
		// 背景
		if (PigRun.backgroundImage == null) {
			PigRun.backgroundImage = Image.createImage("/icon/back1.png");
		}
		// The buffer starts as backgroundImage with back2 drawn over it. back2 is not kept, but
		// backgroundImage is, because the other methods repaint freed cells from it.
		PigRun.bufferGraphics.drawImage(PigRun.backgroundImage,0,0, Graphics.TOP | Graphics.LEFT);
			Image back2=Image.createImage("/icon/back2.png");
		PigRun.bufferGraphics.drawImage(back2,0,0, Graphics.TOP | Graphics.LEFT);
		back2= null;
		// passImage marks the exit, which is drawn only in gameModes other than 3.
		if (PigRun.gameMode !=3){
			if (PigRun.passImage == null) {
				PigRun.passImage = Image.createImage("/icon/pass.png"); //过关标志
			}
		}
			// Each image is loaded once and kept in a static PigRun field, so later resets skip
			// the load. A failed load ends the method through the empty catch, skipping the
			// remaining loads and the tick setting.
			if (PigRun.piggoImage == null) {
				PigRun.piggoImage = Image.createImage("/icon/piggo.png");      //小猪
			}
			if (PigRun.tileImage == null) {
				PigRun.tileImage = Image.createImage("/icon/pane.png");   //说明面板
			}
			if (PigRun.pigHeadImage == null) {
				PigRun.pigHeadImage = Image.createImage("/icon/pighead.png");     //小猪头
			}
			
			if (PigRun.littlePaneImage == null) {
				PigRun.littlePaneImage = Image.createImage("/icon/littlepane.png");  //缩进面板
			}
			if (PigRun.bombImage == null) {
				PigRun.bombImage = Image.createImage("/icon/bomb.png");   //弓箭
			}
			if (PigRun.skullImage == null) {
				PigRun.skullImage = Image.createImage("/icon/kulou.png");   //骷髅
			}
			if (PigRun.fireImage == null) {
				PigRun.fireImage = Image.createImage("/icon/fire.png");    //火
			}
			if (PigRun.cloudImage == null) {
				PigRun.cloudImage = Image.createImage("/icon/cloud.png");   //背景云
			}
			if (PigRun.blastImage == null) {
				PigRun.blastImage = Image.createImage("/icon/blast.png");   //背景雨
			}
			if (PigRun.zhadanImage == null) {
				PigRun.zhadanImage = Image.createImage("/icon/zhadan.png");  //炸弹
			}
			if (PigRun.successImage == null) {
				PigRun.successImage = Image.createImage("/icon/success.png"); //游戏成功
			}
			if (PigRun.failedImage == null) {
				PigRun.failedImage = Image.createImage("/icon/failed.png");  //游戏失败
			}
		// A non-negative reset starts at tick 0 and sets bombTimer to 7. A negative reset starts at
		// tick 10 and leaves bombTimer unchanged.
		if ( reset >=0){
			
			PigRun.tick=0;
		}else{
			
			PigRun.tick=10;
		}
		
		
		System.gc();
	    }catch (Exception e) { }
	}
	/**
	 * Only records the movement; run performs it on its next frame. A press is ignored while
	 * loading, while a menu or the overlay is up, on the first key after the records screen, and
	 * in the states tested below.
	 */
	protected void keyPressed(int keyCode) {
            try{
			if (PigRun.loading) return;					//加载中
			// 激活
			if (PigRun.instance.menu!=null )return;	//当前命令列表正在显示
			if (PigRun.instance.overlay!=null )return;		//广告页面
			// After a restart the first press is swallowed. Its release clears showRecords and resumes
			// play.
			if (showRecords)	return;						//重启动后的第一键
			// 激活
			if (PigRun.instance.helpScreen!=null) {
				// A result of 1 closes the help screen and resumes. Any other key repaints and then
				// falls through to the movement handling below.
				if(PigRun.instance.helpScreen.handleKey(keyCode) == 1) {
					// A result of 1 from the help viewer closes and frees it, then restarts the
					// loop if it was stopped.
					PigRun.instance.helpScreen.release();
					PigRun.instance.helpScreen=null;
					System.gc();
					if (!active) {
						startGame();
					}
                                        return;
				} else {		//每一键都需要刷新界面,以使按键效果体现出来
					// 重绘游戏界面的状态栏
					repaint();
				}
			}
			// 开始运行
			if (PigRun.pigState==5||PigRun.pigState==10||(PigRun.gameMode==2&&PigRun.stageOver)) return; //小鸟激动时
			if (Math.abs(PigRun.pigState)<5) {//小猪轻微激动时
			}
			// Keys are also ignored while bombTimer is below 6, the frames in which paint draws
			// the blast.
			if (PigRun.bombTimer <6) {//摇头自动走
				return;
			}
			if (PigRun.gameMode==3 && PigRun.tick<60 ) //小猪步入正轨前不采取动作
                            return;
			// gameMode 1 runs a scripted demo, so movement keys are ignored; keyReleased still
			// handles the skip keys.
			if (PigRun.gameMode==1) {
			    return;
			}
			// stepPending gives one immediate move on run's next frame, keyHeld allows repeats
			// until the release, and resetting counter times the repeats from this press.
			stepPending= true;
			keyHeld= true;
			counter=0;
				// direction takes the values move understands: 1 right, -1 left, 2 down, -2 turn.
				// Other keys keep the previous direction but still set stepPending.
				switch (keyCode) {
                                    case -4:
					//向右
                                    	PigRun.direction=1;
					break;
                                    case -3:
					//向左
					PigRun.direction=-1;
					break;
                                    case -2:
                                    case KEY_NUM7:
                                    	PigRun.direction=2;
					break;
                                case  -1:
                                case  KEY_NUM5:
                                	PigRun.direction=-2 ;

                                break;


				}
		}catch (Exception e) { }
	}

	/**
	 * Handles releases in this order: closing the records screen, keys for an open menu, opening
	 * the menu, the demo skip keys, and finally the end of a held move.
	 */
	protected void keyReleased(int keyCode) {//抬起键
	    try{
		if (PigRun.loading) return;	//加载中
		if (PigRun.instance.helpScreen!=null) return;	//断言
		if (PigRun.instance.overlay!=null ) return;	//广告页面
		// The release of the key that was swallowed after the records screen closes the table and
		// restarts the loop.
		if (showRecords) {
			showRecords=false;
			if (!active) {
				startGame();
			}
			return;
		}
		// 激活
		if (PigRun.instance.menu!=null) {
			// While the menu is up, -6, 8 and -5 pick the item, -7 closes the menu and resumes,
			// and -1 and -2 move the selection. Other keys do nothing.
			switch (keyCode){
                            case -6:
				case 8:
                                case -5:
                                        handleCommand();
					break;
                                case -7:
					// 返回游戏
					PigRun.instance.menu.clear();
					PigRun.instance.menu=null;
					// 切换控制处理
					if (!active) {
						startGame();
					}
					return;
                                case -1:
				case -2:
					//反向关键字之间的切换
					PigRun.instance.menu.moveSelection(keyCode);
					repaint();
					return;
			}
			return;
		}
		// The same keys open the menu when none is up. Its items depend on gameMode, pigState and
		// the sound setting.
		if ( keyCode == -6 || keyCode == 8 || keyCode == -5) {
			PigRun.instance.menu = new MenuList();
			// After a life is lost in gameMode 3, or on the records screen, only restart, main
			// menu, help and quit are offered.
			if ((PigRun.gameMode==3||PigRun.gameMode==6)&&(PigRun.pigState == 5||PigRun.pigState == 10)) {
				PigRun.instance.menu.setItems(new String[]{"重新开始","主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==3&&PigRun.pigState != 5&&PigRun.pigState != 10) {
				// The sound item shows the current setting, and handleCommand flips it.
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","英雄榜","音效  开" ,  "帮助", "存盘退出"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","英雄榜","音效  关" ,  "帮助", "存盘退出"});
				}
			} else if (PigRun.gameMode==2&&(PigRun.pigState == 5||PigRun.pigState == 10)) {
				PigRun.instance.menu.setItems(new String[]{"主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==2&&PigRun.stageOver&&(PigRun.level==30) ) {
				PigRun.instance.menu.setItems(new String[]{"主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==1) {
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  开" ,  "帮助","退出游戏"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  关" ,  "帮助", "退出游戏"});
				}
			} else {
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  开" ,  "帮助", "存盘退出"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  关" ,  "帮助", "存盘退出"});
				}
			}
			PigRun.instance.menu.setBounds(30,60,40,40);//计算选择菜单的大小和位置
			// The loop stops while the menu is shown, and handleCommand restarts it through
			// startGame.
			active=false;
			repaint();
			return;
		}
		if (PigRun.gameMode==1) {
			if (keyCode== KEY_NUM0) {
				// In mode 1, key 0 jumps tick straight to 730.
				PigRun.tick=730;
				return;
			} else {
                                     // Any key other than 0 moves tick to the next step, at 20,
                                     // 70, 110 or 154, whose hint then shows. For example, tick 45
                                     // becomes 70. At 160 or more it is left unchanged and the
                                     // hint on screen is put away.
                                     if (PigRun.tick<20) {
						PigRun.tick=20;
						return;
					}
					if(PigRun.tick<70){
						PigRun.tick=70 ;
						return;
					} else if (PigRun.tick<110) {
						PigRun.tick=110 ;
						return;
                                          } else if (PigRun.tick<160){
						PigRun.tick=154 ;
						return;
					}
                             // From tick 160 on, a key no longer jumps ahead and instead hides the
                             // current hint.
                             hintShown=true;
			}

			return;
		}else if (PigRun.gameMode==3&&PigRun.tick<60) {
			//小猪没有正轨前没游戏
			PigRun.tick=59;
			// With tick at 59, run's increment at the end of the frame reaches 60, which starts
			// play and ends the intro text.
			return;
		}
		if (PigRun.gameMode==2&&keyCode==KEY_NUM0) {
		}
		// Once a life is lost or the stage is won, the held move is dropped entirely.
		if (PigRun.pigState == 5||PigRun.pigState == 10||PigRun.stageOver) {
			//过关或死亡
			stepPending=false;
			keyHeld=false;
			return;
		}
		// Every movement press sets stepPending, so direction is cleared here only after a death or
		// stage end has reset stepPending to false.
		if (!stepPending) {
			PigRun.direction=0;
		} else {
		     keyHeld=false;
		}
            }catch (Exception e) {}
	}

	/**
	 * Called by run after the pig has moved. The pig is lost when it reaches the bottom row,
	 * leaves the screen sideways, when any row-0 cell holds 2, or when a cell it occupies in its
	 * current pigState holds a value above 0. The first three cases each cost a life, play
	 * yaSound, move gameMode 3 to 4 and return at once.
	 */
	private void checkCollision() {
		// collision with piggo? (going down...)
		if (PigRun.pigY>=192) {
			PigRun.pigState = 5;
			PigRun.lives--;
			if (PigRun.gameMode==3) {
				PigRun.gameMode = 4;
			}
			PigRun.yaSound.stop();
            if (PigRun.soundOn==1)			PigRun.yaSound.play();
			return;
		}
		// The pig may stand at pigX 0 to 160, columns 0 to 10; outside that range it is lost with
		// state 5.
		if (PigRun.pigX < 0 || PigRun.pigX > 160) {//超出屏幕
			PigRun.pigState = 5;
			PigRun.lives--;
			if (PigRun.gameMode==3) {
				PigRun.gameMode = 4;
			}
			PigRun.yaSound.stop();
                        if (PigRun.soundOn==1)			PigRun.yaSound.play();
			return;
		}

		//PigRun.yaSound collision?
		for (int x=0;x<11;x++) {
			// Any cell equal to 2 in row 0, columns 0 to 10, kills with state 10 and yaSound,
			// wherever the pig is. Row 0 must hold at least 11 cells.
			if (PigRun.board[0][x]==2) {//只要碰到枪就死
				PigRun.pigState = 10;
				PigRun.lives--;
				if (PigRun.gameMode==3) {
					PigRun.gameMode = 4;
				}
				PigRun.yaSound.stop();
                                if (PigRun.soundOn==1)			PigRun.yaSound.play();
				return;
			}
		}
		// The cell tests start from the pig's own cell; a value above 0 there means a piece now
		// occupies it.
		int[] cell=PigRun.toCell(PigRun.pigX,PigRun.pigY);
		switch (PigRun.pigState) {
		case -1:
			// When pigX is not on a 16-pixel boundary the pig overlaps the next column as well, so
			// that cell is tested too.
			if (PigRun.board[cell[0]][cell[1]]>0) {
				PigRun.pigState = 5;
			} else if (((PigRun.pigX-0) % 16 != 0)&&(PigRun.board[cell[0]][cell[1]+1]>0)) {
				PigRun.pigState = 5;
			}
			break;
		case -3: // roll to left
			// The cells tested shrink as stateTicks grows: up to 10 tests three cells, 11 to 14
			// tests two, and 15 and above tests only the own cell. Cells at cell[0]+1 and
			// cell[1]+1 must exist in board.
			if (PigRun.stateTicks <= 10) {
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]]>0||PigRun.board[cell[0]][cell[1]+1]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.stateTicks < 15) {
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.stateTicks >= 15) {//不满16都不碰撞
				if (PigRun.board[cell[0]][cell[1]]>0) {
					PigRun.pigState = 5;
				}
			}
			break;

		case 1:
                case 7:
                case 9:
			if (PigRun.board[cell[0]][cell[1]]>0) {
				PigRun.pigState = 5;
			} else if (((PigRun.pigX-0) % 16 != 0)&&(PigRun.board[cell[0]][cell[1]+1]>0)) {
				PigRun.pigState = 5;
			}
			break;
		case 3:
			// Mirror of case -3 for the drop to the right: in the first phase it tests (r+1,c+1)
			// instead of (r+1,c).
			if (PigRun.stateTicks <= 10) {
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]+1]>0||PigRun.board[cell[0]][cell[1]+1]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.stateTicks < 15) {
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]]>0)  {
					PigRun.pigState = 5;
				}
			} else if (PigRun.stateTicks >= 15) {//不满16都不碰撞
				if (PigRun.board[cell[0]][cell[1]]>0){
					PigRun.pigState = 5;
				}
			}
			break;
		case -2: //roll to right
			// Climbs in states -2 and 2 are only tested before stateTicks 15; at 15 updatePig
			// finishes the climb.
			if (PigRun.stateTicks < 15)  {//不满16都不碰撞
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]+1]>0||PigRun.board[cell[0]][cell[1]+1]>0) {
					PigRun.pigState = 5;
				}
			}
			break;
		case 2: //roll to right
			if (PigRun.stateTicks < 15)  {//不满16都不碰撞
				if (PigRun.board[cell[0]][cell[1]]>0||PigRun.board[cell[0]+1][cell[1]]>0||PigRun.board[cell[0]][cell[1]+1]>0) {
					PigRun.pigState = 5;
				}
			}
			break;
		}
		// A pigState of 5 after the switch costs a life and plays yaSound, and in gameMode 3 it
		// also moves the game to gameMode 4.
		if (PigRun.pigState == 5) {
			// decrease life and play sound of death..
			PigRun.lives--;
			PigRun.yaSound.stop();
                        if (PigRun.soundOn==1)			PigRun.yaSound.play();			
		}
		if (PigRun.gameMode==3) {
			if (PigRun.pigState == 5) {
				PigRun.gameMode = 4;
			}
		}
	}

	/**
	 * Composes each frame: the menu alone if one is open; otherwise bufferImage with the preview,
	 * mode-specific status text, the pig or the success animation, the item, end-of-game images,
	 * the blast, the fire strip, the records table and finally the help viewer or the intro text.
	 * Any exception ends the frame silently.
	 */
	protected void paint(Graphics g) {
		try {
            g.setFont(font);
            g.setColor(0xffff00);
            // An open menu replaces the whole view, and paint returns before anything else is
            // drawn.
            if (PigRun.instance.menu != null) {
                PigRun.instance.menu.paintItems(g);
                return;
            }
            // In gameMode 1 the tutorial text is drawn over the buffer and the preview.
            if (PigRun.gameMode == 1){
                g.drawImage(PigRun.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawBonusIcons(g);
                drawTutorial(g);
            } else {
                g.drawImage(PigRun.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawBonusIcons(g);
            }
            if (PigRun.gameMode != 1){
                // Two clouds drift with swayOffset, the second 15 pixels further left and 10
                // pixels lower. drawTrack redraws the tiles in front of each.
                drawTrack(g, PigRun.swayOffset, 48);
                drawTrack(g, PigRun.swayOffset - 15, 58);
            }
            // gameMode 2 shows the level, the lives, a label and the exit sign.
            if (PigRun.gameMode == 2){
                g.setClip(0, 0, 176, 208);
                g.setFont(font);
                // Levels below 10 get a leading 0, so level 7 shows as 07. Each number and label
                // is drawn in yellow at four 1-pixel offsets and then in its own colour on top,
                // giving an outline.
                if(PigRun.level>=10){
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(PigRun.level), 155+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.level), 155-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.level), 155, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString(Integer.toString(PigRun.level), 155, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(PigRun.level), 155, 3, Graphics.TOP|Graphics.LEFT);
                }
                else{
                    g.setColor(0xffff00);
                    g.drawString("0"+Integer.toString(PigRun.level), 155+1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.level), 155-1, 3, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.level), 155, 3+1, Graphics.TOP|Graphics.LEFT);
                    g.drawString("0"+Integer.toString(PigRun.level), 155, 3-1, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0xff0000);
                    g.drawString("0"+Integer.toString(PigRun.level), 155, 3, Graphics.TOP|Graphics.LEFT);
                }
                g.setColor(0xffff00);
                // Only an 18x16 window of pigHeadImage, starting 2 px down, is shown.
                g.setClip(10, 2, 18, 16);
                g.drawImage(PigRun.pigHeadImage, 10, 0, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176, 208);
                g.setColor(0xffff00);
                g.drawString("X", 31-1, 3, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31, 3-1, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31+1, 3, Graphics.TOP|Graphics.LEFT);
                g.drawString("X", 31, 3+1, Graphics.TOP|Graphics.LEFT);
                g.setColor(0xff0000);
                g.drawString("X", 31, 3, Graphics.TOP|Graphics.LEFT);
                // The count shown is lives-1 while lives is positive, so 3 shows as 2; at 0 or
                // below the raw value is shown.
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
                // For the first 20 ticks the exit sign blinks: it is visible only when tick%6
                // is 0 to 3, so 4 of every 6 frames. After that it is always drawn.
                if(PigRun.tick>20||PigRun.tick%6<4){
                    g.setClip(PigRun.checkpoint[0], PigRun.checkpoint[1], 32, 32);
                    g.drawImage(PigRun.passImage, PigRun.checkpoint[0], PigRun.checkpoint[1], Graphics.TOP | Graphics.LEFT);
                }
                // The four cells under the 32x32 exit sign are redrawn on top of it, so tiles stay
                // visible over the sign. The loop visits top-left, top-right, bottom-right and
                // bottom-left, moving exitCell and the clip after each draw.
                int[] exitCell = PigRun.toCell(PigRun.checkpoint[0], PigRun.checkpoint[1]);
                
                // draw the four grid cells under the 32x32 area, one 16x16 quarter at a time
                g.setClip(PigRun.checkpoint[0], PigRun.checkpoint[1], 16, 16);
                for(int i = 0; i < 4; i++){
                    // Values 1 to 3 select a 16 px tile of tileImage by shifting the image left: 1
                    // shows the tile at 32..47, 2 the tile at 16..31, 3 the tile at 0..15. Value 4
                    // draws zhadanImage. Zero, negative or larger values draw nothing.
                    if (PigRun.board[exitCell[0]][exitCell[1]] > 0){
                        if(PigRun.board[exitCell[0]][exitCell[1]] == 1){
                            g.drawImage(PigRun.tileImage, exitCell[1]*16+0-32, exitCell[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.board[exitCell[0]][exitCell[1]] == 2){
                            g.drawImage(PigRun.tileImage, exitCell[1]*16+0-16, exitCell[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.board[exitCell[0]][exitCell[1]] == 3){
                            g.drawImage(PigRun.tileImage, exitCell[1]*16+0, exitCell[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        } else if(PigRun.board[exitCell[0]][exitCell[1]] == 4){
                            g.setClip(exitCell[1]*16+0, exitCell[0]*16+16, 16, 16);
                            g.drawImage(PigRun.zhadanImage, exitCell[1]*16+0, exitCell[0]*16+16, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if(i==0){
                        exitCell[1] ++;
                        g.setClip(PigRun.checkpoint[0]+16, PigRun.checkpoint[1], 16, 16);
                    }else if(i==1){
                        exitCell[0] ++;
                        g.setClip(PigRun.checkpoint[0]+16, PigRun.checkpoint[1]+16, 16, 16);
                    }else if(i==2){
                        exitCell[1] --;
                        g.setClip(PigRun.checkpoint[0], PigRun.checkpoint[1]+16, 16, 16);
                    }
                }
            } else if (PigRun.gameMode == 3){
                // gameMode 3 shows a label and results[0], the number of rows scrolled in so far.
                g.setClip(0, 0, 176, 208);
                g.setColor(0xffff00);
                g.drawString("生  存", 10+1, 2, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10-1, 2, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10, 2+1, Graphics.TOP|Graphics.LEFT);
                g.drawString("生  存", 10, 2-1, Graphics.TOP|Graphics.LEFT);
                g.setColor(0x003399);
                g.drawString("生  存", 10, 2, Graphics.TOP| Graphics.LEFT);
                // Two-digit counts start at x 112 and one-digit counts at x 114.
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
            // successImage is a strip of 25 px frames, and shifting it by 25*n shows frame n. Ticks
            // up to 6 and 19 to 24 show frame 0. Ticks 7–18 show frame 1 and 25–36 frame 2. Ticks
            // 37–42, 55–60, 73–78 and 91–96 show frame 3. Ticks 43–54 and 61–72 show frame 4.
            // Ticks 79–90 and 97–120 show frame 5. Past tick 120 no success frame is drawn.
            if (PigRun.stageOver && PigRun.gameMode == 2){
                // The 25x25 clip at the pig shows one frame of successImage, picked from tick,
                // which checkSelect set to 1 when the stage was won.
                g.setClip(PigRun.pigX, PigRun.pigY-9, 25, 25);
                if (PigRun.tick > 6 && (PigRun.tick <= 18 || PigRun.tick > 24)){
                    if (PigRun.tick > 6 && PigRun.tick <= 18){
                        g.drawImage(PigRun.successImage, PigRun.pigX-25, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if (PigRun.tick > 24 && PigRun.tick <= 36){
                        g.drawImage(PigRun.successImage, PigRun.pigX-50, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 36 && PigRun.tick <= 42) || (PigRun.tick > 54 && PigRun.tick <= 60) || (PigRun.tick > 72 && PigRun.tick <= 78) || (PigRun.tick > 90 && PigRun.tick <= 96)){
                        g.drawImage(PigRun.successImage, PigRun.pigX-75, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 42 && PigRun.tick <= 54) || (PigRun.tick > 60 && PigRun.tick <= 72)){
                        g.drawImage(PigRun.successImage, PigRun.pigX-100, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    } else if ((PigRun.tick > 78 && PigRun.tick <= 90) || (PigRun.tick > 96 && PigRun.tick <= 120)){
                        g.drawImage(PigRun.successImage, PigRun.pigX-125, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);
                    }
                } else{
                    g.drawImage(PigRun.successImage, PigRun.pigX, PigRun.pigY-9, Graphics.LEFT|Graphics.TOP);                            
                }
            } else if (!PigRun.loading){
                // pigState picks a frame of the piggoImage strip by shifting it left behind an 18 px
                // clip. From stateTicks 10 on, the clip widens to 21 px. A pigState not listed draws
                // no pig.
                switch(PigRun.pigState){
                    case -3:
                    case 2:
                        // The frame changes when stateTicks passes 10, the point where updatePig
                        // shifts the pig a second time. The strip is shifted 127 pixels before
                        // that and 147 pixels after.
                        if(PigRun.stateTicks<10){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 14*9 - 1, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else if(PigRun.stateTicks<15){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 16*9 - 3, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else{
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 16*9 - 3, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        }
                        break;
                    case -2:
                    case 3:
                        if(PigRun.stateTicks<10){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                            // Same scheme for states -2 and 3, with shifts of 169 and 189 pixels.
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 18*9 - 7, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else if(PigRun.stateTicks<15){
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 20*9 - 9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        } else{
                            g.setClip(PigRun.pigX, PigRun.pigY-3, 21, 18);
                            g.drawImage(PigRun.piggoImage, PigRun.pigX - 20*9 - 9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        }
                        break;
                    // 6*9 = 54 = 3*18, so this cycles frames 3 to 5. For example, stateTicks 4
                    // shifts by 54+18 = 72.
                    case -1:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                        g.drawImage(PigRun.piggoImage, PigRun.pigX - 6*9-PigRun.stateTicks%3*18, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    // Cycles frames 0 to 2 by stateTicks%3.
                    case 1:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);                        
                        g.drawImage(PigRun.piggoImage, PigRun.pigX-PigRun.stateTicks%3*18, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 5:
                        // State 5 shows skullImage, 18x19 pixels, in place of the pig while
                        // updatePig carries it upward.
                        g.setClip(PigRun.pigX, PigRun.pigY, 18, 19);
                        g.drawImage(PigRun.skullImage, PigRun.pigX, PigRun.pigY, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 7:
                    case 9:
                        g.setClip(PigRun.pigX, PigRun.pigY-3, 18, 18);
                        // States 7 and 9, set by checkCeiling under a falling cell, show the frame
                        // at a 108-pixel shift.
                        g.drawImage(PigRun.piggoImage, PigRun.pigX - 12*9, PigRun.pigY-3, Graphics.LEFT | Graphics.TOP);
                        break;
                    case 10:
                        // State 10 shows a centred message and spins the pig through four
                        // rotations.
                        int textX = 88;
                        int textY = 42;
                        g.setClip(0, 0, 176, 208);
                        
                        g.setColor(0xff, 0x0, 0x0);
                        // The text is centred on x=88, half the screen width.
                        g.drawString("无路可走了!", textX-1, textY, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("无路可走了!", textX+1, textY, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("无路可走了!", textX, textY-1, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("无路可走了!", textX, textY+1, Graphics.TOP | Graphics.HCENTER);
                        
                        g.setColor(0xff, 0xff, 0x0);
                        g.drawString("无路可走了!", textX, textY, Graphics.TOP | Graphics.HCENTER);
                        
                        // spin the pig sprite through four rotations
                        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                        g.setClip(PigRun.pigX, PigRun.pigY, 18, 18);
                        // Nokia DirectGraphics takes the anchor and a rotation in
                        // degrees. The image position changes with each angle so the same frame
                        // lands under the 18x18 clip after rotation.
                        if(PigRun.tick % 4 == 0)
                            dg.drawImage(PigRun.piggoImage,PigRun.pigX - 12*9, PigRun.pigY, Graphics.TOP | Graphics.LEFT, 0);
                        else if(PigRun.tick % 4 == 1)                        
                            dg.drawImage(PigRun.piggoImage,PigRun.pigX,PigRun.pigY - 12*7, Graphics.TOP | Graphics.LEFT, 90);
                        else if(PigRun.tick % 4 == 2)
                            dg.drawImage(PigRun.piggoImage,PigRun.pigX - 12*7,PigRun.pigY, Graphics.TOP | Graphics.LEFT, 180);
                        else if(PigRun.tick % 4 == 3)
                            dg.drawImage(PigRun.piggoImage,PigRun.pigX,PigRun.pigY - 12*9, Graphics.TOP | Graphics.LEFT, 270);                        
                        break;
                }
            }

            // The collected item floats up from where it was drawn, because run moves itemY up one
            // pixel per frame.
            if (PigRun.gameMode == 2 && PigRun.itemVisible) {
                g.setClip(PigRun.itemX, PigRun.itemY, 16, 16);
                // The item uses the fourth 16 px tile of tileImage (offset 48).
                g.drawImage(PigRun.tileImage, PigRun.itemX - 16*3, PigRun.itemY, Graphics.LEFT
                        | Graphics.TOP);
            }

            if (PigRun.gameMode == 3 && PigRun.pigY <= 0) {
                g.setClip(0, 0, 176, 208);
            }
            // Once lives run out in gameMode 2, failedImage slides down to y 60, one pixel per
            // frame.
            if (PigRun.gameMode == 2 && PigRun.lives <= 0) {
                g.setClip(0, 0, 176, 208);
                g.drawImage(PigRun.failedImage, 25, PigRun.gameOverY, Graphics.LEFT | Graphics.TOP);
                if(PigRun.gameOverY < 60){
                    PigRun.gameOverY++;
                }
            } else if(PigRun.gameMode == 2 && PigRun.level >= 10 && PigRun.stageOver){
                // A win at level 10 or above in gameMode 2 shows a black band with a message. run
                // loads a new level only while level is below 10, so this screen stays.
                g.setClip(0, 0, 176, 208);
                g.setColor(0x00);
                g.fillRect(0, 89, 176, 46);
                g.setColor(0xffffff);
                g.drawString("请下载完整版!", 88, 104, Graphics.TOP | Graphics.HCENTER);
                // The end music is created only once, even when music is off, so later frames
                // never restart it. It plays only when soundOn is 1.
                if (PigRun.endMusic == null) {
                    PigRun.endMusic = new SoundPlayer("/music/tongguan.mid", 1);
                    if (PigRun.soundOn == 1) {
                        PigRun.endMusic.play();
                    }
                }
            } else if (PigRun.gameMode == 4 && (PigRun.pigState == 5 || PigRun.pigState == 10)) {
                // After a lost survival run, heightImage is loaded once and shows results[0] and
                // results[1] until run switches to gameMode 5.
                g.setClip(0, 0, 176, 208);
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
            // bombTimer 0 to 3 draws one 16x16 tile. Steps 4 and 5 draw a 3x3 block centred on
            // it. Step 6 or more draws nothing.
            if (PigRun.bombTimer < 4) {
                g.setClip(PigRun.lastBombX, PigRun.lastBombY, 16, 16);
                g.drawImage(PigRun.blastImage, PigRun.lastBombX, PigRun.lastBombY, Graphics.LEFT | Graphics.TOP);
            } else if(PigRun.bombTimer<6) {
                for(int i = 0; i < 3 ; i++){
                    for(int j = 0; j < 3 ; j++){
                        g.setClip(PigRun.lastBombX + (j-1)*16, PigRun.lastBombY + (i-1)*16, 16, 16);
                        // Blast squares whose x would pass 160, right of column 10, are skipped.
                        if(PigRun.lastBombX + (j-1)*16 <= 160){
                            g.drawImage(PigRun.blastImage, PigRun.lastBombX + (j-1)*16, PigRun.lastBombY + (i-1)*16, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }
            }
            // gameMode 3 draws 16 fire slices, each 12 pixels wide, along the bottom at y 192. The
            // image shifts 12 pixels every three frames, so the flames flicker.
            if (PigRun.gameMode == 3){
                for(int i=0; i<16; i++){
                    g.setClip(i*12, 192, 12, 16);
                    if(PigRun.tick%6<3){
                        g.drawImage(PigRun.fireImage, i*12, 194, Graphics.LEFT | Graphics.TOP);
                    }else {
                        g.drawImage(PigRun.fireImage, (i-1)*12, 194, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            // The records table is drawn on the score screen (gameMode 6) or when chosen from the
            // menu, covering the game view.
            if (PigRun.gameMode == 6 || showRecords) {
                try {
                    String name;
                    String height;
                    String score;

                    RecordStore rs;
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0x123456);
                    g.fillRect(0, 0,176,208);
                    g.setFont(font);
                    int left = 15;

                    int top = 20;
                    // Font.getSize returns the size constant, not a pixel size. With SIZE_SMALL
                    // (8), the three columns start at x 15, 73 and 139.
                    int fontSize = font.getSize();
                    int lineHeight = font.getHeight();

                    g.setClip(0, 0, 176, 208);
                    g.setColor(0x56f00f);
                    // The store is opened, created if absent, and closed again on every frame that
                    // shows the table.
                    rs = RecordStore.openRecordStore("paiMing", true);
                    g.drawString("姓名", left, 5, Graphics.LEFT
                            | Graphics.TOP);
                    g.drawString("高度", left + fontSize * 6 + 10, 5,
                            Graphics.LEFT | Graphics.TOP);
                    g.drawString("分数", left + fontSize * 13 + 20, 5,
                            Graphics.LEFT | Graphics.TOP);
                    // getNumRecords counts records, three per entry.
                    int recordCount = rs.getNumRecords();
                    g.setColor(0x56f0ff);
                    name = "";
                    height = "";
                    score = "";
                    
                    // each entry is stored as three records: name, height, score
                    for (int i = 0; i < recordCount; i += 3) {
                        // Entry n, counting from 0, uses record ids 3n+1 to 3n+3 and is drawn on
                        // line n, each line lineHeight+5 pixels below the last.
                        byte[] nameBytes = rs.getRecord(i + 1);
                        byte[] heightBytes = rs.getRecord(i + 2);
                        byte[] scoreBytes = rs.getRecord(i + 3);
                        name = "";
                        height = "";
                        score = "";
                        for (int k = 0; k < nameBytes.length; k++)
                            name += (char) nameBytes[k];
                        for (int k = 0; k < heightBytes.length; k++)
                            height += (char) heightBytes[k];
                        for (int k = 0; k < scoreBytes.length; k++)
                            score += (char) scoreBytes[k];
                        g.drawString(name, left, i/3 * ((lineHeight + 3) + 2)
                                + top + 5, Graphics.LEFT | Graphics.TOP);
                        g.drawString(height, left + fontSize * 6 + 10, i/3 * ((lineHeight + 3) + 2)
                                + top + 5, Graphics.LEFT | Graphics.TOP);
                        g.drawString(score, left + fontSize * 13 + 20,
                                i/3 * ((lineHeight + 3) + 2) + top + 5,
                                Graphics.LEFT | Graphics.TOP);
                    }
                    // newEntryId steps through records three at a time, so newEntryId/3 picks one
                    // of up to 7 highlighted rows. The frame colour changes with tick.
                    if (!showRecords && newEntryId < 21) {
                        if (PigRun.tick % 6 < 4) {
                            // The highlight colour is built from remainders of tick, so it changes
                            // from frame to frame.
                            g.setColor(PigRun.tick % 200, PigRun.tick % 10, PigRun.tick % 150);
                            
                        } else {
                            g.setColor(PigRun.tick % 100, PigRun.tick % 240, PigRun.tick % 150);
                        }
                        g.drawRect(3, (newEntryId/3) * ((lineHeight + 3) + 2) + top - 2 + 5,
                                176 - 3 * 2, lineHeight + 3);
                        g.setColor(0xff0000);
                        g.drawString("选项", left - 15, 207, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", left - 15+2, 207, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", left - 15+1, 207-1, Graphics.BOTTOM  | Graphics.LEFT);
                        g.drawString("选项", left - 15+1, 207+1, Graphics.BOTTOM  | Graphics.LEFT);
                        g.setColor(0xffff00);
                        g.drawString("选项", left - 15+1, 207, Graphics.BOTTOM  | Graphics.LEFT);
                    }
                    name = null;
                    height = null;
                    score = null;
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }

            // The help viewer is painted over everything. On the records screen the game buffer is
            // drawn beneath it first.
            if (PigRun.instance.helpScreen != null){
                g.setClip(0, 0, 176, 208);
                if (PigRun.gameMode == 6) {
                    g.drawImage(PigRun.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                PigRun.instance.helpScreen.paint(g);
            } else {
                // For the first 60 ticks of gameMode 3 the intro text is drawn; a key release
                // jumps tick to 59 and ends it.
                if (PigRun.gameMode == 3 && PigRun.tick < 60 && !showRecords) {
                    int textX = 88;
                    int textY = 30;
                    g.setFont(font);
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0xffff00);
                    
                    g.drawString("  大火正向上烧来!", textX+1, textY, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("帮助小猪向高处爬", textX+1, textY+13, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("  大火正向上烧来!", textX-1, textY, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("帮助小猪向高处爬", textX-1, textY+13, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("  大火正向上烧来!", textX, textY+1, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("帮助小猪向高处爬", textX, textY+1+13, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("  大火正向上烧来!", textX, textY-1, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("帮助小猪向高处爬", textX, textY-1+13, Graphics.TOP | Graphics.HCENTER);

                    g.setColor(0xff0000);
                    g.drawString("  大火正向上烧来!", textX, textY, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("帮助小猪向高处爬", textX, textY+13, Graphics.TOP | Graphics.HCENTER);
                }
            }
        } catch (Exception e) {
        }
	}

    // direction: -1 left, 1 right, 2 down, -2 advance before moving
    public void move(int direction) {

        // direction -2 turns the piece through advanceState and resets PigRun.dropCounter. The
        // switch below has no branch for -2, so the piece is then only removed and placed again.
        if (direction == -2) {
            advanceState();
            PigRun.dropCounter = 0;
        }
        try {
            // The piece's own cells are cleared first, so the free-cell tests below only see other
            // cells; placePiece writes them back at the old or the new position.
            removeBlock();
            // cell[0] is the row and cell[1] the column. Positions move in whole 16-pixel cells.
            int[] cell = PigRun.toCell(PigRun.pieceX, PigRun.pieceY);

            switch (PigRun.pieceType) {

                case 1:
                case 14:
                    // A single cell tests only its neighbour in the direction of the move.
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1] - 1] <= 0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[cell[0]][cell[1] + 1] <= 0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        // A blocked downward move clears pieceDropping, so placePiece below lands
                        // the piece and run spawns the next one.
                        if (PigRun.pieceY < 192 && PigRun.board[cell[0] + 1][cell[1]] <= 0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 2:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1] - 1] <= 0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        // Type 2 covers columns c to c+2, so moving right needs column c+3 free
                        // and pieceX under 128. For example, anchor 112 (column 7) can move to 128
                        // and cover columns 8 to 10.
                        if (PigRun.pieceX < 128 && PigRun.board[cell[0]][cell[1] + 3] <= 0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 192 && PigRun.board[cell[0]+1][cell[1]]<=0
                                && PigRun.board[cell[0]+1][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 3:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-1]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+1]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        // Type 3 covers rows r to r+2, so it can fall while pieceY is under 160:
                        // from y 144 it moves to 160, covering rows 9 to 11.
                        if (PigRun.pieceY < 160 && PigRun.board[cell[0]+3][cell[1]]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 4:
                    if (direction == -1) {
                        // Type 4's lowest cell sits two columns left of the anchor, so moving left
                        // needs pieceX above 32 and a free left neighbour in each of its rows.
                        if (PigRun.pieceX > 32 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-2]<=0
                                && PigRun.board[cell[0]+2][cell[1]-3]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        // Falling tests the cell under each of the three diagonal cells.
                        if (PigRun.pieceY < 160 && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0
                                && PigRun.board[cell[0]+3][cell[1]-2]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 5:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-0]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        // Type 5 reaches two columns right of its anchor, hence the pieceX limit
                        // of 128 for moving right.
                        if (PigRun.pieceX < 128 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0
                                && PigRun.board[cell[0]+2][cell[1]+3]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0
                                && PigRun.board[cell[0]+3][cell[1]+2]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 6:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        // Types 6 to 13 follow the same scheme: the limits on pieceX and pieceY
                        // keep the shape's farthest cell on the board, and the tested cells are
                        // the ones the shape would newly occupy.
                        if (PigRun.pieceX < 144 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+2][cell[1]]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 7:
                    if (direction == -1) {
                        if (PigRun.pieceX > 16 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-2]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+2][cell[1]-1]<=0
                                && PigRun.board[cell[0]+2][cell[1]+0]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 8:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[cell[0]][cell[1]+2]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+1][cell[1]]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 9:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[cell[0]][cell[1]+2]<=0
                                && PigRun.board[cell[0]+1][cell[1]+1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+2][cell[1]]<=0
                                && PigRun.board[cell[0]+1][cell[1]+1]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 10:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 128 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]][cell[1]+3]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+1][cell[1]]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 11:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0
                                && PigRun.board[cell[0]+3][cell[1]+0]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 12:
                    if (direction == -1) {
                        if (PigRun.pieceX > 16 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-2]<=0
                                && PigRun.board[cell[0]+1][cell[1]+0]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+1][cell[1]+2]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;

                case 13:
                    if (direction == -1) {
                        if (PigRun.pieceX > 16 && PigRun.board[cell[0]][cell[1]-1]<=0
                                && PigRun.board[cell[0]+1][cell[1]-2]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0) {
                            PigRun.pieceX -= 16; pieceMoved = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[cell[0]][cell[1]+1]<=0
                                && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]+1]<=0) {
                            PigRun.pieceX += 16; pieceMoved = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[cell[0]+1][cell[1]+0]<=0
                                && PigRun.board[cell[0]+2][cell[1]-1]<=0
                                && PigRun.board[cell[0]+3][cell[1]+0]<=0) {
                            PigRun.pieceY += 16; pieceMoved = true;
                        } else { PigRun.pieceDropping = false; }
                    }
                    break;
            }

            // Runs for every direction, also when nothing moved, so the piece is always written
            // back and, if pieceDropping was cleared, landed.
            placePiece();
        } catch (Exception e) {}
    }

    /**
     * Called by run after each pig step in gameModes 1 and 2.
     */
    private void checkSelect() {
        // The pig scores a hit when it is on the target's row or the row below, and its x is
        // within 24 pixels of checkpoint[0]. For example, with checkpoint[0] = 64, x must be 64..88.
        if ((PigRun.pigY == PigRun.checkpoint[1] + 16
                || PigRun.pigY == PigRun.checkpoint[1])
                && PigRun.pigX >= PigRun.checkpoint[0]
                && PigRun.pigX <= PigRun.checkpoint[0] + 32 - 8) {
            PigRun.stageOver = true;
            PigRun.pigPassSound.stop();
            if (PigRun.soundOn == 1) PigRun.pigPassSound.play();
            // maxLevel records the highest level reached, capped at 30. For example, finishing
            // level 5 with maxLevel 5 raises it to 6.
            if (PigRun.gameMode == 2 && PigRun.level + 1 >= PigRun.maxLevel) {
                PigRun.maxLevel = PigRun.level + 1;
                if (PigRun.maxLevel > 30) PigRun.maxLevel = 30;
            }
            // Restarting tick at 1 drives the success animation in paint and the 120-tick wait in
            // run; the demo in gameMode 1 keeps its scripted tick.
            if (PigRun.gameMode != 1) PigRun.tick = 1;
        }
    }

    /**
     * Advances the pig one frame according to pigState, which this method, checkCeiling and
     * checkCollision change. -1 and 1 walk by decreasing and increasing pigX, -2 and 2 climb one
     * row toward those sides, -3 and 3 step or drop down on those sides, 7 and 9 wait under a
     * falling cell, and 5 and 10 carry the pig off screen after a life is lost. An item on the
     * pig's final cell is then collected.
     */
    private void updatePig() {
        try {
            int[] cell = PigRun.toCell(PigRun.pigX, PigRun.pigY);

            switch (PigRun.pigState) {
                // Drop to the left. Entered from a walk, the pig has already moved 8 left and 8
                // down; at stateTicks 10 it moves 8 left and 5 down more, 16 left and 13 down in
                // all, then drops a pixel per frame until it lines up with a row and finds ground.
                // Entered with stateTicks 16, it drops straight down.
                case -3:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.pigX -= 8;
                        PigRun.pigY += 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else if ((PigRun.pigY - 16) % 16 == 0) {
                        // Row 11 is the last row, so cell[0] + 1 < 12 keeps the index inside the
                        // board.
                        if (cell[0] + 1 < 12 && PigRun.board[cell[0] + 1][cell[1]] <= 0) {
                            PigRun.pigY++;
                        } else {
                            // Landing ends the drop, and the pig walks on in the same direction.
                            PigRun.pigState = -1;
                            PigRun.stateTicks = 0;
                        }
                    } else {
                        PigRun.pigY++;
                    }
                    break;

                // Climb to the left: 5 left and 5 up when the walk starts it, 5 and 5 more at
                // stateTicks 10, and 3 left and 6 up at the end, 13 left and 16 up in all, so the
                // pig ends one row higher and walks on.
                case -2:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.pigX -= 5;
                        PigRun.pigY -= 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else {
                        PigRun.pigX -= 3;
                        PigRun.pigY -= 6;
                        PigRun.pigState = -1;
                        PigRun.stateTicks = 0;
                    }
                    break;

                case -1:
                    // checkCeiling may change pigState to 7, but the steps below still run this
                    // frame and may overwrite it.
                    checkCeiling();
                    // At the left edge the pig turns around.
                    if (PigRun.pigX == 0) {
                        PigRun.pigState = 1;
                        PigRun.stateTicks = 0;
                        break;
                    }
                    // Decisions are taken only on a 16-pixel boundary; between boundaries the pig
                    // just moves one pixel.
                    if ((PigRun.pigX - 0) % 16 == 0) {
                        // Nothing under the pig: it drops straight down, entering -3 with
                        // stateTicks 16 to skip the step-down phase.
                        if (PigRun.board[cell[0] + 1][cell[1]] <= 0) {
                            PigRun.pigState = -3;
                            PigRun.stateTicks = 16;
                            break;
                        }
                        // A wall is climbed only if the cell above the wall and the cell above the
                        // pig are both open; otherwise the pig turns around. On row 0 there is no
                        // row above, so it turns.
                        if (cell[0] >= 0 && PigRun.board[cell[0]][cell[1] - 1] > 0) {
                            if (cell[0] == 0 || PigRun.board[cell[0] - 1][cell[1] - 1] > 0) {
                                PigRun.pigState = 1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            if (PigRun.board[cell[0] - 1][cell[1]] > 0) {
                                PigRun.pigState = 1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            PigRun.pigState = -2;
                            PigRun.stateTicks = 0;
                            PigRun.pigX -= 5;
                            PigRun.pigY -= 5;
                            break;
                        }
                        // A solid cell down-left means level ground ahead, so the pig walks one
                        // pixel.
                        if (PigRun.board[cell[0] + 1][cell[1] - 1] > 0) {
                            PigRun.pigX--;
                            PigRun.stateTicks++;
                            break;
                        }
                        // An empty cell down-left makes the pig step down to the left, starting
                        // the -3 move with 8 left and 8 down.
                        PigRun.pigState = -3;
                        PigRun.stateTicks = 0;
                        PigRun.pigX -= 8;
                        PigRun.pigY += 8;
                    } else {
                        PigRun.pigX--;
                        PigRun.stateTicks++;
                    }
                    break;

                case 1:
                    checkCeiling();
                    // pigX 160 is column 10, the right edge, so the pig turns around.
                    if (PigRun.pigX + 16 == 176) {
                        PigRun.pigState = -1;
                        break;
                    }
                    if ((PigRun.pigX - 0) % 16 == 0) {
                        // On row 0 there is no row above to climb into, so the pig turns.
                        if (cell[0] >= 0 && PigRun.board[cell[0]][cell[1] + 1] > 0) {
                            if (cell[0] == 0 || PigRun.board[cell[0] - 1][cell[1] + 1] > 0) {
                                PigRun.pigState = -1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            if (PigRun.board[cell[0] - 1][cell[1]] > 0) {
                                PigRun.pigState = -1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            PigRun.pigState = 2;
                            PigRun.stateTicks = 0;
                            PigRun.pigX += 5;
                            PigRun.pigY -= 5;
                            break;
                        }
                        // Nothing under the pig: it drops straight down in state 3.
                        if (cell[0] + 1 < 12 && PigRun.board[cell[0] + 1][cell[1]] <= 0) {
                            PigRun.pigState = 3;
                            PigRun.stateTicks = 16;
                            break;
                        }
                        // Above the bottom row, an empty cell down-right makes the pig step down
                        // to the right.
                        if (PigRun.pigY != 192
                                && PigRun.board[cell[0] + 1][cell[1] + 1] <= 0) {
                            if (cell[0] + 1 < 12 && PigRun.board[cell[0] + 1][cell[1] + 1] <= 0) {
                                PigRun.pigState = 3;
                                PigRun.stateTicks = 0;
                                PigRun.pigX += 8;
                                PigRun.pigY += 8;
                            }
                            break;
                        }
                        PigRun.pigX++;
                        PigRun.stateTicks++;
                    } else {
                        PigRun.pigX++;
                        PigRun.stateTicks++;
                    }
                    break;

                // Climb to the right, mirroring -2: 13 right and 16 up in all.
                case 2:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.pigX += 5;
                        PigRun.pigY -= 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else {
                        PigRun.pigX += 3;
                        PigRun.pigY -= 6;
                        PigRun.pigState = 1;
                        PigRun.stateTicks = 0;
                    }
                    break;

                // Drop to the right, mirroring -3: 16 right and 13 down, then a pixel per frame
                // until it lands.
                case 3:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.pigX += 8;
                        PigRun.pigY += 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else if ((PigRun.pigY - 16) % 16 == 0) {
                        if (cell[0] + 1 < 12 && PigRun.board[cell[0] + 1][cell[1]] <= 0) {
                            PigRun.pigY++;
                        } else {
                            PigRun.pigState = 1;
                            PigRun.stateTicks = 0;
                        }
                    } else {
                        PigRun.pigY++;
                    }
                    break;

                case 5:
                    // The pig rises 2 pixels per frame; run restarts the level once pigY is below
                    // -10.
                    PigRun.pigY -= 2;
                    break;

                // yaSound plays on every tick in this state. Subtracting 8 resumes walking:
                // 7 becomes -1 and 9 becomes 1, once the cell above no longer holds 1 or 4.
                case 7:
                case 9:
                    PigRun.yaSound.stop();
                    if (PigRun.soundOn == 1) PigRun.yaSound.play();
                    // The wait ends once the cells above hold neither 1 nor 4. When the pig spans
                    // two columns, both cells above must be clear.
                    if ((PigRun.pigX - 0) % 16 == 0 && PigRun.board[cell[0] - 1][cell[1]] != 1
                            && PigRun.board[cell[0] - 1][cell[1]] != 4) {
                        PigRun.pigState -= 8;
                        break;
                    }
                    if ((PigRun.pigX - 0) % 16 != 0 && PigRun.board[cell[0] - 1][cell[1]] != 1
                            && PigRun.board[cell[0] - 1][cell[1]] != 4
                            && PigRun.board[cell[0] - 1][cell[1] + 1] != 1
                            && PigRun.board[cell[0] - 1][cell[1] + 1] != 4) {
                        PigRun.pigState -= 8;
                    }
                    break;

                case 10:
                    // The pig sinks a pixel per frame, with an extra 10 ms pause; run restarts the
                    // level once pigY reaches 256.
                    PigRun.pigY++;
                    PigRun.sleep(10L);
                    break;
            }

            // collect the item on the pig's cell
            // The cell is recomputed because the switch above may have moved the pig.
            int[] collectCell = PigRun.toCell(PigRun.pigX, PigRun.pigY);
            if (PigRun.pigState != 5 && PigRun.pigState != 10) {
                // A -2 cell is an item: it is cleared and repainted, one life is added, and
                // itemVisible starts the floating item in paint.
                if (PigRun.board[collectCell[0]][collectCell[1]] == -2) {
                    PigRun.board[collectCell[0]][collectCell[1]] = 0;
                    PigRun.bufferGraphics.setClip(collectCell[1] * 16, collectCell[0] * 16 + 16, 16, 16);
                    // The whole image is drawn at the origin, but the clip
                    // limits the drawing to the cleared cell.
                    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    PigRun.lives++;
                    PigRun.itemVisible = true;
                    PigRun.getLifeSound.stop();
                    if (PigRun.soundOn == 1) PigRun.getLifeSound.play();
                }
            }
        } catch (Exception e) {}
    }

	/**
	 * Called from the walking states. Cells of 1 are those of the falling piece, so a falling cell
	 * directly above the pig turns -1 into 7 or 1 into 9, and updatePig subtracts 8 again once the
	 * cells clear. On row 0 the index r-1 is -1 and the exception is swallowed, leaving pigState
	 * unchanged.
	 */
	private void checkCeiling() {
		try {
			int[] cell = PigRun.toCell(PigRun.pigX, PigRun.pigY);
			if (PigRun.pigState == (-1) || PigRun.pigState == 1) {
				// On a 16 px boundary the pig spans one column; otherwise it also covers column
				// cell[1] + 1, so both cells above are checked.
				if (((PigRun.pigX - 0) % 16) == 0) {
					if (PigRun.board[cell[0] - 1][cell[1]] == 1) {
						PigRun.pigState += 8;
					}
				} else {
					if (PigRun.board[cell[0] - 1][cell[1]] == 1
							|| PigRun.board[cell[0] - 1][cell[1] + 1] == 1) {
						PigRun.pigState += 8;
					}
				}
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * direction -1 moves left and 1 moves right; other values do nothing. Grid indices are
	 * [row][column] from toCell, and an out-of-range index propagates as an exception.
	 */
	protected void moveSideways(int direction) throws Exception {

		// run calls this right after move with the same direction. While pieceMoved shows the
		// piece really moved, a value-1 cell beside or under the pig carries the pig along by 16
		// pixels, or to the next 16-pixel boundary.
		int[] cell = PigRun.toCell(PigRun.pigX, PigRun.pigY);
		switch (PigRun.pigState) {
		case -3:
			if (direction == (-1)) {
				if (PigRun.board[cell[0] + 1][cell[1]] == 1&&pieceMoved) {
					PigRun.pigX -= 16;
				}
			} else {
				if (direction == 1) {
					if (PigRun.board[cell[0] + 1][cell[1] + 2] == 1&&pieceMoved) {
						PigRun.pigX += 16;
					}
				}
			}

			break;

		case -2:
			if (direction == (-1)) {
				if (PigRun.board[cell[0] + 1][cell[1] - 1] == 1&&pieceMoved) {
					PigRun.pigX -= 16;
				}
			} else {
				if (direction == 1) {
					if (PigRun.board[cell[0] + 1][cell[1] + 1] == 1&&pieceMoved) {
						PigRun.pigX += 16;
					}
				}
			}
			break;

		case 1:
		case -1:
			if (direction == (-1)) {

				// On a boundary the pig moves a full cell; between boundaries it snaps to the
				// boundary instead. For example, pigX 37 moving left becomes 32, since 37 % 16 is
				// 5.
				if (((PigRun.pigX - 0) % 16) == 0) {
					if (PigRun.board[cell[0]][cell[1]] == 1&&pieceMoved) {
						PigRun.pigX -= 16;
					} else if (PigRun.board[cell[0] + 1][cell[1] - 1] == 1&&pieceMoved) {
						PigRun.pigX -= 16;
					}

				} else {
					if (PigRun.board[cell[0]][cell[1] + 1] == 1&&pieceMoved) {
						PigRun.pigX -= ((PigRun.pigX - 0) % 16);
					} else if (PigRun.board[cell[0] + 1][cell[1] - 1] == 1
							&& PigRun.board[cell[0] + 1][cell[1]] == 1&&pieceMoved) {
						PigRun.pigX -= 16;
					}

				}
			} else {
				if (direction == 1) {
					if (((PigRun.pigX - 0) % 16) == 0) {
						if (PigRun.board[cell[0]][cell[1]] == 1&&pieceMoved) {
							PigRun.pigX += 16;
						} else if (PigRun.board[cell[0] + 1][cell[1] + 1] == 1&&pieceMoved) {
							PigRun.pigX += 16;
						}
					} else {
						if (PigRun.board[cell[0]][cell[1]] == 1&&pieceMoved) {
							// Moving right snaps up to the next boundary: pigX 37 gains 11 and
							// becomes 48.
							PigRun.pigX += (16 - (PigRun.pigX - 0) % 16);
						} else if (PigRun.board[cell[0] + 1][cell[1] + 2] == 1
								&& PigRun.board[cell[0] + 1][cell[1] + 1] == 1&&pieceMoved) {
							PigRun.pigX += 16;
						}

					}
				}
			}
			break;

		case 2:
			if (direction == (-1)) {
				if (PigRun.board[cell[0] + 1][cell[1]] == 1&&pieceMoved) {
					PigRun.pigX -= 16;
				}
			} else {
				if (direction == 1) {
					if (PigRun.board[cell[0] + 1][cell[1] + 2] == 1&&pieceMoved) {
						PigRun.pigX += 16;
					}
				}
			}

			break;
		case 3:
			// In state 3, which cells are checked depends on stateTicks: up to 10 and 11 to 15 use
			// different column offsets. Above 15 the pig does not move.
			if (PigRun.stateTicks <= 10) {
				if (direction == (-1)) {
					if (PigRun.board[cell[0] + 1][cell[1] - 1] == 1
							&&pieceMoved) {
						PigRun.pigX -= 16;
					}
				} else {
					if (direction == 1) {
						if (PigRun.board[cell[0] + 1][cell[1] + 1] == 1
								&&pieceMoved) {
							PigRun.pigX += 16;
						}
					}
				}

			} else if (PigRun.stateTicks <= 15) {
				if (direction == (-1)) {
					if (PigRun.board[cell[0] + 1][cell[1] - 2] == 1
							&&pieceMoved) {
						PigRun.pigX -= 16;
					}
				} else {
					if (direction == 1) {
						if (PigRun.board[cell[0] + 1][cell[1]] == 1
								&&pieceMoved) {
							PigRun.pigX += 16;
						}
					}
				}
			}
			break;
		// Other states, such as 5, 7, 9 and 10, are never pushed.
		default:

			break;
		}
		// Runs after every state, so one enabling of pieceMoved allows at most one move.
		pieceMoved = false;
	}


	/**
	 * count 0 draws a fresh piece; any other count promotes nextPiece. The piece spawns around row
	 * 0, column 5, is marked in board, and is drawn at pieceY 16.
	 */
	private void spawnPiece(int count) {

		// run spawns a new piece only when pieceDropping is false, so setting it marks this piece
		// as falling.
		PigRun.pieceDropping = true;
		if (count == 0) {
			// A count of 0, as at tick 0 after a reset, draws a random type. Levels 19, 23 and 24
			// always start with type 1, 6 or 10.
			PigRun.pieceType = PigRun.randomPiece();
			if (PigRun.level == 19) {
				PigRun.pieceType = 1;
			} else if (PigRun.level == 23) {
				PigRun.pieceType = 6;
			} else if (PigRun.level == 24) {
				PigRun.pieceType = 10;
			}
		} else {
			// Otherwise the previewed piece becomes current, and a new preview is drawn below.
			PigRun.pieceType = PigRun.nextPiece;
		}
		PigRun.nextPiece = PigRun.randomPiece();
		// Spawn cells are given relative to row 0, column 5.
		int[] origin = new int[2];
		origin[0] = 0;
		origin[1] = 5;

		// pieceY 16 is the top of row 0.
		PigRun.pieceY = 16;
		switch (PigRun.pieceType) {
		case 1:

			// Types 1 and 2 are written without testing for overlap.
			PigRun.board[origin[0]][origin[1]] = 1;

			PigRun.pieceX = (origin[1]) * 16 + 0;

			PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			// Each block is drawn 32 px left of its clip, so the
			// tile shown is the one at x 32 in tileImage. Every block below keeps the same
			// offset.
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - (2) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			break;
		case 2:

			PigRun.board[origin[0]][origin[1]] = 1;
			PigRun.board[origin[0]][origin[1]-1] = 1;
			PigRun.board[origin[0]][origin[1] + 1] = 1;

			PigRun.pieceX = (origin[1]-1)*16 + 0;
			
			PigRun.bufferGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX- (2) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(1) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX +2*16 , PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX , PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			
			
			break;
		case 3:
		// Types 3 and 4 share this branch: cells (0,6), (1,5) and (2,4) are marked, and pieceX is
		// set to column 6.
		case 4:
			// The spawn cells are tested before they are written; otherwise the new 1s would hide
			// an overlap. An overlap sets pig state 10, costs a life, and moves gameMode 3 to 4.
			if (PigRun.board[0 + 1][origin[1]] > 0||PigRun.board[0 + 2][origin[1]-1] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameMode==3){
		    		PigRun.gameMode=4;
		    	}
			}

			// The spawn cells are written even when an overlap was found.
			PigRun.board[0 + 1][origin[1]] = 1;
			PigRun.board[origin[0]][origin[1] + 1] = 1;
			PigRun.board[origin[0] + 2][origin[1]-1] = 1;
			PigRun.pieceX = (origin[1] + 1) * 16;

			PigRun.bufferGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(2) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX -16, PigRun.pieceY+16, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(3) * (16), PigRun.pieceY+16, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX -32, PigRun.pieceY+32, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(4) * (16), PigRun.pieceY+32, Graphics.TOP | Graphics.LEFT);
			
			break;
		case 5:
		// Types 5 and 6 mark (0,5), (1,5) and (1,6), with pieceX at column 5.
		case 6:
			if (PigRun.board[0 + 1][origin[1]] > 0||PigRun.board[0 + 1][origin[1]+1] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameMode==3){
		    		PigRun.gameMode=4;
		    	}
			}

			PigRun.board[0][origin[1]] = 1;
			PigRun.board[origin[0] + 1][origin[1]] = 1;
			PigRun.board[origin[0] + 1][origin[1] + 1] = 1;
			PigRun.pieceX = origin[1] *16;

			PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - (2) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY+16, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX - (2) * (16), PigRun.pieceY+16, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY+16, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(1) * (16), PigRun.pieceY+16, Graphics.TOP | Graphics.LEFT);			
			break;

		case 7:
		case 8:
		case 9:
		// Types 7 to 10 mark (0,4), (0,6) and (1,5), with pieceX at column 4.
		case 10:
			if (PigRun.board[0 + 1][origin[1]] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameMode==3){
		    		PigRun.gameMode=4;
		    	}
			}

			PigRun.board[0][origin[1]-1] = 1;
			PigRun.board[0][origin[1] +1] = 1;
			PigRun.board[0 + 1][origin[1]] = 1;
			PigRun.pieceX = (origin[1] +(-1)) * 16;

			PigRun.bufferGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(2) * (16), PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX +32, PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			PigRun.bufferGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY+16, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.tileImage, PigRun.pieceX -(1) * (16), PigRun.pieceY+16, Graphics.TOP | Graphics.LEFT);
			
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			// Item pieces mark their cell 4 rather than 1 and draw zhadanImage without a tile
			// offset.
			PigRun.board[0][origin[1]] = 4;
			PigRun.pieceX = origin[1] * 16;

			PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			PigRun.bufferGraphics.drawImage(PigRun.zhadanImage, PigRun.pieceX, PigRun.pieceY, Graphics.TOP | Graphics.LEFT);
			break;

		}
	}

	/**
	 * The "paiMing" store keeps entries as three records each: name, results[0] as decimal text,
	 * results[1] as decimal text. Record ids start at 1. Entries are ordered by results[0] descending,
	 * ties by results[1]. newEntryId receives the record id of the name where the new entry landed.
	 * Any exception ends the save without a message.
	 */
	private void saveScore(String name) {
		// The store holds up to 7 entries (21 records), best first.
		RecordStore records = null;
		try {
			records = RecordStore.openRecordStore("paiMing", true);

			int i, storedHeight, storedScore;
			int size = records.getNumRecords();
			// The new entry's three records are the name bytes and results[0] and results[1] as
			// decimal text.
			byte[] newName = name.getBytes();
			byte[] newHeight = Integer.toString(PigRun.results[0]).getBytes();
			byte[] newScore = Integer.toString(PigRun.results[1]).getBytes();

			// Each entry takes three records: name, height, score
			if (size != 0) {
				// Fewer than 7 entries: the new entry is inserted from the bottom up, as in an
				// insertion sort, and the table grows by one entry.
				if (size < 21) {
					// Walks entries from the bottom; i is the id of an entry's score record.
					for (i = size; i > 1;) {
						boolean hasSavedFigure = false;
						
						byte[] scoreBytes = records.getRecord(i);
						byte[] heightBytes = records.getRecord(i - 1);
						byte[] nameBytes = records.getRecord(i - 2);
						String heightText = "";
						String scoreText = "";
						for (int k = 0; k < heightBytes.length; k++) {
							heightText += (char) heightBytes[k];
						}
						for (int k = 0; k < scoreBytes.length; k++) {
							scoreText += (char) scoreBytes[k];
						}

						storedHeight = Integer.parseInt(heightText);
						storedScore = Integer.parseInt(scoreText);
						// An entry ranks below the new one when its results[0] is lower, or equal
						// with a lower results[1]; ties keep the older entry above. A lower entry
						// moves down one slot: the bottom entry is appended as a new entry, and
						// the others overwrite the slot below.
						if (storedHeight < PigRun.results[0] || (storedHeight == PigRun.results[0] && storedScore < PigRun.results[1])) {
							// The stored entry ranks lower: move it one slot down
							if (i == size) {
								
								records.addRecord(nameBytes, 0, nameBytes.length);
								records.addRecord(heightBytes, 0, heightBytes.length);
								records.addRecord(scoreBytes, 0, scoreBytes.length);
								
							} else {
								
								
								records.setRecord(i + 2, heightBytes, 0, heightBytes.length);
								records.setRecord(i + 3, scoreBytes, 0, scoreBytes.length);
								records.setRecord(i + 1, nameBytes, 0, nameBytes.length);
								
							}

							// i now points at the score record of the entry above, and 0 means
							// every entry moved down, so the new one takes ids 1 to 3. Example:
							// with entries at 1-3 and 4-6, beating both appends entry 2 at 7-9,
							// copies entry 1 to 4-6 and writes the new entry at 1-3.
							i = i - 3;
							if (i == 0) {
								 hasSavedFigure=true;
								 newEntryId = 1;
								records.setRecord(i+2, newHeight, 0, newHeight.length);
								records.setRecord(i+3, newScore, 0, newScore.length);
								records.setRecord(i+1, newName, 0, newName.length);
							}
						} else {
							
							// The first entry that ranks as high or higher stops the walk. The new
							// entry goes just below it, appended if that was the bottom entry.
							if (i == size) {
								records.addRecord(newName, 0, newName.length);
								records.addRecord(newHeight, 0, newHeight.length);
								records.addRecord(newScore, 0, newScore.length);
							
							} else {
								records.setRecord(i + 2, newHeight, 0, newHeight.length);
								records.setRecord(i + 3, newScore, 0, newScore.length);
								records.setRecord(i + 1, newName, 0, newName.length);
							}
							// Example: with two entries, beating only the second gives i = 6 - 3 =
							// 3, so the new entry is written at 4 to 6 and newEntryId is 4.
							newEntryId = (i + 1);
							hasSavedFigure=true;
							i=i-3;
						}
						if (hasSavedFigure) {
							break;
						}
					}
				} else {

					
					
					// Full table: the bottom entry is given up, and each entry that ranks lower is
					// overwritten by the entry above it as the walk moves up.
					for (i = size; i > 1;) {
						boolean hasSavedFigure = false;
						
						byte[] scoreBytes = records.getRecord(i);
						byte[] heightBytes = records.getRecord(i - 1);
						String heightText = "";
						String scoreText = "";
						for (int k = 0; k < heightBytes.length; k++) {
							heightText += (char) heightBytes[k];
						}
						for (int k = 0; k < scoreBytes.length; k++) {
							scoreText += (char) scoreBytes[k];
						}

						storedHeight = Integer.parseInt(heightText);
						storedScore = Integer.parseInt(scoreText);
						if (storedHeight < PigRun.results[0] || (storedHeight == PigRun.results[0] && storedScore < PigRun.results[1])) {
							// The stored entry ranks lower: pull the entry above it down
							byte[] prevHeight = records.getRecord(i - 4);
							byte[] prevScore = records.getRecord(i - 3);
							byte[] prevName = records.getRecord(i - 5);
							// The entry above, ids i-5 to i-3, is copied down into ids i-2 to i.
							records.setRecord(i, prevScore, 0, prevScore.length);
							records.setRecord(i - 1, prevHeight, 0, prevHeight.length);
							records.setRecord(i - 2, prevName, 0, prevName.length);
							i = i - 3;
							// At i 3 the old first entry has just been copied to ids 4 to 6, and
							// the new entry is compared with it to pick slot 1 or slot 2.
							if (i == 3) {
								// The first entry, just moved down, is the one to beat for the top.
								storedHeight = Integer.parseInt(new String(prevHeight));
								storedScore = Integer.parseInt(new String(prevScore));
								if (storedHeight < PigRun.results[0] || (storedHeight == PigRun.results[0] && storedScore < PigRun.results[1])) {
									records.setRecord(i + 3, prevScore, 0, prevScore.length);
									records.setRecord(i - 1 + 3, prevHeight, 0, prevHeight.length);
									records.setRecord(i - 2 + 3, prevName, 0, prevName.length);
									records.setRecord(i, newScore, 0, newScore.length);
									records.setRecord(i - 1, newHeight, 0, newHeight.length);
									records.setRecord(i - 2, newName, 0, newName.length);
									newEntryId = 1;
									break;
								}
								records.setRecord(i + 3, newScore, 0, newScore.length);
								records.setRecord(i - 1 + 3, newHeight, 0, newHeight.length);
								records.setRecord(i - 2 + 3, newName, 0, newName.length);
								newEntryId = 4;
								break;
							}
						} else {
							 // At the bottom entry of a full table, a score that does not beat it
							 // is not stored; newEntryId 33 signals this.
							 if(i==21){
								 newEntryId = 33;
								 break;
							 }
								// The walk stopped at an entry that ranks as high or higher, so
								// the new entry overwrites the slot below it, whose old values
								// were already copied further down. Example: beating only the last
								// two of 7 entries writes it at 16 to 18, so newEntryId is 16 and
								// row 5 is highlighted.
								records.setRecord(i+2, newHeight, 0, newHeight.length);
								records.setRecord(i+3, newScore, 0, newScore.length);
								records.setRecord(i+1, newName, 0, newName.length);
								newEntryId = (i + 1);
								hasSavedFigure=true;
						}
						if (hasSavedFigure) {
							break;
						}
					}

				}
			} else {
				// Empty store: the new entry is added as ids 1 to 3.
				records.addRecord(newName, 0, newName.length);
				records.addRecord(newHeight, 0, newHeight.length);
				records.addRecord(newScore, 0, newScore.length);
				
				newEntryId = (1);
			}

			records.closeRecordStore();
		} catch (Exception e) {
			// The store is also closed after a failure, and an error while closing is ignored.
			try {
				records.closeRecordStore();
			} catch (Exception e2) {
			}
		}

	}

    /**
     * Game loop, one pass per frame about 60 ms apart, until active becomes false. The branch for
     * the current gameMode runs first; then tick and bombTimer advance, the cloud sway moves, and
     * the canvas repaints. Any exception leaves the loop and ends the thread.
     */
    public void run()
    {
        try {
            while(active) {
                if (PigRun.gameMode == 1) {
                    // At tick 0 of gameMode 1 the fixed demo board is built; loading keeps keys
                    // and the pig drawing away while it is rebuilt.
                    if (PigRun.tick == 0) {
                        // Build the demo board and draw it into the off-screen buffer
                        PigRun.loading = true;
                        // The demo pig starts at the left edge, walking right, at y 112 (row 6),
                        // on the full row 7 below it.
                        PigRun.pigX = 0;
                        PigRun.pigY = 112;
                        PigRun.pigState = 1;
                        PigRun.board = null;
                        PigRun.speed = 14;
                        PigRun.board = new int[][] {
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 3, 3, 0, 3, 2, 0, 2 },
                            { 0, 3, 0, 0, 3, 3, 0, 3, 2, 0, 2 },
                            { 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 3 }
                        };
                        // loadImages with a non-negative reset sets tick to 0 and bombTimer to 7;
                        // the loop's increment then moves tick to 1, so this branch runs once.
                        loadImages(1);
                        // The exit sign sits at x 96, y 160.
                        PigRun.checkpoint = (new int[] {
                            96, 160
                        });
                        // Draws the demo board into the new buffer with the frames that drawBoard
                        // uses.
                        for (int row = 0; row < 12; row++) {
                            for (int col = 0; col < 11; col++) {
                                PigRun.bufferGraphics.setClip(0 + col * 16, 16 + row * 16, 16, 16);
                                if (PigRun.board[row][col] == 1) {
                                    // For value 1 the frame depends on direction: direction = 1 shifts the strip
                                    // left by 32.
                                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, 0 + col * 16 - 2 * PigRun.direction, 16 + row * 16, Graphics.TOP | Graphics.LEFT);
                                } else if (PigRun.board[row][col] == 2) {
                                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, 0 + col * 16 - 16, 16 + row * 16, Graphics.TOP | Graphics.LEFT);
                                } else if (PigRun.board[row][col] == 3) {
                                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, 0 + col * 16, 16 + row * 16, Graphics.TOP | Graphics.LEFT);
                                } else if (PigRun.board[row][col] == 4) {
                                    PigRun.bufferGraphics.setClip(0 + col * 16, 16 + row * 16, 16, 16);
                                    PigRun.bufferGraphics.drawImage(PigRun.zhadanImage, 0 + col * 16, 16 + row * 16, Graphics.TOP | Graphics.LEFT);
                                    // Restores the full 176x208 clip after the bomb cell. Clips
                                    // set for other cells stay in force until the next cell sets
                                    // its own.
                                    PigRun.bufferGraphics.setClip(0, 0, 176, 208);
                                } else if (PigRun.board[row][col] == -2) {
                                    // The position of the -2 cell also sets itemX and itemY.
                                    PigRun.itemX = 0 + col * 16;
                                    PigRun.itemY = 16 + row * 16;
                                    PigRun.bufferGraphics.drawImage(PigRun.tileImage, 0 + col * 16 - 48, 16 + row * 16, Graphics.TOP | Graphics.LEFT);
                                }
                            }

                        }

                        PigRun.loading = false;
                    } else
                    if (PigRun.tick >= 168) {
                        // Scripted demo sequence driven by the tick counter
                        if (!PigRun.stageOver) {
                            // From tick 168 the demo plays a script of pieces and moves keyed to
                            // exact tick values while the pig walks.
                            updatePig();
                            if (PigRun.tick == 219) {
                                // At tick 219 a bomb appears at x 80 in row 0. It falls one row
                                // every 10 ticks from 231 to 309 and moves right at 245, 260, 265
                                // and 270.
                                PigRun.pieceType = 14;
                                PigRun.speed = 6;
                                PigRun.pieceX = 80;
                                PigRun.pieceY = 16;
                                placePiece();
                            }
                            if (PigRun.tick > 230 && PigRun.tick < 310) {
                                if (PigRun.tick % 10 == 0) {
                                    move(2);
                                }
                                if (PigRun.tick == 245 || PigRun.tick == 260 || PigRun.tick == 265 || PigRun.tick == 270) {
                                    move(1);
                                }
                            } else
                            if (PigRun.tick == 310) {
                                // At tick 310 a type-6 piece appears. It turns at 320 to 340 and
                                // moves left and down at the listed ticks.
                                PigRun.pieceType = 6;
                                PigRun.speed = 14;
                                PigRun.pieceX = 80;
                                PigRun.pieceY = 16;
                                PigRun.pieceDropping = true;
                                placePiece();
                            } else
                            if (PigRun.tick > 310 && PigRun.tick < 405) {
                                if (PigRun.tick == 320 || PigRun.tick == 325 || PigRun.tick == 330 || PigRun.tick == 335 || PigRun.tick == 340) {
                                    advanceState();
                                }
                                if (PigRun.tick == 340 || PigRun.tick == 325 || PigRun.tick == 335) {
                                    move(-1);
                                }
                                if (PigRun.tick == 348 || PigRun.tick == 318 || PigRun.tick == 378 || PigRun.tick == 383 || PigRun.tick == 398) {
                                    move(2);
                                }
                            } else
                            if (PigRun.tick == 405) {
                                // At tick 405 a last drop is made, and another bomb appears at x
                                // 80.
                                move(2);
                                PigRun.pieceType = 14;
                                PigRun.speed = 10;
                                PigRun.pieceX = 80;
                                PigRun.pieceY = 16;
                                PigRun.pieceDropping = true;
                                placePiece();
                            } else
                            if (PigRun.tick > 405) {
                                if (PigRun.tick == 430) {
                                    move(1);
                                }
                                if (PigRun.tick % 14 == 0 && PigRun.tick <= 470) {
                                    move(2);
                                }
                                if (PigRun.tick == 507 || PigRun.tick == 515) {
                                    move(2);
                                }
                                // At tick 520 the bomb is set off: move(-2) reaches advanceState,
                                // whose case 14 calls clearSurroundingTiles, and the cell at the
                                // bomb's position is then repainted with background.
                                if (PigRun.tick == 520) {
                                    PigRun.pieceDropping = false;
                                    move(-2);
                                    PigRun.bufferGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                                    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                            // checkSelect ends the demo stage when the pig reaches the exit.
                            checkSelect();
                        }
                        // At tick 730, reached by the script or through key 0 in keyReleased, the
                        // demo hands over to level 1 of gameMode 2.
                        if (PigRun.tick >= 730) {
                            PigRun.gameMode = 2;
                            PigRun.tick = 0;
                            PigRun.level = 1;
                            PigRun.stageOver = false;
                            resetLevel(PigRun.level, 0);
                        }
                    }
                } else if (PigRun.gameMode == 2) {
                    // The first 40 ticks of a level are idle.
                    if (PigRun.tick > 40) {
                        if (!PigRun.stageOver) {
                            if (PigRun.pigState != 5 && PigRun.pigState != 10) {
                                // stepPending asks for a single step: it is cleared once used.
                                // keyHeld repeats the step every fourth frame while it stays
                                // set.
                                if (stepPending) {
                                    // The piece moves first and the pig is pushed with the same
                                    // direction. moveSideways may throw on an edge cell, and that
                                    // exception is swallowed.
                                    move(PigRun.direction);
                                    try {
                                        moveSideways(PigRun.direction);
                                    } catch(Exception _ex) { }
                                    stepPending = false;
                                    counter++;
                                } else if (!keyHeld) {
                                    stepPending = false;
                                    PigRun.direction = 0;
                                } else {
                                    // counter % 4 == 0 repeats the move on every fourth frame
                                    // while the key stays down.
                                    if (counter % 4 == 0) {
                                        move(PigRun.direction);
                                        try {
                                            moveSideways(PigRun.direction);
                                        } catch(Exception _ex) { }
                                    }
                                    counter++;
                                }
                                // A direction of -2 is used once, then reset.
                                if (PigRun.direction == -2) {
                                    PigRun.direction = 0;
                                }
                                // An automatic step every 40 ticks, skipped when direction is already 2
                                // so two steps are not taken in one frame.
                                if (PigRun.tick % 40 == 0 && PigRun.direction != 2) {
                                    move(2);
                                    try {
                                        moveSideways(2);
                                    } catch(Exception _ex) { }
                                }
                            }
                            // The pig moves even after a life is lost, so states 5 and 10 carry it
                            // off screen.
                            updatePig();
                            if (PigRun.pigState != 5 && PigRun.pigState != 10) {
                                checkSelect();
                                checkCollision();
                                // A new piece spawns once the last one has landed. After a bomb it
                                // waits for the frame where bombTimer equals 6, the sixth frame
                                // after an explosion resets it.
                                if (!PigRun.pieceDropping && PigRun.pigState != 5 && PigRun.pigState != 10) {
                                    if (PigRun.pieceType != 14) {
                                        spawnPiece(PigRun.tick);
                                    } else if (PigRun.bombTimer == 6) {
                                        spawnPiece(PigRun.tick);
                                    }
                                }
                            }
                            if (PigRun.itemVisible) {
                                PigRun.itemY--;
                                // itemY falls one pixel per frame, and itemVisible ends once it is
                                // above -16.
                                if (PigRun.itemY < -16) {
                                    PigRun.itemVisible = false;
                                }
                            }
                            // The level restarts when the pig leaves the screen in pigState 10
                            // (pigY >= 256) or in pigState 5 (pigY < -10), as long as lives
                            // remain.
                            if (((PigRun.pigState == 10 && PigRun.pigY >= 256) || (PigRun.pigState == 5 && PigRun.pigY < -10)) && PigRun.lives > 0) {
                                // A reset of 1 rebuilds the board for the same level; lives are
                                // kept.
                                resetLevel(PigRun.level, 1);
                                PigRun.tick = 0;
                            }
                        } else if (PigRun.tick >= 120 && PigRun.level < 10) {
                            // After a win, the next level loads once tick reaches 120. resetLevel
                            // raises level itself because stageOver is still set, so the first
                            // argument does not select the level. From level 10 on, no further
                            // level is loaded.
                            resetLevel(PigRun.level + 1, 1);
                            PigRun.tick = 0;
                        } else {
                            // Until then tick advances here and again at the end of the loop, two
                            // per frame.
                            PigRun.tick++;
                        }
                    }
                } else if (PigRun.gameMode == 3) {
                    if (PigRun.tick == 0) {
                        // gameMode 3 starts by building a fresh board, and resetLevel clears the
                        // results.
                        resetLevel(0, 0);
                    } else if (PigRun.tick >= 60) {
                        if (PigRun.tick == 60) {
                            // At tick 60 the top three rows are repainted, and play begins on the
                            // next frame.
                            PigRun.bufferGraphics.setClip(0, 16, 176, 48);
                            PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                            drawBoard(3, 11);
                        } else {
                            // gameMode 3 uses the same input handling as gameMode 2, then scrolls
                            // rows in and scores landed pieces.
                            if (PigRun.pigState != 5 && PigRun.pigState != 10) {
                                if (stepPending) {
                                    move(PigRun.direction);
                                    try {
                                        moveSideways(PigRun.direction);
                                    } catch(Exception _ex) { }
                                    stepPending = false;
                                    counter++;
                                } else if (!keyHeld) {
                                    stepPending = false;
                                    PigRun.direction = 0;
                                } else {
                                    if (counter % 4 == 0) {
                                        move(PigRun.direction);
                                        try {
                                            moveSideways(PigRun.direction);
                                        } catch(Exception _ex) { }
                                    }
                                    counter++;
                                }
                                if (PigRun.tick % 40 == 0 && PigRun.direction != 2) {
                                    move(2);
                                    try {
                                        moveSideways(2);
                                    } catch(Exception _ex) { }
                                }
                                if (PigRun.direction == -2) {
                                    PigRun.direction = 0;
                                }
                                // Rows scroll in faster as more of them have arrived
                                if (PigRun.results[0] < 15) {
                                    // The scroll period shrinks as rows arrive. For results[0] =
                                    // 0 it is 300 ticks, and for 14 it is 258.
                                    if (PigRun.tick % (300 - PigRun.results[0] * 3) == 0) {
                                        // Each scroll moves the grid down one row and counts it in
                                        // results[0], the height shown in the status bar and
                                        // stored in the table.
                                        scrollRows();
                                        PigRun.results[0]++;
                                    }
                                } else
                                if (PigRun.results[0] < 30) {
                                    // With 15 to 29 rows the period is 280 - 2n, 250 at 15 and 222
                                    // at 29. From 30 rows it is 250 - n, so 220 at 30.
                                    if (PigRun.tick % (280 - PigRun.results[0] * 2) == 0) {
                                        scrollRows();
                                        PigRun.results[0]++;
                                    }
                                } else
                                if (PigRun.tick % (250 - PigRun.results[0]) == 0) {
                                    scrollRows();
                                    PigRun.results[0]++;
                                }
                                // spawnPiece sets pieceDropping again, so the score grows once per
                                // landed piece, or on each frame while a bomb waits for bombTimer
                                // 6.
                                if (!PigRun.pieceDropping) {
                                    // results[1] grows each frame no piece is moving, by a weight
                                    // set by piece type: 1 for types 1 and 14, up to 5 for types 4
                                    // and 5.
                                    switch (PigRun.pieceType) {
                                        case 1:
                                        case 14:
                                            PigRun.results[1]++;
                                            break;
                                        case 2:
                                        case 3:
                                            PigRun.results[1] += 2;
                                            break;
                                        case 4:
                                        case 5:
                                            PigRun.results[1] += 5;
                                            break;
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            PigRun.results[1] += 3;
                                            break;
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                            PigRun.results[1] += 4;
                                            break;
                                    }
                                    if (PigRun.pieceType != 14) {
                                        spawnPiece(PigRun.tick);
                                    } else if (PigRun.bombTimer == 6) {
                                        spawnPiece(PigRun.tick);
                                    }
                                }
                                checkCollision();
                            }
                            // updatePig runs on every frame after tick 60, also after a life is
                            // lost.
                            updatePig();
                        }
                    }
                } else if (PigRun.gameMode == 4) {
                    // gameMode 4 follows a lost survival run: the pig keeps moving until it is off
                    // screen, then the name entry opens.
                    updatePig();
                    // Waits until the pig has left the screen on either side before switching to
                    // gameMode 5 and showing the text box.
                    if (PigRun.pigY <= -19 || PigRun.pigY >= 256) {
                        PigRun.gameMode = 5;
                        // This class receives both commands as the text box's listener.
                        okCommand = new Command("\u786E\u5B9A", Command.OK, 0);
                        cancelCommand = new Command("\u53D6\u6D88", Command.CANCEL, 1);
                        inputBox.addCommand(okCommand);
                        inputBox.addCommand(cancelCommand);
                        inputBox.setCommandListener(this);
                        // The text box replaces this canvas on the display; commandAction brings
                        // the canvas back and sets gameMode 6.
                        Display.getDisplay(PigRun.instance).setCurrent(inputBox);
                    }
                } else if (PigRun.gameMode == 5 || PigRun.gameMode == 6) {
                }
                PigRun.tick++;
                // Past 300000, tick goes back to 301 rather than 0, so it stays above the 0, 40
                // and 60 tests that start a mode.
                if (PigRun.tick > 300000) {
                    PigRun.tick = 301;
                }
                // bombTimer counts frames since the last explosion; clearSurroundingTiles, paint,
                // keyPressed and the spawn test read it.
                PigRun.bombTimer++;
                // swayOffset swings back and forth between 20 and 140
                if (PigRun.swayOffset >= 140) {
                    swayStep = -1;
                } else
                if (PigRun.swayOffset <= 20) {
                    swayStep = 1;
                }
                if (PigRun.tick % 3 == 0) {
                    PigRun.swayOffset += swayStep;
                }
                // The repaint goes through PigRun.instance.canvas.
                PigRun.instance.canvas.repaint();
                try {
                    Thread.sleep(60L);
                } catch(Exception _ex) { }
            }
        }
        catch(Exception _ex) { }
    }

    // Draws the overlay image and redraws the three board cells it covers
    private void drawTrack(Graphics g, int x, int y)
    {
        // cell[0] is the row and cell[1] is the column, matching the board[row][col] indexing.
        int cell[] = PigRun.toCell(x, y);
        // The cloud is drawn unclipped, then the three cells of the row under its top-left corner
        // are redrawn over it, so placed tiles stay in front. cell[1]+2 must stay within the 11
        // columns.
        g.setClip(0, 0, 176, 208);
        g.drawImage(PigRun.cloudImage, x, y, Graphics.TOP | Graphics.LEFT);
        for (int t = 0; t < 3; t++) {
            g.setClip(0 + (cell[1] + t) * 16, 16 + cell[0] * 16, 16, 16);
            if (PigRun.board[cell[0]][cell[1] + t] == 1) {
                g.drawImage(PigRun.tileImage, 0 + (cell[1] + t) * 16 - 32, 16 + cell[0] * 16, Graphics.TOP | Graphics.LEFT);
            } else if (PigRun.board[cell[0]][cell[1] + t] == 2) {
                g.drawImage(PigRun.tileImage, 0 + (cell[1] + t) * 16 - 16, 16 + cell[0] * 16, Graphics.TOP | Graphics.LEFT);
            } else if (PigRun.board[cell[0]][cell[1] + t] == 3) {
                g.drawImage(PigRun.tileImage, 0 + (cell[1] + t) * 16, 16 + cell[0] * 16, Graphics.TOP | Graphics.LEFT);
            } else if (PigRun.board[cell[0]][cell[1] + t] == 4) {
                g.setClip(0 + (cell[1] + t) * 16, 16 + cell[0] * 16, 16, 16);
                g.drawImage(PigRun.zhadanImage, 0 + cell[1] * 16, 16 + cell[0] * 16, Graphics.TOP | Graphics.LEFT);
            } else if (PigRun.board[cell[0]][cell[1] + t] == -2) {
                g.drawImage(PigRun.tileImage, 0 + (cell[1] + t) * 16 - 48, 16 + cell[0] * 16, Graphics.TOP | Graphics.LEFT);
            }
        }

    }

    /**
     * Starts a new loop thread on each call; callers check active first. The main menu reference
     * is dropped here.
     */
    public void startGame()
    {
        try {
            PigRun.instance.menuScreen = null;
            active = true;
            new Thread(this).start();
        }
        catch(Exception _ex) { }
    }

    // Saves the current game as one space-separated record
    protected void saveProgress() {
        // Deleting the store first makes this save its only record. A store that does not exist
        // makes the delete fail, and that is ignored.
        try {
            if (PigRun.gameMode == 2) {
                RecordStore.deleteRecordStore("mission");
            }
        }
        catch(Exception _ex) { }
        try {
            if (PigRun.gameMode == 3) {
                RecordStore.deleteRecordStore("survival");
            }
        }
        catch(Exception _ex) { }
        try {
            if (PigRun.gameMode == 2) {
                // Field order is part of the format and any loader must read it in the same order.
                // Each value is followed by one space. There are 19 scalars, from level to pieceDropping,
                // with flags as "1" or "0", then the 12x11 board row by row, 132 values in all.
                byte recData[] = null;
                String sbuf = "";
                sbuf = sbuf + Integer.toString(PigRun.level) + " ";
                sbuf = sbuf + Integer.toString(PigRun.lives) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceType) + " ";
                sbuf = sbuf + Integer.toString(PigRun.bombTimer) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.speed) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigState) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.stateTicks) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tick) + " ";
                sbuf = sbuf + Integer.toString(PigRun.checkpoint[0]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.checkpoint[1]) + " ";
                if (PigRun.stageOver) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                if (PigRun.itemVisible) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                sbuf = sbuf + Integer.toString(PigRun.extraA) + " ";
                sbuf = sbuf + Integer.toString(PigRun.soundOn) + " ";
                if (PigRun.pieceDropping) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        sbuf = sbuf + Integer.toString(PigRun.board[x][y]) + " ";
                    }

                }

                // getBytes uses the platform's default encoding; every value written is digits,
                // minus signs and spaces.
                recData = sbuf.getBytes();
                // The store is closed in finally, even if addRecord fails.
                RecordStore rs = RecordStore.openRecordStore("mission", true);
                try {
                    rs.addRecord(recData, 0, recData.length);
                } finally {
                    rs.closeRecordStore();
                }
            } else if (PigRun.gameMode == 3) {
                // Survival layout: 15 scalars, from pieceType to pieceDropping, including results[0] and
                // results[1], then the same 132 board values.
                byte recData[] = null;
                String sbuf = "";
                sbuf = sbuf + Integer.toString(PigRun.pieceType) + " ";
                sbuf = sbuf + Integer.toString(PigRun.bombTimer) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.speed) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigState) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pigY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.stateTicks) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tick) + " ";
                sbuf = sbuf + Integer.toString(PigRun.results[0]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.results[1]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.extraA) + " ";
                sbuf = sbuf + Integer.toString(PigRun.soundOn) + " ";
                if (PigRun.pieceDropping) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        sbuf = sbuf + Integer.toString(PigRun.board[x][y]) + " ";
                    }

                }

                recData = sbuf.getBytes();
                RecordStore rs = RecordStore.openRecordStore("survival", true);
                try {
                    rs.addRecord(recData, 0, recData.length);
                } finally {
                    rs.closeRecordStore();
                }
            }
            return;
        }
        catch(Exception _ex) { }
        return;
    }

    // Rotates the current piece, shifting its anchor so it stays in place
    protected void advanceState()
    {
        // Called by move for direction -2 and by the demo script.
        try {
            // pieceDropping is set before the fit test, so a refused turn also marks the piece as
            // falling.
            PigRun.pieceDropping = true;
            // canPlacePiece checks the target cells while the piece is still on the board, using
            // its old type and anchor.
            if (!canPlacePiece()) {
                return;
            }
            // The block is removed under its old type and anchor, then placed again under the new
            // ones.
            removeBlock();
            switch (PigRun.pieceType) {
            default:
                break;

            // Rotation cycles: 2 and 3 swap, 4 and 5 swap, 6 to 9 cycle, and 10 to 13 cycle. Each
            // cycle's anchor shifts add up to zero. For example, 4 to 5 moves the anchor left 32
            // and 5 to 4 moves it back.
            case 2:
                PigRun.pieceType++;
                PigRun.pieceX += 16;
                PigRun.pieceY -= 16;
                break;

            case 3:
                PigRun.pieceType--;
                PigRun.pieceX -= 16;
                PigRun.pieceY += 16;
                break;

            case 4:
                PigRun.pieceType++;
                PigRun.pieceX -= 32;
                break;

            case 5:
                PigRun.pieceType--;
                PigRun.pieceX += 32;
                break;

            case 6:
                PigRun.pieceType++;
                PigRun.pieceX += 16;
                break;

            case 7:
                PigRun.pieceType++;
                PigRun.pieceX -= 16;
                break;

            case 8:
                PigRun.pieceType++;
                break;

            case 9:
                PigRun.pieceType = 6;
                break;

            case 10:
                PigRun.pieceType++;
                PigRun.pieceX += 16;
                PigRun.pieceY -= 16;
                break;

            case 11:
                PigRun.pieceType++;
                break;

            case 12:
                PigRun.pieceType++;
                break;

            case 13:
                PigRun.pieceType = 10;
                PigRun.pieceX -= 16;
                PigRun.pieceY += 16;
                break;

            case 14:
                // The bomb has no other shape, so the turn key sets it off; the explosion still
                // needs bombTimer above 6.
                clearSurroundingTiles();
                break;
            }
            // A bomb is not written back. Every other piece is placed at its new type and anchor,
            // and yaSound plays for each turn.
            if (PigRun.pieceType != 14) {
                placePiece();
                PigRun.yaSound.stop();
                if (PigRun.soundOn == 1) {
                    PigRun.yaSound.play();
                }
            }
        }
        catch(Exception _ex) { }
    }
}
