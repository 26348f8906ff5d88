package almefen;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

public class GameScreen2 extends FullCanvas implements Runnable, CommandListener
{

    protected boolean active;
    private int cursor;
    private Command backCommand;
    private Command exitCommand;
    private int counter;
    private Font font;
    private boolean hintShown;
    boolean gameOver;
    boolean gameOver2;
    private boolean dirty = false;
    private TextBox inputBox;

    /**
     * Game loop: one pass per frame with a 60 ms sleep, until active is cleared. Any exception
     * escaping a state ends the loop and the thread without notice.
     */
    public void run()
    {
        try {
            while(active) {
                if (PigRun.state == 1) {
                    if (PigRun.tick == 0) {
                        // Build the demo board and draw it into the off-screen buffer
                        PigRun.loading = true;
                        PigRun.moves = 0;
                        PigRun.scrollPos = 112;
                        PigRun.mode = 1;
                        PigRun.board = null;
                        PigRun.speed = 14;
                        PigRun.board = new int[][] {
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 3, 3, 0, 3, 2, 0, 2 },
                            { 0, 3, 0, 0, 3, 3, 0, 3, 2, 0, 2 },
                            { 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                            { 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 3 }
                        };
                        loadImages(1);
                        PigRun.checkpoint = (new int[] {
                            96, 160
                        });
                        // The board is 12 rows by 11 columns of 16-pixel cells, with row 0 drawn
                        // at y = 16. For example, row 5, column 4 is clipped to (64, 96, 16, 16).
                        for (int row = 0; row < 12; row++) {
                            for (int col = 0; col < 11; col++) {
                                // tileImage is a horizontal strip, and the 16x16 clip shows one
                                // frame of it. Cell value 3 uses offset 0, value 2 uses -16 and
                                // value -2 uses -48.
                                PigRun.buffer.setClip(0 + col * 16, 16 + row * 16, 16, 16);
                                if (PigRun.board[row][col] == 1) {
                                    // For value 1 the frame depends on dx: dx = 1 shifts the strip
                                    // left by 32.
                                    PigRun.buffer.drawImage(PigRun.tileImage, 0 + col * 16 - 2 * PigRun.dx, 16 + row * 16, 16 | 4);
                                } else if (PigRun.board[row][col] == 2) {
                                    PigRun.buffer.drawImage(PigRun.tileImage, 0 + col * 16 - 16, 16 + row * 16, 16 | 4);
                                } else if (PigRun.board[row][col] == 3) {
                                    PigRun.buffer.drawImage(PigRun.tileImage, 0 + col * 16, 16 + row * 16, 16 | 4);
                                } else if (PigRun.board[row][col] == 4) {
                                    PigRun.buffer.setClip(0 + col * 16, 16 + row * 16, 16, 16);
                                    PigRun.buffer.drawImage(PigRun.spikeImage, 0 + col * 16, 16 + row * 16, 16 | 4);
                                    // Restores the full 176x208 clip after the spike cell. Clips
                                    // set for other cells stay in force until the next cell sets
                                    // its own.
                                    PigRun.buffer.setClip(0, 0, 176, 208);
                                } else if (PigRun.board[row][col] == -2) {
                                    // The position of the -2 cell also sets spriteX and effectY.
                                    PigRun.spriteX = 0 + col * 16;
                                    PigRun.effectY = 16 + row * 16;
                                    PigRun.buffer.drawImage(PigRun.tileImage, 0 + col * 16 - 48, 16 + row * 16, 16 | 4);
                                }
                            }

                        }

                        PigRun.loading = false;
                    } else
                    if (PigRun.tick >= 168) {
                        // Scripted demo sequence driven by the tick counter
                        if (!PigRun.paused) {
                            updatePig();
                            // Each tick value below fires at most once, because tick moves up by
                            // one per frame.
                            if (PigRun.tick == 219) {
                                PigRun.pieceType = 14;
                                PigRun.speed = 6;
                                PigRun.cursorX = 80;
                                PigRun.cursorY = 16;
                                placePiece();
                            }
                            if (PigRun.tick > 230 && PigRun.tick < 310) {
                                if (PigRun.tick % 10 == 0) {
                                    move(2);
                                }
                                if (PigRun.tick == 245 || PigRun.tick == 260 || PigRun.tick == 265 || PigRun.tick == 270) {
                                    move(1);
                                }
                            } else
                            if (PigRun.tick == 310) {
                                PigRun.pieceType = 6;
                                PigRun.speed = 14;
                                PigRun.cursorX = 80;
                                PigRun.cursorY = 16;
                                PigRun.moving = true;
                                placePiece();
                            } else
                            if (PigRun.tick > 310 && PigRun.tick < 405) {
                                if (PigRun.tick == 320 || PigRun.tick == 325 || PigRun.tick == 330 || PigRun.tick == 335 || PigRun.tick == 340) {
                                    advanceState();
                                }
                                if (PigRun.tick == 340 || PigRun.tick == 325 || PigRun.tick == 335) {
                                    move(-1);
                                }
                                if (PigRun.tick == 348 || PigRun.tick == 318 || PigRun.tick == 378 || PigRun.tick == 383 || PigRun.tick == 398) {
                                    move(2);
                                }
                            } else
                            if (PigRun.tick == 405) {
                                move(2);
                                PigRun.pieceType = 14;
                                PigRun.speed = 10;
                                PigRun.cursorX = 80;
                                PigRun.cursorY = 16;
                                PigRun.moving = true;
                                placePiece();
                            } else
                            if (PigRun.tick > 405) {
                                if (PigRun.tick == 430) {
                                    move(1);
                                }
                                // Steps every 14 ticks, but only until tick 470.
                                if (PigRun.tick % 14 == 0 && PigRun.tick <= 470) {
                                    move(2);
                                }
                                if (PigRun.tick == 507 || PigRun.tick == 515) {
                                    move(2);
                                }
                                if (PigRun.tick == 520) {
                                    PigRun.moving = false;
                                    move(-2);
                                    PigRun.buffer.setClip(PigRun.cursorX, PigRun.cursorY, 16, 16);
                                    PigRun.buffer.drawImage(PigRun.bgImage, 0, 0, 16 | 4);
                                }
                            }
                            checkSelect();
                        }
                        // Checked even while paused, so the demo still ends at tick 730.
                        if (PigRun.tick >= 730) {
                            PigRun.state = 2;
                            PigRun.tick = 0;
                            PigRun.level = 1;
                            PigRun.paused = false;
                            resetLevel(PigRun.level, 0);
                        }
                    }
                } else if (PigRun.state == 2) {
                    // The first 40 ticks of a level do nothing but count.
                    if (PigRun.tick > 40) {
                        if (!PigRun.paused) {
                            if (PigRun.mode != 5 && PigRun.mode != 10) {
                                // gameOver asks for a single step: it is cleared once used.
                                // gameOver2 repeats the step every fourth frame while it stays
                                // set.
                                if (gameOver) {
                                    move(PigRun.dx);
                                    try {
                                        moveSideways(PigRun.dx);
                                    } catch(Exception _ex) { }
                                    gameOver = false;
                                    counter++;
                                } else if (!gameOver2) {
                                    gameOver = false;
                                    PigRun.dx = 0;
                                } else {
                                    if (counter % 4 == 0) {
                                        move(PigRun.dx);
                                        try {
                                            moveSideways(PigRun.dx);
                                        } catch(Exception _ex) { }
                                    }
                                    counter++;
                                }
                                // A dx of -2 is used once, then reset.
                                if (PigRun.dx == -2) {
                                    PigRun.dx = 0;
                                }
                                // An automatic step every 40 ticks, skipped when dx is already 2
                                // so two steps are not taken in one frame.
                                if (PigRun.tick % 40 == 0 && PigRun.dx != 2) {
                                    move(2);
                                    try {
                                        moveSideways(2);
                                    } catch(Exception _ex) { }
                                }
                            }
                            updatePig();
                            if (PigRun.mode != 5 && PigRun.mode != 10) {
                                checkSelect();
                                checkCollision();
                                if (!PigRun.moving && PigRun.mode != 5 && PigRun.mode != 10) {
                                    if (PigRun.pieceType != 14) {
                                        spawnPiece(PigRun.tick);
                                    } else if (PigRun.tickCount == 6) {
                                        spawnPiece(PigRun.tick);
                                    }
                                }
                            }
                            if (PigRun.flash) {
                                PigRun.effectY--;
                                // effectY falls one pixel per frame, and the flash ends once it is
                                // above -16.
                                if (PigRun.effectY < -16) {
                                    PigRun.flash = false;
                                }
                            }
                            // The level restarts when the pig leaves the screen in mode 10
                            // (scrollPos >= 256) or in mode 5 (scrollPos < -10), as long as lives
                            // remain.
                            if (((PigRun.mode == 10 && PigRun.scrollPos >= 256) || (PigRun.mode == 5 && PigRun.scrollPos < -10)) && PigRun.lives > 0) {
                                resetLevel(PigRun.level, 1);
                                PigRun.tick = 0;
                            }
                        } else if (PigRun.tick >= 120 && PigRun.level < 10) {
                            resetLevel(PigRun.level + 1, 1);
                            PigRun.tick = 0;
                        } else {
                            // This increment comes on top of the one at the end of the loop, so
                            // paused ticks advance by two per frame.
                            PigRun.tick++;
                        }
                    }
                } else if (PigRun.state == 3) {
                    if (PigRun.tick == 0) {
                        resetLevel(0, 0);
                    } else if (PigRun.tick >= 60) {
                        // Tick 60 redraws the top 48 pixels of the play area once. Later ticks run
                        // the game.
                        if (PigRun.tick == 60) {
                            PigRun.buffer.setClip(0, 16, 176, 48);
                            PigRun.buffer.drawImage(PigRun.bgImage, 0, 0, 16 | 4);
                            drawBoard(3, 11);
                        } else {
                            if (PigRun.mode != 5 && PigRun.mode != 10) {
                                if (gameOver) {
                                    move(PigRun.dx);
                                    try {
                                        moveSideways(PigRun.dx);
                                    } catch(Exception _ex) { }
                                    gameOver = false;
                                    counter++;
                                } else if (!gameOver2) {
                                    gameOver = false;
                                    PigRun.dx = 0;
                                } else {
                                    if (counter % 4 == 0) {
                                        move(PigRun.dx);
                                        try {
                                            moveSideways(PigRun.dx);
                                        } catch(Exception _ex) { }
                                    }
                                    counter++;
                                }
                                if (PigRun.tick % 40 == 0 && PigRun.dx != 2) {
                                    move(2);
                                    try {
                                        moveSideways(2);
                                    } catch(Exception _ex) { }
                                }
                                if (PigRun.dx == -2) {
                                    PigRun.dx = 0;
                                }
                                // Rows scroll in faster as more of them have arrived
                                if (PigRun.counters[0] < 15) {
                                    // The scroll period shrinks as rows arrive. For counters[0] =
                                    // 0 it is 300 ticks, and for 14 it is 258.
                                    if (PigRun.tick % (300 - PigRun.counters[0] * 3) == 0) {
                                        scrollRows();
                                        PigRun.counters[0]++;
                                    }
                                } else
                                if (PigRun.counters[0] < 30) {
                                    // 280 - 2n: n = 15 gives 250 and n = 29 gives 222.
                                    if (PigRun.tick % (280 - PigRun.counters[0] * 2) == 0) {
                                        scrollRows();
                                        PigRun.counters[0]++;
                                    }
                                } else
                                if (PigRun.tick % (250 - PigRun.counters[0]) == 0) {
                                    scrollRows();
                                    PigRun.counters[0]++;
                                }
                                if (!PigRun.moving) {
                                    // counters[1] grows each frame no piece is moving, by a weight
                                    // set by piece type: 1 for types 1 and 14, up to 5 for types 4
                                    // and 5.
                                    switch (PigRun.pieceType) {
                                        case 1:
                                        case 14:
                                            PigRun.counters[1]++;
                                            break;
                                        case 2:
                                        case 3:
                                            PigRun.counters[1] += 2;
                                            break;
                                        case 4:
                                        case 5:
                                            PigRun.counters[1] += 5;
                                            break;
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            PigRun.counters[1] += 3;
                                            break;
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                            PigRun.counters[1] += 4;
                                            break;
                                    }
                                    if (PigRun.pieceType != 14) {
                                        spawnPiece(PigRun.tick);
                                    } else if (PigRun.tickCount == 6) {
                                        spawnPiece(PigRun.tick);
                                    }
                                }
                                checkCollision();
                            }
                            updatePig();
                        }
                    }
                } else if (PigRun.state == 4) {
                    updatePig();
                    // Waits until the pig has left the screen on either side before switching to
                    // state 5 and showing the text box.
                    if (PigRun.scrollPos <= -19 || PigRun.scrollPos >= 256) {
                        PigRun.state = 5;
                        // MIDP command types: 4 is OK and 3 is CANCEL. This class receives both as
                        // the text box's listener.
                        exitCommand = new Command("\u786E\u5B9A", 4, 0);
                        backCommand = new Command("\u53D6\u6D88", 3, 1);
                        inputBox.addCommand(exitCommand);
                        inputBox.addCommand(backCommand);
                        inputBox.setCommandListener(this);
                        Display.getDisplay(PigRun.app).setCurrent(inputBox);
                    }
                } else if (PigRun.state == 5 || PigRun.state == 6) {
                }
                PigRun.tick++;
                // Past 300000 the counter restarts at 301, not 0. The tick == 0 and tick == 60
                // set-up steps therefore do not run again.
                if (PigRun.tick > 0x493e0) {
                    PigRun.tick = 301;
                }
                PigRun.tickCount++;
                // swayOffset swings back and forth between 20 and 140
                if (PigRun.swayOffset >= 140) {
                    cursor = -1;
                } else
                if (PigRun.swayOffset <= 20) {
                    cursor = 1;
                }
                if (PigRun.tick % 3 == 0) {
                    PigRun.swayOffset += cursor;
                }
                PigRun.app.canvas.repaint();
                try {
                    Thread.sleep(60L);
                } catch(Exception _ex) { }
            }
        }
        catch(Exception _ex) { }
    }

