package almefen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts PigRun in headless MicroEmulator inside the test JVM and presses keys as the emulator
 * does. Each test class runs in a JVM of its own, so each gets a fresh MIDlet.
 */
class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    interface Check {
        boolean ok() throws Exception;
    }

    static void start() throws Exception {
        if (PigRun.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "almefen.PigRun"});
        }
        waitFor(new Check() {
            public boolean ok() {
                return current() instanceof GameScreen;
            }
        });
    }

    /** Starts the game and skips the intro to the main menu. */
    static GameScreen mainMenu() throws Exception {
        start();
        waitFor(new Check() {
            public boolean ok() throws Exception {
                key(DOWN);
                return ((GameScreen) current()).menuState == 2;
            }
        });
        return (GameScreen) current();
    }

    /** Selects the item of the menu screen's list by pressing down, then fire. */
    static void choose(String item) throws Exception {
        for (int i = 0; i < 5 && !PigRun.instance.mainMenu.getSelectedItem().equals(item); i++) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** Selects the item of the game's menu by pressing down, then fire. */
    static void chooseInGame(String item) throws Exception {
        for (int i = 0; i < 6 && !PigRun.instance.menu.getSelectedItem().equals(item); i++) {
            key(DOWN);
        }
        key(FIRE);
    }

    static Displayable current() {
        return PigRun.instance == null ? null : Display.getDisplay(PigRun.instance).getCurrent();
    }

    static void key(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(150);
    }

    /** Reads a private field, such as TextViewer's scroll position. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
