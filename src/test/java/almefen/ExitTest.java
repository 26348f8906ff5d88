/*
 * Opens the main menu, chooses 退出游戏 and waits until the emulator no longer holds a context for the
 * MIDlet.
 */
package almefen;

import org.microemu.MIDletBridge;
import org.junit.Test;

public class ExitTest {
    @Test
    public void exitGameEndsTheMidlet() throws Exception {
        Game.mainMenu();
        Game.choose("退出游戏");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return MIDletBridge.getMIDletContext(PigRun.instance) == null;
            }
        });
    }
}
