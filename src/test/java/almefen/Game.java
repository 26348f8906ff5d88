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

    static Displayable current() {
        return PigRun.instance == null ? null : Display.getDisplay(PigRun.instance).getCurrent();
    }

    static void key(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(150);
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