    // Draws the overlay image and redraws the three board cells it covers
    private void drawTrack(Graphics g, int x, int y)
    {
        // offs[0] is the row and offs[1] is the column, matching the board[row][col] indexing.
        int offs[] = PigRun.findCell(x, y);
        g.setClip(0, 0, 176, 208);
        g.drawImage(PigRun.overlayImage, x, y, 16 | 4);
        int offsx = 0 + offs[1] * 16;
        int offsy = 16 + offs[0] * 16;
        for (int t = 0; t < 3; t++) {
            g.setClip(0 + (offs[1] + t) * 16, 16 + offs[0] * 16, 16, 16);
            if (PigRun.board[offs[0]][offs[1] + t] == 1) {
                g.drawImage(PigRun.tileImage, 0 + (offs[1] + t) * 16 - 32, 16 + offs[0] * 16, 16 | 4);
            } else if (PigRun.board[offs[0]][offs[1] + t] == 2) {
                g.drawImage(PigRun.tileImage, 0 + (offs[1] + t) * 16 - 16, 16 + offs[0] * 16, 16 | 4);
            } else if (PigRun.board[offs[0]][offs[1] + t] == 3) {
                g.drawImage(PigRun.tileImage, 0 + (offs[1] + t) * 16, 16 + offs[0] * 16, 16 | 4);
            } else if (PigRun.board[offs[0]][offs[1] + t] == 4) {
                g.setClip(0 + (offs[1] + t) * 16, 16 + offs[0] * 16, 16, 16);
                g.drawImage(PigRun.spikeImage, 0 + offs[1] * 16, 16 + offs[0] * 16, 16 | 4);
            } else if (PigRun.board[offs[0]][offs[1] + t] == -2) {
                g.drawImage(PigRun.tileImage, 0 + (offs[1] + t) * 16 - 48, 16 + offs[0] * 16, 16 | 4);
            }
        }

    }

