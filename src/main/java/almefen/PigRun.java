package almefen;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It starts the menu screen and holds the game's shared state in static fields, which
 * GameScreen, GameScreen2 and SplashScreen read and change directly.
 */
public class PigRun extends MIDlet
{
    public static PigRun instance;

    public static SoundPlayer menuMusic;//菜单音乐
    public static SoundPlayer yaSound;
    public static SoundPlayer pigPassSound;
    public static SoundPlayer getLifeSound;
    public static SoundPlayer bombSound;
    public static SoundPlayer clearSound;
    public static SoundPlayer endMusic;

    public static boolean menuBusy;
    public static int tick;
    /**
     * 1 tutorial, 2 mission, 3 survival, 4 survival over, 5 name entry, 6 hall of fame.
     */
    public static int gameMode;
    public static int maxLevel = 1;
    public static int level;
    public static int lives;
    public static int pieceType;
    public static int bombTimer;
    public static int pieceX;
    public static int pieceY;
    public static int speed;
    public static int pigState;
    public static int pigX;
    public static int pigY;
    public static int stateTicks;
    public static int[] checkpoint;
    public static boolean stageOver;
    public static boolean itemVisible;
    public static int extraA;
    public static int soundOn = 1;
    public static boolean pieceDropping;
    public static int[][] board;
    public static int[] results;
    public static int nextPiece;
    public static int direction;
    public static int swayOffset;
    public static int gameOverY;
    public static int itemX;
    public static int itemY;
    public static int lastBombX;
    public static int lastBombY;
    public static boolean loading;
    public static int dropCounter;

    public static Image bufferImage;
    public static Graphics bufferGraphics;
    public static Image backgroundImage;
    public static Image tileImage;
    public static Image zhadanImage;
    public static Image littlePaneImage;
    public static Image bombImage;
    public static Image pigHeadImage;
    public static Image piggoImage;
    public static Image skullImage;
    public static Image passImage;
    public static Image successImage;
    public static Image failedImage;
    public static Image cloudImage;
    public static Image blastImage;
    public static Image fireImage;
    public static Image heightImage;

    public MenuList mainMenu;//开始界面的菜单
    public MenuList menu;//游戏中的菜单
    public TextViewer helpScreen;
    public SplashScreen overlay;
    public GameScreen2 canvas;
    public GameScreen menuScreen;

    public PigRun()
    {
        instance = this;
    }

    /**
     * Shows the menu screen: with the intro the first time, without it when the MIDlet runs again
     * or the about screen returns through here.
     */
    public void startApp()
    {
        menuScreen = new GameScreen(menuScreen != null);
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public static void exitGame()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public static void sleep(long ms)
    {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * {row, column} of a pixel; row r starts at y = r*16+16.
     */
    public static int[] toCell(int x, int y)
    {
        return new int[] {(y - 16) / 16, x / 16};
    }

    /**
     * One of the shapes that spawnPiece draws and drawBonusIcons shows.
     */
    public static int randomPiece()
    {
        int[] shapes = {1, 2, 4, 6, 10, 14};
        return shapes[Math.abs(new Random().nextInt() % shapes.length)];
    }

    /**
     * The board of the current gameMode and level: ground in row 11 (3 solid), the pig at the left.
     * A mission's exit stands on a solid block at the right, two rows high on levels 1 to 5 and a
     * row higher every five levels; every third level has a life (-2) on the way. Survival has its
     * ground in row 7, four rows above the fire.
     */
    public static void initBoard()
    {
        board = new int[12][11];
        int ground = gameMode == 3 ? 7 : 11;
        for (int col = 0; col < 11; col++) {
            board[ground][col] = 3;
        }
        pigX = 0;
        pigY = ground * 16;
        if (gameMode != 3) {
            int top = ground - 2 - (level - 1) / 5;
            for (int row = top; row < ground; row++) {
                board[row][9] = 3;
                board[row][10] = 3;
            }
            checkpoint = new int[] {144, top * 16 - 16};
            if (level % 3 == 0) {
                board[ground - 1][4] = -2;
            }
        }
    }
}
