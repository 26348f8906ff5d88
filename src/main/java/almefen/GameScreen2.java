package almefen;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;

/**
 * Game state, map and buffer graphics are static fields of PigRun; this canvas reads and changes
 * them directly.
 */
public class GameScreen2 extends FullCanvas implements Runnable, CommandListener
{
	protected boolean paused;
	
	private int cursor;
	
	private Command okCommand;
	
	private Command backCommand;
	
	private int counter;
	
	private Font font;
	
	private boolean hintShown;
	
	private boolean active=false;
	
	private int state;
	
	boolean gameOver;
	
	boolean gameOver2;
	
	private boolean active2=false;
	
	private TextBox nameBox;
	
        public GameScreen2()
	{
		cursor=1;
            // The name box accepts at most 10 characters.
            nameBox = new TextBox("保存成绩\n请输入你的名字:", "", 10, 4);
		
		hintShown=false;
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		counter=0;
		gameOver=false;
		gameOver2=false;
                // Sound players are static on PigRun, so each file is loaded once and later
                // screens reuse it.
                if(PigRun.yaSound==null)
				PigRun.yaSound = new SoundPlayer("/music/ya.wav",-1);
		if(PigRun.bombSound==null)
			PigRun.bombSound = new SoundPlayer("/music/zhadan1.wav",-1);
		if(PigRun.pigPassSound==null)
			PigRun.pigPassSound = new SoundPlayer("/music/pigpass1.wav",-1);
		if(PigRun.getLifeSound==null)
			PigRun.getLifeSound = new SoundPlayer("/music/getlife.wav",-1);
		// clearSound, played by scrollRows, is created here only in game mode 3.
		if(PigRun.gameMode==3)
		    if(PigRun.clearSound==null)
			    PigRun.clearSound = new SoundPlayer("/music/clear.wav",-1);
		System.gc();
	}
    // Explodes the bomb: clears its cell and every breakable (<3) neighbouring tile
    private void ClearSurroundTile()
    {
        
            // The explosion waits until bombTimer exceeds 6; it is reset to 0 below, so the check
            // fails again until the timer is raised.
            if(PigRun.bombTimer<=6)
			    return;
            // Stopping first restarts the sound if it is still playing.
            PigRun.bombSound.stop();
		    if(PigRun.soundOption==1)
		        PigRun.bombSound.play();
		    // arrs[0] is the row and arrs[1] the column; row +1 is drawn at pieceY+16.
		    int[] arrs=PigRun.toCell(PigRun.pieceX,PigRun.pieceY);
                    PigRun.lastBombX=PigRun.pieceX;
                    PigRun.lastBombY=PigRun.pieceY;
			    // The pig is hit within 24 px of the bomb on both axes, strictly across and
			    // inclusively up and down: with pieceX=64, pigX 41..87 counts.
			    if(PigRun.pigX>PigRun.pieceX-32+8 && PigRun.pigX<PigRun.pieceX+32-8
			        && PigRun.pigY>=PigRun.pieceY-16-8 && PigRun.pigY<=PigRun.pieceY+16+8)
			    {
			        // The blast goes on clearing tiles after costing a life.
			        PigRun.gameState=5;
				PigRun.lives--;
			    }
		    PigRun.map[arrs[0]][arrs[1]]=0;
		    PigRun.bombTimer=0;
		    PigRun.bombActive=false;
		    // In row 0 no row above is touched, so map[-1] is never read.
		    if(arrs[0]<1)
		    {
			    if(PigRun.map[arrs[0]+1][arrs[1]]<3)
			    {
				    PigRun.map[arrs[0]+1][arrs[1]]=0;
				    // Repainting the background in just this 16x16 cell erases the removed tile
				    // from the buffer.
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY+16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
			    }
			    // Left neighbours are skipped at pieceX 0 and right ones from pieceX 160, the
			    // first and last 16 px columns.
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]+1][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]+1][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]+1][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]+1][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
		    }
		    else if(arrs[0]>=11)
		    {
			    if(PigRun.map[arrs[0]-1][arrs[1]]<3)
			    {
				    PigRun.map[arrs[0]-1][arrs[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY-16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
			    }
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]-1][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]-1][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]-1][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]-1][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
		    }
		    else
		    {
			    if(PigRun.map[arrs[0]+1][arrs[1]]<3)
			    {
				    PigRun.map[arrs[0]+1][arrs[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY+16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
			    }
			    if(PigRun.map[arrs[0]-1][arrs[1]]<3)
			    {
				    PigRun.map[arrs[0]-1][arrs[1]]=0;
				    PigRun.bufferGraphics.setClip(PigRun.pieceX,PigRun.pieceY-16,16,16);
				    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
			    }
			    if(PigRun.pieceX>0)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]+1][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]+1][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]-1][arrs[1]-1]<3)
				    {
					    PigRun.map[arrs[0]-1][arrs[1]-1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX-16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
			    if(PigRun.pieceX<160)
			    {
				    if(PigRun.map[arrs[0]][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]+1][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]+1][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY+16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
				    if(PigRun.map[arrs[0]-1][arrs[1]+1]<3)
				    {
					    PigRun.map[arrs[0]-1][arrs[1]+1]=0;
					    PigRun.bufferGraphics.setClip(PigRun.pieceX+16,PigRun.pieceY-16,16,16);
					    PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
				    }
			    }
		    }
    }
    // Whether the current piece fits at its position without overlapping occupied cells
    private boolean CheckPutDown()
    {
	        // A cell counts as free when its value is 0 or less.
	        boolean b1=true;
			int[] arrs=PigRun.toCell(PigRun.pieceX,PigRun.pieceY);
			switch(PigRun.pieceType)
			{
			// Types 1 and 14 always fit; unknown types never do.
			case 1:
				b1=true;
				break;
			case 2:
				// Positions at y 16 or less and beyond 192 are rejected before the rows above and
				// below are indexed.
				if(PigRun.pieceY>192 || PigRun.pieceY<=16)
					b1=false;
				else
				{
					if(PigRun.map[arrs[0]-1][arrs[1]+1]<=0 && PigRun.map[arrs[0]+1][arrs[1]+1]<=0)
					{
						// After the shared pair, either of the two opposite-corner pairs being
						// free is enough.
						if(PigRun.map[arrs[0]-1][arrs[1]]<=0 && PigRun.map[arrs[0]+1][arrs[1]+2]<=0)
							b1=true;
						else if(PigRun.map[arrs[0]+1][arrs[1]]<=0 && PigRun.map[arrs[0]-1][arrs[1]+2]<=0)
							b1=true;
						else b1=false;
					}
					else
						b1=false;
				}
				break;
			case 3:
				if(PigRun.pieceX<16 || PigRun.pieceX>=160)
					b1=false;
				else
				{
					if(PigRun.map[arrs[0]+1][arrs[1]+1]<=0 && PigRun.map[arrs[0]+1][arrs[1]-1]<=0)
					{
						if(PigRun.map[arrs[0]][arrs[1]-1]<=0 && PigRun.map[arrs[0]+2][arrs[1]+1]<=0)
							b1=true;
						else if(PigRun.map[arrs[0]][arrs[1]+1]<=0 && PigRun.map[arrs[0]+2][arrs[1]-1]<=0)
							b1=true;
						else b1=false;
					}
					else
						b1=false;
				}
				break;
			case 4:
				if(PigRun.map[arrs[0]][arrs[1]-2]<=0 && PigRun.map[arrs[0]+2][arrs[1]]<=0)
				{
					if(PigRun.map[arrs[0]][arrs[1]-1]<=0 && PigRun.map[arrs[0]+2][arrs[1]-1]<=0)
						b1=true;
					else if(PigRun.map[arrs[0]+1][arrs[1]-2]<=0 && PigRun.map[arrs[0]+1][arrs[1]]<=0)
						b1=true;
					else b1=false;
				}
				else
					b1=false;
				break;
			case 5:
				if(PigRun.map[arrs[0]][arrs[1]+2]<=0 && PigRun.map[arrs[0]+2][arrs[1]]<=0)
				{
					if(PigRun.map[arrs[0]][arrs[1]+1]<=0 && PigRun.map[arrs[0]+2][arrs[1]+1]<=0)
						b1=true;
					else if(PigRun.map[arrs[0]+1][arrs[1]]<=0 && PigRun.map[arrs[0]+1][arrs[1]+2]<=0)
						b1=true;
					else b1=false;
				}
				else
					b1=false;
				break;
			case 6:
				if(PigRun.map[arrs[0]][arrs[1]+1]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 7:
				if(PigRun.map[arrs[0]][arrs[1]-1]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 8:
				if(PigRun.map[arrs[0]+1][arrs[1]]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 9:
				if(PigRun.map[arrs[0]+1][arrs[1]+1]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 10:
				if(PigRun.pieceY<=16) b1=false;
				else
				{
				    if(PigRun.map[arrs[0]-1][arrs[1]+2]<=0 && PigRun.map[arrs[0]-1][arrs[1]+1]<=0
					    && PigRun.map[arrs[0]][arrs[1]+1]<=0 && PigRun.map[arrs[0]+1][arrs[1]]<=0 
						&& PigRun.map[arrs[0]+1][arrs[1]+2]<=0)
				    {
					    b1=true;
				    }
				    else
					    b1=false;
				}
				break;
			case 11:
				if(PigRun.pieceX<16 || PigRun.pieceX>=144)
				    b1=false;
				else if(PigRun.map[arrs[0]][arrs[1]-1]<=0 && PigRun.map[arrs[0]][arrs[1]+1]<=0
					&& PigRun.map[arrs[0]+1][arrs[1]-1]<=0
					&& PigRun.map[arrs[0]+1][arrs[1]]<=0 && PigRun.map[arrs[0]+2][arrs[1]+1]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 12:
				// The row check keeps arrs[0]+2 within the 12 rows before map is indexed.
				if(arrs[0]+2<12 && PigRun.map[arrs[0]][arrs[1]-1]<=0 && PigRun.map[arrs[0]][arrs[1]+1]<=0
					&& PigRun.map[arrs[0]+1][arrs[1]] <=0 && PigRun.map[arrs[0]+2][arrs[1]-1]<=0 && PigRun.map[arrs[0]+2][arrs[1]]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 13:
				if(PigRun.pieceX<32 || PigRun.pieceX>=160)
				    b1=false;
				else if(PigRun.map[arrs[0]][arrs[1]-1]<=0 && PigRun.map[arrs[0]+1][arrs[1]] <=0
					 && PigRun.map[arrs[0]+1][arrs[1]+1] <=0 && PigRun.map[arrs[0]+2][arrs[1]-1]<=0 && PigRun.map[arrs[0]+2][arrs[1]+1]<=0)
					b1=true;
				else
					b1=false;
				break;
			case 14:
				b1=true;
				break;
			default:
				b1=false;
				break;
			}
			return b1;
	}
	
	// Shifts the whole grid down one row, redraws it and moves the pig and piece along
	private void scrollRows()
	{
		try{
			PigRun.clearSound.stop();
			if(PigRun.soundOption==1)
			    PigRun.clearSound.play();
			// Rows are copied bottom-up so each row is read before it is overwritten; at i=0 the
			// read of map[-1] throws and the empty catch ends the copy.
			for(int i=11;i>=0;i--)
				for(int j=10;j>=0;j--)
					PigRun.map[i][j]=PigRun.map[i-1][j];
		}catch(Exception e)
		{
			
		}
		// Row 0 receives no copy, so it is emptied here; 11 columns of 16 px fill the 176 px
		// width.
		for(int i=0;i<11;i++)
			PigRun.map[0][i]=0;
		PigRun.bufferGraphics.setClip(0,16,176,208);
		PigRun.bufferGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
		for(int i=0;i<12;i++)
			for(int j=0;j<11;j++)
			{
				
				PigRun.bufferGraphics.setClip(j*16+0,i*16+16,16,16);
				// tileImage is a strip of 16 px frames; shifting it left by 32, 16 or 0 puts a
				// different frame under the clip. For j=2 and value 1 the strip starts at x=0, so
				// its pixels 32..47 show in the cell at x=32.
				if(PigRun.map[i][j]==1)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0-32,i*16+16,20);
                                else if(PigRun.map[i][j]==2)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0-16,i*16+16,20);
                                else if(PigRun.map[i][j]==3)
					PigRun.bufferGraphics.drawImage(PigRun.tileImage,j*16+0,i*16+16,20);
			    else if(PigRun.map[i][j]==4)
				{
					// Value 4 comes from itemImage; the clip is widened afterwards, and the next
					// cell sets its own clip again.
					PigRun.bufferGraphics.setClip(j*16+0,i*16+16,16,16);
					PigRun.bufferGraphics.drawImage(PigRun.itemImage,j*16+0,i*16+16,20);
					PigRun.bufferGraphics.setClip(0,0,176,208);
				}
			}
		// The pig and the falling piece keep their place relative to the shifted grid.
		PigRun.pigY+=16;
		PigRun.pieceY+=16;
		// Row 11 starts at y=11*16+16=192, so the pig entering the bottom row sets gameState 5.
		if(PigRun.pigY>=192) PigRun.gameState=5;
	}
	
}