    /**
     * Each call starts another thread on this Runnable, and every such thread shares the same
     * fields.
     */
    public void startGame()
    {
        try {
            PigRun.app.nextScreen = null;
            active = true;
            new Thread(this).start();
        }
        catch(Exception _ex) { }
    }

    // Saves the current game as one space-separated record
    protected void saveProgress() {
        try {
            if (PigRun.state == 2) {
                RecordStore.deleteRecordStore("mission");
            }
        }
        catch(Exception _ex) { }
        try {
            if (PigRun.state == 3) {
                RecordStore.deleteRecordStore("survival");
            }
        }
        catch(Exception _ex) { }
        try {
            if (PigRun.state == 2) {
                // Field order is part of the format and any loader must read it in the same order.
                // Each value is followed by one space. There are 19 scalars, from level to moving,
                // with flags as "1" or "0", then the 12x11 board row by row, 132 values in all.
                byte recData[] = null;
                String sbuf = "";
                sbuf = sbuf + Integer.toString(PigRun.level) + " ";
                sbuf = sbuf + Integer.toString(PigRun.lives) + " ";
                sbuf = sbuf + Integer.toString(PigRun.pieceType) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tickCount) + " ";
                sbuf = sbuf + Integer.toString(PigRun.cursorX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.cursorY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.speed) + " ";
                sbuf = sbuf + Integer.toString(PigRun.mode) + " ";
                sbuf = sbuf + Integer.toString(PigRun.moves) + " ";
                sbuf = sbuf + Integer.toString(PigRun.scrollPos) + " ";
                sbuf = sbuf + Integer.toString(PigRun.combo) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tick) + " ";
                sbuf = sbuf + Integer.toString(PigRun.checkpoint[0]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.checkpoint[1]) + " ";
                if (PigRun.paused) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                if (PigRun.flash) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                sbuf = sbuf + Integer.toString(PigRun.extraA) + " ";
                sbuf = sbuf + Integer.toString(PigRun.flag) + " ";
                if (PigRun.moving) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        sbuf = sbuf + Integer.toString(PigRun.board[x][y]) + " ";
                    }

                }

                // The text holds only digits, '-' and spaces, so the default encoding does not
                // change the bytes.
                recData = sbuf.getBytes();
                RecordStore rs = RecordStore.openRecordStore("mission", true);
                rs.addRecord(recData, 0, recData.length);
                rs.closeRecordStore();
            } else if (PigRun.state == 3) {
                // Survival layout: 15 scalars, from pieceType to moving, including counters[0] and
                // counters[1], then the same 132 board values.
                byte recData[] = null;
                String sbuf = "";
                sbuf = sbuf + Integer.toString(PigRun.pieceType) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tickCount) + " ";
                sbuf = sbuf + Integer.toString(PigRun.cursorX) + " ";
                sbuf = sbuf + Integer.toString(PigRun.cursorY) + " ";
                sbuf = sbuf + Integer.toString(PigRun.speed) + " ";
                sbuf = sbuf + Integer.toString(PigRun.mode) + " ";
                sbuf = sbuf + Integer.toString(PigRun.moves) + " ";
                sbuf = sbuf + Integer.toString(PigRun.scrollPos) + " ";
                sbuf = sbuf + Integer.toString(PigRun.combo) + " ";
                sbuf = sbuf + Integer.toString(PigRun.tick) + " ";
                sbuf = sbuf + Integer.toString(PigRun.counters[0]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.counters[1]) + " ";
                sbuf = sbuf + Integer.toString(PigRun.extraA) + " ";
                sbuf = sbuf + Integer.toString(PigRun.flag) + " ";
                if (PigRun.moving) {
                    sbuf = sbuf + "1 ";
                } else {
                    sbuf = sbuf + "0 ";
                }
                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        sbuf = sbuf + Integer.toString(PigRun.board[x][y]) + " ";
                    }

                }

                recData = sbuf.getBytes();
                RecordStore rs = RecordStore.openRecordStore("survival", true);
                rs.addRecord(recData, 0, recData.length);
                rs.closeRecordStore();
            }
            return;
        }
        catch(Exception _ex) { }
        return;
    }

    // Rotates the current piece, shifting the cursor so it stays in place
    protected void advanceState()
    {
        try {
            PigRun.moving = true;
            if (!canPlacePiece()) {
                return;
            }
            // The block is removed under its old type and cursor, then placed again under the new
            // ones.
            removeBlock();
            switch (PigRun.pieceType) {
            default:
                break;

            // Rotation cycles: 2 and 3 swap, 4 and 5 swap, 6 to 9 cycle, and 10 to 13 cycle. Each
            // cycle's cursor shifts add up to zero. For example, 4 to 5 moves the cursor left 32
            // and 5 to 4 moves it back.
            case 2:
                PigRun.pieceType++;
                PigRun.cursorX += 16;
                PigRun.cursorY -= 16;
                break;

            case 3:
                PigRun.pieceType--;
                PigRun.cursorX -= 16;
                PigRun.cursorY += 16;
                break;

            case 4:
                PigRun.pieceType++;
                PigRun.cursorX -= 32;
                break;

            case 5:
                PigRun.pieceType--;
                PigRun.cursorX += 32;
                break;

            case 6:
                PigRun.pieceType++;
                PigRun.cursorX += 16;
                break;

            case 7:
                PigRun.pieceType++;
                PigRun.cursorX -= 16;
                break;

            case 8:
                PigRun.pieceType++;
                break;

            case 9:
                PigRun.pieceType = 6;
                break;

            case 10:
                PigRun.pieceType++;
                PigRun.cursorX += 16;
                PigRun.cursorY -= 16;
                break;

            case 11:
                PigRun.pieceType++;
                break;

            case 12:
                PigRun.pieceType++;
                break;

            case 13:
                PigRun.pieceType = 10;
                PigRun.cursorX -= 16;
                PigRun.cursorY += 16;
                break;

            // Type 14 does not rotate. It clears the tiles around it and is not placed again, and
            // no sound plays.
            case 14:
                clearSurroundingTiles();
                break;
            }
            // Type 1 and any other type outside the switch keep their shape but are still placed
            // again and play the sound.
            if (PigRun.pieceType != 14) {
                placePiece();
                PigRun.audio.play();
                if (PigRun.flag == 1) {
                    PigRun.audio.playEffect();
                }
            }
        }
        catch(Exception _ex) { }
    }
}
