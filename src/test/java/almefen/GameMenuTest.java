/*
 * Runs the in-game menu tests in name order on one mission that startMission begins once, so each
 * test starts where the last one left the game. A pause is judged by whether PigRun.tick still
 * moves over 300 ms. The last two tests save with 存盘退出, start the MIDlet again with the game's
 * static fields zeroed, load the save from the mode's submenu and compare a text snapshot of the
 * state taken before the save with one taken after the load.
 */
package almefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/**
 * The in-game menu and saved games, one after another on one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMenuTest {
    @BeforeClass
    public static void startMission() throws Exception {
        // Enters mission mode, waits for the tutorial (gameMode 1) to run a few frames, then
        // leaves it with key '0', which starts level one; levelRunning waits until that level
        // takes keys.
        Game.mainMenu();
        Game.choose("任务模式");
        Game.choose("新游戏");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.gameMode == 1 && PigRun.tick > 2;
            }
        });
        Game.key('0');
        MissionTest.levelRunning(1);
    }

    /**
     * Passes when tick has not changed after 300 ms, that is, when the frame loop is held.
     */
    static void assertStopped() throws Exception {
        int tick = PigRun.tick;
        Thread.sleep(300);
        assertEquals(tick, PigRun.tick);
    }

    /**
     * Passes when tick has grown after 300 ms, that is, when frames are running.
     */
    static void assertRunning() throws Exception {
        int tick = PigRun.tick;
        Thread.sleep(300);
        assertTrue(PigRun.tick > tick);
    }

    /** Saves with 存盘退出, starts the MIDlet again and reads the save back in the mode's submenu. */
    static void saveExitAndLoad(String mode) throws Exception {
        // SOFT1 opens the game menu, which stops the game, so the snapshot taken next cannot
        // change before the save.
        Game.key(Game.SOFT1);
        String saved = state();
        Game.chooseInGame("存盘退出");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return MIDletBridge.getMIDletContext(PigRun.instance) == null;
            }
        });
        // a new start has none of the game's state
        PigRun.board = null;
        // Zeroing these means the later comparison passes only if the load puts them back, not
        // because the static fields kept their values across the restart in the same JVM.
        PigRun.level = PigRun.lives = PigRun.pieceType = PigRun.pieceX = PigRun.pieceY = 0;
        PigRun.pigX = PigRun.pigY = PigRun.pigState = 0;
        PigRun.results = null;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // initMIDlet starts a fresh MIDlet in this JVM; mainMenu then waits for its menu screen
        // and skips the intro.
        Game.mainMenu();
        Game.choose(mode);
        // With a save present, the mode's submenu must offer 读取进度.
        assertTrue(PigRun.instance.mainMenu.items.contains("读取进度"));
        Game.choose("读取进度");
        assertEquals(saved, state());
        // Leaves the loaded game through 主菜单 so the submenu can be opened once more.
        Game.key(Game.SOFT1);
        Game.chooseInGame("主菜单");
        Game.choose(mode);
        // After one load the save is gone, so 读取进度 must no longer be offered.
        assertFalse(PigRun.instance.mainMenu.items.contains("读取进度"));
    }

    /**
     * Two snapshots are equal only if level, piece, pig and every board cell match; in survival
     * the results array is added and lives count as 0.
     */
    static String state() {
        // survival keeps no level and no lives
        return PigRun.level + " " + (PigRun.gameMode == 3 ? 0 : PigRun.lives) + " " + PigRun.pieceType + " " + PigRun.pieceX + " "
                + PigRun.pieceY + " " + PigRun.pigX + " " + PigRun.pigY + " " + PigRun.pigState + " "
                + Arrays.deepToString(PigRun.board) + (PigRun.gameMode == 3 ? Arrays.toString(PigRun.results) : "");
    }

    @Test
    public void a_theLeftSoftKeyStopsTheGameAndTheRightOneGoesOn() throws Exception {
        // The menu lists five entries, with the sound label showing 开 while sound is on, and
        // opening it stops the frames.
        Game.key(Game.SOFT1);
        assertEquals("[返回游戏, 主菜单, 音效  开, 帮助, 存盘退出]", PigRun.instance.menu.items.toString());
        assertStopped();
        Game.key(Game.DOWN);
        assertEquals("主菜单", PigRun.instance.menu.getSelectedItem());
        // DOWN has moved to 主菜单 without choosing it; SOFT2 must close the menu rather than take
        // that entry.
        Game.key(Game.SOFT2);
        assertNull(PigRun.instance.menu);
        assertRunning();
        // FIRE during play opens the menu too, otherwise chooseInGame would find no menu to read.
        Game.key(Game.FIRE);
        Game.chooseInGame("返回游戏");
        assertNull(PigRun.instance.menu);
        assertRunning();
    }

    @Test
    public void b_soundSwitchesOffAndOnAndTheLabelFollows() throws Exception {
        // Choosing the sound entry sets soundOn to 0, closes the menu and lets play go on; the
        // label then reads 关, and choosing it sets soundOn back to 1.
        Game.key(Game.SOFT1);
        Game.chooseInGame("音效  开");
        assertEquals(0, PigRun.soundOn);
        assertRunning();
        Game.key(Game.SOFT1);
        assertEquals("[返回游戏, 主菜单, 音效  关, 帮助, 存盘退出]", PigRun.instance.menu.items.toString());
        Game.chooseInGame("音效  关");
        assertEquals(1, PigRun.soundOn);
    }

    @Test
    public void c_helpShowsOverTheGameUntilTheRightSoftKey() throws Exception {
        // Help opens over the game and keeps it stopped; SOFT2 drops the help screen and play
        // resumes.
        Game.key(Game.SOFT1);
        Game.chooseInGame("帮助");
        assertNotNull(PigRun.instance.helpScreen);
        assertStopped();
        Game.key(Game.SOFT2);
        assertNull(PigRun.instance.helpScreen);
        assertRunning();
    }

    @Test
    public void d_hidingTheGameStopsItWithTheMenuWaiting() throws Exception {
        // Showing another Displayable and then the canvas again, as an incoming call would, must
        // bring the game back paused with its menu open; this menu has four entries and no sound
        // entry.
        Display display = Display.getDisplay(PigRun.instance);
        display.setCurrent(new Form("call"));
        Thread.sleep(300);
        display.setCurrent(PigRun.instance.canvas);
        // The 300 ms waits after each switch give the canvas time to handle being hidden and shown
        // before the checks.
        Thread.sleep(300);
        assertEquals("[返回游戏, 主菜单, 帮助, 存盘退出]", PigRun.instance.menu.items.toString());
        assertStopped();
        Game.chooseInGame("返回游戏");
        assertRunning();
    }

    @Test
    public void e_mainMenuEndsTheGameWithoutTheIntro() throws Exception {
        // 主菜单 ends the game and returns to a menu screen already at menuState 2, the main list,
        // without the intro, and tick stays still.
        Game.key(Game.SOFT1);
        Game.chooseInGame("主菜单");
        assertTrue(Game.current() instanceof GameScreen);
        assertEquals(2, ((GameScreen) Game.current()).menuState);
        assertStopped();
    }

    @Test
    public void f_aSavedMissionResumesOnce() throws Exception {
        // Starts a new mission and drops one piece first, so the saved state holds a placed piece
        // and not only a fresh board.
        Game.choose("任务模式");
        Game.choose("新游戏");
        Game.key('0');
        MissionTest.levelRunning(1);
        MissionTest.landAway(1);
        saveExitAndLoad("任务模式");
    }

    @Test
    public void g_aSavedSurvivalResumesOnce() throws Exception {
        // SOFT2 backs out of the mission submenu that saveExitAndLoad left open, back to the main
        // list.
        Game.key(Game.SOFT2);
        Game.choose("生存模式");
        Game.choose("新游戏");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // Waits more than 60 frames into survival before dropping a piece, as SurvivalTest
                // does.
                return PigRun.gameMode == 3 && PigRun.tick > 60;
            }
        });
        MissionTest.landAway(1);
        saveExitAndLoad("生存模式");
    }
}
