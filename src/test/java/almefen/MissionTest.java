/*
 * Plays mission mode test by test in name order on one MIDlet, so lives, level and board carry
 * from one test into the next. The helpers steer the game with Game's key presses and by writing
 * PigRun's static fields directly: waiting for a level to take keys, steering a falling piece to a
 * column and dropping it, dropping pieces on the pig, opening any level through 选关, and pausing to
 * put in a hand-made board and pig. Positions are in pixels, one cell 16 wide and high, with row r
 * at y = r*16+16.
 */
package almefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Mission jobs, one after another on one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MissionTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Game.mainMenu();
    }

    /** Waits for a level's first 40 frames, when keys start to move the piece. */
    static void levelRunning(final int level) throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // Mode 2 at the given level, more than 45 frames in and with a piece falling, so
                // the next key moves a piece.
                return PigRun.gameMode == 2 && PigRun.level == level && PigRun.tick > 45 && PigRun.pieceDropping;
            }
        });
    }

    /**
     * Once the pig walks away from the column, moves the falling piece there and drops it with the
     * down key until the next piece comes, of the given shape.
     */
    static void landAt(final int column, int next) throws Exception {
        // Sets the shape that follows the current piece, so the test knows what falls next.
        PigRun.nextPiece = next;
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // For column 0 the pig must walk right (state 1) and be at least three cells, 48
                // px, from the left edge; for any other column it must walk left (state -1) at
                // least three cells short of it, e.g. column 8 needs pigX <= 80.
                return column == 0 ? PigRun.pigState == 1 && PigRun.pigX >= 48
                        : PigRun.pigState == -1 && PigRun.pigX <= column * 16 - 48;
            }
        });
        // At most eight presses each way, so a blocked piece cannot keep the loop going; the piece
        // should end at x = column*16.
        for (int i = 0; i < 8 && PigRun.pieceX < column * 16; i++) {
            Game.key(Game.RIGHT);
        }
        for (int i = 0; i < 8 && PigRun.pieceX > column * 16; i++) {
            Game.key(Game.LEFT);
        }
        // Presses DOWN while pieceY rises or stays; once pieceY is lower than the last reading,
        // the piece has landed and a new one has begun near the top.
        int y = PigRun.pieceY;
        while (PigRun.pieceY >= y) {
            y = PigRun.pieceY;
            Game.key(Game.DOWN);
        }
    }

    /** Drops the falling piece at the left, where the pig can climb over it. */
    static void landAway(int next) throws Exception {
        landAt(0, next);
    }

    static void startLevel(int level) throws Exception {
        // If a level is running, leaves it through the game menu's 主菜单 first, and mainMenu waits
        // for the main list.
        if (PigRun.instance.canvas != null && Game.current() == PigRun.instance.canvas) {
            Game.key(Game.SOFT1);
            Game.chooseInGame("主菜单");
            Game.mainMenu();
        }
        // Raising maxLevel by hand opens the level to 选关; it is never lowered here.
        PigRun.maxLevel = Math.max(PigRun.maxLevel, level);
        Game.choose("任务模式");
        while (!PigRun.instance.mainMenu.getSelectedItem().equals("选关")) {
            Game.key(Game.DOWN);
        }
        // RIGHT steps the level shown on the menu screen until it matches.
        while (((GameScreen) Game.current()).level != level) {
            Game.key(Game.RIGHT);
        }
        Game.key(Game.FIRE);
        levelRunning(level);
    }

    @Test
    public void a_tutorialStepsOnAKeyAndZeroStartsLevelOne() throws Exception {
        Game.choose("任务模式");
        Game.choose("新游戏");
        assertTrue(Game.current() instanceof GameScreen2);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.gameMode == 1 && PigRun.tick > 2;
            }
        });
        // During the tutorial the board has a solid cell (3) in row 7, column 0.
        assertEquals(3, PigRun.board[7][0]);
        // Each key moves the tutorial on a step: the first puts tick between 20 and 69 with the
        // hint not yet shown, the second between 70 and 109; '0' then starts level 1 with 9 lives.
        Game.key(Game.DOWN);
        assertTrue(PigRun.tick >= 20 && PigRun.tick < 70);
        assertFalse((Boolean) Game.field(PigRun.instance.canvas, "hintShown"));
        Game.key(Game.DOWN);
        assertTrue(PigRun.tick >= 70 && PigRun.tick < 110);
        Game.key('0');
        levelRunning(1);
        assertEquals(9, PigRun.lives);
    }

    @Test
    public void b_piecesFallAndTheKeysMoveAndTurnThem() throws Exception {
        // landAway(2) makes shape 2 the next piece and returns once it is falling.
        landAway(2);
        assertEquals(2, PigRun.pieceType);
        // keys pressed just after a fall, well before the next one
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // With falls at tick multiples of 40, a tick % 40 from 1 to 9 leaves about 30
                // frames for the key checks below.
                return PigRun.tick % 40 > 0 && PigRun.tick % 40 < 10;
            }
        });
        int x = PigRun.pieceX, y = PigRun.pieceY;
        // LEFT and RIGHT move the piece one cell, 16 px, and DOWN one row; UP turns shape 2 into
        // shape 3.
        Game.key(Game.LEFT);
        assertEquals(x - 16, PigRun.pieceX);
        Game.key(Game.RIGHT);
        Game.key(Game.RIGHT);
        assertEquals(x + 16, PigRun.pieceX);
        Game.key(Game.DOWN);
        assertEquals(y + 16, PigRun.pieceY);
        Game.key(Game.UP);
        assertEquals(3, PigRun.pieceType);
        // Then waits for the piece to fall one row by itself.
        final int fallen = PigRun.pieceY;
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.pieceY == fallen + 16;
            }
        });
    }

    /** Brings falling pieces down onto the pig until one crushes it or it is stuck. */
    static void crushThePig() throws Exception {
        // (pigX + 8) / 16 is the column under the pig's middle, e.g. pigX 40 gives column 3; the
        // piece is moved over it and dropped, stopping at pig state 5 or 10 or after 600 presses.
        for (int i = 0; i < 600 && PigRun.pigState != 5 && PigRun.pigState != 10; i++) {
            int column = (PigRun.pigX + 8) / 16;
            if (PigRun.pieceX < column * 16) {
                Game.key(Game.RIGHT);
            } else if (PigRun.pieceX > column * 16) {
                Game.key(Game.LEFT);
            } else {
                Game.key(Game.DOWN);
            }
        }
    }

    @Test
    public void bb_aBombClearsTheBreakableCellsAroundItWhenItLandsOrOnUp() throws Exception {
        // Two pieces land at column 0, the second leaving shape 14, the bomb, to fall next.
        landAway(1);
        landAt(0, 14);
        // Finds the highest filled row in column 0; that cell must be 2, a breakable one.
        int top = 0;
        while (PigRun.board[top][0] == 0) {
            top++;
        }
        assertEquals(2, PigRun.board[top][0]);
        assertEquals(14, PigRun.pieceType);
        // The bomb lands on that cell, one row above it (top - 1), and clears it to 0; another
        // bomb follows.
        landAt(0, 14);
        assertEquals(top - 1, PigRun.toCell(PigRun.lastBombX, PigRun.lastBombY)[0]);
        assertEquals(0, PigRun.board[top][0]);
        assertEquals(14, PigRun.pieceType);
        int x = PigRun.pieceX, y = PigRun.pieceY;
        // UP sets off the falling bomb where it is: lastBombX and lastBombY take its position, and
        // its own cell stays empty.
        Game.key(Game.UP);
        assertEquals(x, PigRun.lastBombX);
        assertEquals(y, PigRun.lastBombY);
        assertEquals(0, PigRun.board[PigRun.toCell(x, y)[0]][PigRun.toCell(x, y)[1]]);
    }

    @Test
    public void c_aPieceOnThePigCostsALifeAndRestartsTheLevel() throws Exception {
        // Exactly one life is lost, and level 1 restarts with the pig back on the ground, pigY 176
        // = row 11 * 16 as initBoard sets it.
        int lives = PigRun.lives;
        crushThePig();
        assertEquals(lives - 1, PigRun.lives);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // Math.abs because the pig may walk either way once back; tick > 45 means the
                // restarted level takes keys.
                return Math.abs(PigRun.pigState) == 1 && PigRun.tick > 45;
            }
        });
        assertEquals(1, PigRun.level);
        assertEquals(176, PigRun.pigY);
    }

    @Test
    public void d_aLifeOnTheWayIsCollectedAndRises() throws Exception {
        // A level chosen through 选关 starts with one life; level 3 is a multiple of 3, so a life
        // (-2) lies in row 10, column 4, on the ground row, and the pig's walk over it makes 2
        // lives.
        startLevel(3);
        assertEquals(1, PigRun.lives);
        assertEquals(-2, PigRun.board[10][4]);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.lives == 2;
            }
        });
        // After the next drop the collected life shows as an item that rises, itemY falling more
        // than 5 px, and its cell is cleared.
        landAway(1);
        assertTrue(PigRun.itemVisible);
        final int y = PigRun.itemY;
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.itemY < y - 5;
            }
        });
        assertEquals(0, PigRun.board[10][4]);
    }

    @Test
    public void e_reachingTheExitOpensTheNextLevelAndLevelSelectOffersIt() throws Exception {
        // A piece in column 8, beside the two-high exit block in columns 9 and 10, lets the pig
        // reach the exit; the stage then ends and maxLevel becomes 4.
        landAt(8, 1);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.stageOver;
            }
        });
        assertEquals(4, PigRun.maxLevel);
        levelRunning(4);
        Game.key(Game.SOFT1);
        Game.chooseInGame("主菜单");
        Game.mainMenu();
        Game.choose("任务模式");
        assertEquals("[新游戏, 选关, 返回]", PigRun.instance.mainMenu.items.toString());
        // DOWN selects 选关, and one LEFT must then show level 4.
        Game.key(Game.DOWN);
        Game.key(Game.LEFT);
        assertEquals(4, ((GameScreen) Game.current()).level);
        Game.key(Game.FIRE);
        levelRunning(4);
        // checkpoint x is 144, column 9 times 16, where the exit block stands.
        assertEquals(144, PigRun.checkpoint[0]);
    }

    /**
     * Pauses the level on its menu, gives it the board and the falling piece, puts the pig there,
     * and resumes.
     */
    static void pigOn(int[][] board, int[] piece, int x, int y, int state) throws Exception {
        // SOFT1 opens the menu and stops the frames, so the fields are replaced with no frame
        // running in between; tick 45 puts the level past its opening frames, and SOFT2 closes the
        // menu so play goes on.
        Game.key(Game.SOFT1);
        PigRun.board = board;
        PigRun.pieceType = piece[0];
        PigRun.pieceX = piece[1];
        PigRun.pieceY = piece[2];
        PigRun.pieceDropping = true;
        PigRun.instance.canvas.placePiece();
        PigRun.pigX = x;
        PigRun.pigY = y;
        PigRun.pigState = state;
        PigRun.stateTicks = 0;
        PigRun.tick = 45;
        Game.key(Game.SOFT2);
    }

    /** Ground in row 11, and the first four cells of row 1 solid, for the pig to walk on row 0. */
    static int[][] topRow() {
        int[][] board = new int[12][11];
        for (int column = 0; column < 11; column++) {
            board[11][column] = 3;
        }
        board[1][0] = board[1][1] = board[1][2] = board[1][3] = 3;
        return board;
    }

    static void waitForState(final int state) throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.pigState == state;
            }
        });
    }

    @Test
    public void ea_onTheTopRowThePigTurnsAtTheFallingPiece() throws Exception {
        // The pig walks right on row 0 (y 16) from x 16; a piece at x 48, y 16 is in row 0, column
        // 3, and the pig must turn left (-1) at x 32, the cell before it. Mirrored, a piece at
        // column 0 turns the pig right at x 16.
        pigOn(topRow(), new int[] {1, 48, 16}, 16, 16, 1);
        waitForState(-1);
        assertEquals(32, PigRun.pigX);
        pigOn(topRow(), new int[] {1, 0, 16}, 32, 16, -1);
        waitForState(1);
        assertEquals(16, PigRun.pigX);
    }

    @Test
    public void eb_aPieceMovedUnderTheWalkingPigCarriesIt() throws Exception {
        // The pig walks right at x 69, y 160, with a shape 2 piece at x 48, y 176; LEFT moves the
        // piece to x 32 and the pig with it below 64, and RIGHT carries it back past 66.
        pigOn(topRow(), new int[] {2, 48, 176}, 69, 160, 1);
        Game.key(Game.LEFT);
        assertEquals(32, PigRun.pieceX);
        assertTrue(PigRun.pigX < 64);
        Game.key(Game.RIGHT);
        assertTrue(PigRun.pigX > 66);
    }

    @Test
    public void f_theTrialEndsAfterLevel10() throws Exception {
        // On level 10 top = 11 - 2 - 9/5 = 8, so the exit block is three rows high; pieces at
        // columns 8 and 7 give the pig steps up to it.
        startLevel(10);
        landAway(1);
        landAt(8, 1);
        landAt(8, 1);
        landAt(7, 1);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.stageOver && PigRun.tick > 130;
            }
        });
        // After the stage ends the level stays 10 and the mode 2, and endMusic has been created.
        assertEquals(10, PigRun.level);
        assertEquals(2, PigRun.gameMode);
        assertTrue(PigRun.endMusic != null);
    }

    @Test
    public void g_withNoLivesLeftTheGameOverImageFallsIn() throws Exception {
        // Level 2 from 选关 starts with one life, so one crush leaves 0; the game-over image then
        // falls until gameOverY is 60, with the pig still in state 5 or 10 and the level
        // unchanged.
        startLevel(2);
        crushThePig();
        assertEquals(0, PigRun.lives);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return PigRun.gameOverY == 60;
            }
        });
        assertTrue(PigRun.pigState == 5 || PigRun.pigState == 10);
        assertEquals(2, PigRun.level);
    }
}
