/*
 * Drives the main menu screen test by test in name order on one MIDlet started once, each test
 * leaving the main list showing for the next. Most tests press keys through Game and read the
 * menu's fields directly; one builds an about screen of its own to watch its animation thread.
 * MAIN is the main list as its items' toString prints it.
 */
package almefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main menu's jobs, one after another on one running game; each test ends in the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Five entries in order; choose presses DOWN at most five times, enough to reach any of them.
     */
    static final String MAIN = "[任务模式, 生存模式, 帮助, 关于, 退出游戏]";

    @BeforeClass
    public static void startGame() throws Exception {
        Game.start();
    }

    static GameScreen menu() {
        return (GameScreen) Game.current();
    }

    @Test
    public void a_introRunsToTheMenuAndAKeySkipsThePigsRun() throws Exception {
        // Waits until the menu music's player has started; the screen must still be in its intro
        // (menuState 0), and a single DOWN jumps straight to the main list (menuState 2) with the
        // first item selected.
        final GameScreen screen = menu();
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.menuMusic.player.getState() == Player.STARTED;
            }
        });
        assertEquals(0, screen.menuState);
        Game.key(Game.DOWN);
        assertEquals(2, screen.menuState);
        assertEquals(MAIN, PigRun.instance.mainMenu.items.toString());
        assertEquals(0, PigRun.instance.mainMenu.selectedIndex);
        // Selection wraps: UP from index 0 goes to the last item, 4, and DOWN from there returns
        // to 0.
        Game.key(Game.UP);
        assertEquals(4, PigRun.instance.mainMenu.selectedIndex);
        Game.key(Game.DOWN);
        assertEquals(0, PigRun.instance.mainMenu.selectedIndex);
    }

    @Test
    public void b_helpOpensScrollsAndClosesOnTheRightSoftKey() throws Exception {
        // Each DOWN moves the help's private scrollTop one line down and UP one line back, so two
        // DOWN then one UP gives 2 then 1.
        Game.choose("帮助");
        final TextViewer help = PigRun.instance.helpScreen;
        assertNotNull(help);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        assertEquals(2, Game.field(help, "scrollTop"));
        Game.key(Game.UP);
        assertEquals(1, Game.field(help, "scrollTop"));
        Game.key(Game.SOFT2);
        assertNull(PigRun.instance.helpScreen);
        assertEquals(MAIN, PigRun.instance.mainMenu.items.toString());
    }

    @Test
    public void c_aboutShowsTheCreditsAndAnyKeyReturnsWithoutTheIntro() throws Exception {
        GameScreen before = menu();
        // 关于 shows the SplashScreen; any key brings a new GameScreen, not the one from before,
        // that opens on the main list, as startApp does once menuScreen is set.
        Game.choose("关于");
        assertTrue(Game.current() instanceof SplashScreen);
        Game.key(Game.DOWN);
        assertNotSame(before, menu());
        assertEquals(2, menu().menuState);
        assertEquals(MAIN, PigRun.instance.mainMenu.items.toString());
    }

    @Test
    public void ca_anOddNumberOfCreditLinesKeepsCycling() throws Exception {
        // Builds a separate about screen with a single credit line, so line pairs run past the end
        // of the array; 6000 ms leaves room beyond the 3200 ms of 64 frames, and the animation
        // thread must still be alive before release is called.
        SplashScreen about = new SplashScreen();
        about.setCredits(new String[] {"x"});
        about.startAnimation();
        // the third pair, the fifth line and the first, comes after 64 frames of 50 ms
        Thread.sleep(6000);
        assertTrue(((Thread) Game.field(about, "animThread")).isAlive());
        about.release();
    }

    @Test
    public void d_keys2And0SetTheMusicVolumeInStepsOf10() throws Exception {
        // '0' lowers the music volume by 10, from 100 to 90; two '2' presses would reach 110, but
        // the volume stays at 100.
        Game.key('0');
        assertEquals(90, PigRun.menuMusic.volume);
        Game.key('2');
        Game.key('2');
        assertEquals(100, PigRun.menuMusic.volume);
    }

    @Test
    public void e_modeSubmenusOpenAndGoBack() throws Exception {
        // On a fresh game both mode submenus hold only 新游戏 and 返回; SOFT2 and choosing 返回 both lead
        // back to MAIN.
        Game.choose("任务模式");
        assertEquals("[新游戏, 返回]", PigRun.instance.mainMenu.items.toString());
        Game.key(Game.SOFT2);
        assertEquals(MAIN, PigRun.instance.mainMenu.items.toString());
        Game.choose("生存模式");
        assertEquals("[新游戏, 返回]", PigRun.instance.mainMenu.items.toString());
        Game.choose("返回");
        assertEquals(MAIN, PigRun.instance.mainMenu.items.toString());
    }
}
