/*
 * Plays survival mode test by test in name order on one MIDlet, from a new board through death,
 * name entry and the hall of fame to a restart. PigRun.results holds two numbers, results[0]
 * stored as the height and results[1] as the score. Names go in by firing the canvas's private
 * TextBox commands through the emulator, and the stored table is read straight from the paiMing
 * record store.
 */
package almefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Survival jobs, one after another on one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SurvivalTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Game.mainMenu();
    }

    /** The name box's command, as its soft key gives it to the game. */
    static void command(String field, String name) throws Exception {
        // Reads the canvas's private box and command, puts in the name and fires the command as
        // the emulator does for a soft key; the 150 ms sleep lets the game handle it.
        TextBox box = (TextBox) Game.field(PigRun.instance.canvas, "inputBox");
        box.setString(name);
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(
                (Command) Game.field(PigRun.instance.canvas, field), box);
        Thread.sleep(150);
    }

    /** The hall of fame, one "name height score" a row. */
    static String table() throws Exception {
        // Opening with true creates the store when absent, so an empty store gives an empty
        // string; records are read in id order, three to a row (name, height, score), with every
        // third id closing the row with |.
        RecordStore rs = RecordStore.openRecordStore("paiMing", true);
        StringBuffer rows = new StringBuffer();
        for (int id = 1; id <= rs.getNumRecords(); id++) {
            rows.append(new String(rs.getRecord(id))).append(id % 3 == 0 ? "|" : " ");
        }
        rs.closeRecordStore();
        return rows.toString();
    }

    @Test
    public void a_survivalOpensItsBoardAndScrollsItDown() throws Exception {
        Game.choose("生存模式");
        Game.choose("新游戏");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.gameMode == 3 && PigRun.tick > 2 && PigRun.pigState == -1;
            }
        });
        // Survival's ground is row 7, and the pig stands on it at pigY 112 = 7*16, walking left
        // (-1), with height 0.
        assertEquals(3, PigRun.board[7][5]);
        assertEquals(112, PigRun.pigY);
        assertEquals(0, PigRun.results[0]);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.tick > 60;
            }
        });
        // A dropped piece raises the score in results[1]; later the height reaches 1 and the board
        // has scrolled down a row, so column 10's ground moves from row 7 to row 8.
        MissionTest.landAway(1);
        assertTrue(PigRun.results[1] > 0);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.results[0] == 1;
            }
        });
        assertEquals(3, PigRun.board[8][10]);
        assertEquals(0, PigRun.board[7][10]);
    }

    @Test
    public void b_hallOfFameFromTheGameMenuAndAKeyGoesOn() throws Exception {
        // Survival's game menu has an extra 英雄榜 entry; choosing it sets the private showRecords
        // flag and stops the frames, and any key hides it and play resumes.
        Game.key(Game.SOFT1);
        assertEquals("[返回游戏, 主菜单, 英雄榜, 音效  开, 帮助, 存盘退出]", PigRun.instance.menu.items.toString());
        Game.chooseInGame("英雄榜");
        assertTrue((Boolean) Game.field(PigRun.instance.canvas, "showRecords"));
        int tick = PigRun.tick;
        Thread.sleep(300);
        assertEquals(tick, PigRun.tick);
        Game.key(Game.DOWN);
        assertFalse((Boolean) Game.field(PigRun.instance.canvas, "showRecords"));
        Thread.sleep(300);
        assertTrue(PigRun.tick > tick);
    }

    @Test
    public void c_deathShowsTheHeightThenTheNameBox() throws Exception {
        // Crushing the pig ends the run in mode 4 while the height shows, then the name box
        // appears and the mode becomes 5.
        MissionTest.crushThePig();
        assertEquals(4, PigRun.gameMode);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return Game.current() instanceof TextBox;
            }
        });
        assertEquals(5, PigRun.gameMode);
    }

    @Test
    public void d_aNameIsStoredAndTheTableShownWithItsRowFramed() throws Exception {
        // A name of spaces only is not taken: the box stays and nothing is stored. "pig" is then
        // stored as one row with the current results, the canvas returns in mode 6, and newEntryId
        // 1 is the first record id of that row.
        command("okCommand", "  ");
        assertTrue(Game.current() instanceof TextBox);
        assertEquals("", table());
        command("okCommand", "pig");
        assertSame(PigRun.instance.canvas, Game.current());
        assertEquals(6, PigRun.gameMode);
        assertEquals("pig " + PigRun.results[0] + " " + PigRun.results[1] + "|", table());
        assertEquals(1, Game.field(PigRun.instance.canvas, "newEntryId"));
    }

    @Test
    public void e_theTableKeepsTheSevenBestByHeightThenScore() throws Exception {
        // Ten entries go into an emptied store and only seven stay, sorted by height then score: h
        // 6 0 is first, and b 3 9 is last despite its score of 9, while d, f and g with heights
        // below 3 are dropped.
        int[][] results = {{5, 1}, {3, 9}, {5, 2}, {1, 1}, {4, 4}, {2, 2}, {0, 0}, {6, 0}, {4, 5}, {5, 5}};
        String[] names = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};
        PigRun.results = new int[] {0, 0};
        RecordStore.deleteRecordStore("paiMing");
        for (int i = 0; i < results.length; i++) {
            PigRun.results = results[i];
            command("okCommand", names[i]);
        }
        assertEquals("h 6 0|j 5 5|c 5 2|a 5 1|i 4 5|e 4 4|b 3 9|", table());
        // newEntryId is the first record id of the newest row: j sits in row 2, ids 4 to 6.
        assertEquals(4, Game.field(PigRun.instance.canvas, "newEntryId"));
        // Cancelling stores nothing: the table is unchanged and the mode stays 6.
        command("cancelCommand", "z");
        assertEquals(33, Game.field(PigRun.instance.canvas, "newEntryId"));
        assertEquals(6, PigRun.gameMode);
        assertEquals("h 6 0|j 5 5|c 5 2|a 5 1|i 4 5|e 4 4|b 3 9|", table());
    }

    @Test
    public void f_afterDeathTheMenuRestartsAFreshBoard() throws Exception {
        // After death the game menu offers 重新开始 in place of 返回游戏, and choosing it builds a fresh
        // survival board: ground again in row 7, the pig at y 112 and height 0.
        Game.key(Game.SOFT1);
        assertEquals("[重新开始, 主菜单, 帮助, 退出游戏]", PigRun.instance.menu.items.toString());
        Game.chooseInGame("重新开始");
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.gameMode == 3 && PigRun.pigState == -1 && PigRun.tick > 2;
            }
        });
        assertEquals(0, PigRun.results[0]);
        assertEquals(3, PigRun.board[7][5]);
        assertEquals(112, PigRun.pigY);
    }
}
