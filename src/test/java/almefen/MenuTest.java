package almefen;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Game.start();
    }

    @Test
    public void introEndsInTheMainMenuOnAKey() throws Exception {
        final GameScreen screen = (GameScreen) Game.current();
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                Game.key(Game.DOWN);
                return screen.menuState == 2;
            }
        });
        assertEquals("[任务模式, 生存模式, 帮助, 关于, 退出游戏]", PigRun.instance.S.items.toString());
    }
}
