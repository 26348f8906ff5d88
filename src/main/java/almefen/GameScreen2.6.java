package almefen;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;

/**
 * Full-screen canvas that drives the falling pieces and the walking pig. Game state lives in
 * static fields of PigRun, which this class reads and writes directly.
 */
public class GameScreen2 extends FullCanvas implements Runnable, CommandListener {

    // ================================================================
    //  MOVEMENT / LEVEL LOGIC
    // ================================================================

    // direction: -1 left, 1 right, 2 down, -2 advance before moving
    public void move(int direction) {

        // After advancing, -2 matches none of the branches below, so the piece is only lifted off
        // the board and put back where it was.
        if (direction == -2) {
            advanceState();
            PigRun.dropCounter = 0;
        }
        // Any exception, including an out-of-range board index, is swallowed here and skips
        // placePiece, leaving the piece off the board.
        try {
            // Lifting the piece before the tests keeps its own cells from counting as obstacles.
            // placePiece at the end puts it back at the old or new position.
            removeBlock();
            // r[0] is the row and r[1] the column. Positions move in whole 16-pixel cells.
            int[] r = PigRun.toCell(PigRun.pieceX, PigRun.pieceY);

            // Each case tests only the cells the piece would move into. A value <= 0 counts as
            // free, so negative markers such as the -2 pickups do not block a piece. The pixel
            // bound is tested first so that && stops before an out-of-range index such as column
            // -1.
            switch (PigRun.shape) {

                // Single-cell shapes: pieceX runs from 0 to 160 (columns 0..10) and pieceY stops
                // at 192, the bottom row.
                case 1:
                case 14:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1] - 1] <= 0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[r[0]][r[1] + 1] <= 0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 192 && PigRun.board[r[0] + 1][r[1]] <= 0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 2:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1] - 1] <= 0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        // Three cells wide, so the origin stops at 128: columns 8, 9 and 10 are
                        // then filled and column 11 is never tested.
                        if (PigRun.pieceX < 128 && PigRun.board[r[0]][r[1] + 3] <= 0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 192 && PigRun.board[r[0]+1][r[1]]<=0
                                && PigRun.board[r[0]+1][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 3:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-1]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+1]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        // Three cells tall, so the origin stops at 160 and the lowest cell sits at
                        // 192.
                        if (PigRun.pieceY < 160 && PigRun.board[r[0]+3][r[1]]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 4:
                    if (direction == -1) {
                        // The lowest cell is two columns left of the origin. Requiring pieceX > 32
                        // keeps it at column 0 or more after the move, e.g. 48 - 16 = 32, giving
                        // 32/16 - 2 = 0.
                        if (PigRun.pieceX > 32 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-2]<=0
                                && PigRun.board[r[0]+2][r[1]-3]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0
                                && PigRun.board[r[0]+3][r[1]-2]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 5:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-0]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        // This diagonal runs down-right and the lowest cell is two columns right
                        // of the origin. The bound 128 keeps that cell at column 10 or less.
                        if (PigRun.pieceX < 128 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0
                                && PigRun.board[r[0]+2][r[1]+3]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0
                                && PigRun.board[r[0]+3][r[1]+2]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 6:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        // Two cells wide and two tall, hence the right bound 144 and the bottom
                        // bound 176.
                        if (PigRun.pieceX < 144 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+2][r[1]]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 7:
                    if (direction == -1) {
                        // A lower cell sits one column left of the origin, so the left bound is 16
                        // instead of 0. Shapes 12 and 13 use the same bound.
                        if (PigRun.pieceX > 16 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-2]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+2][r[1]-1]<=0
                                && PigRun.board[r[0]+2][r[1]+0]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 8:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[r[0]][r[1]+2]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+1][r[1]]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 9:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[r[0]][r[1]+2]<=0
                                && PigRun.board[r[0]+1][r[1]+1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+2][r[1]]<=0
                                && PigRun.board[r[0]+1][r[1]+1]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 10:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 128 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]][r[1]+3]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+1][r[1]]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 11:
                    if (direction == -1) {
                        if (PigRun.pieceX > 0 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0
                                && PigRun.board[r[0]+3][r[1]+0]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 12:
                    if (direction == -1) {
                        if (PigRun.pieceX > 16 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-2]<=0
                                && PigRun.board[r[0]+1][r[1]+0]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 144 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+1][r[1]+2]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 176 && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;

                case 13:
                    if (direction == -1) {
                        if (PigRun.pieceX > 16 && PigRun.board[r[0]][r[1]-1]<=0
                                && PigRun.board[r[0]+1][r[1]-2]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0) {
                            PigRun.pieceX -= 16; active2 = true;
                        }
                    } else if (direction == 1) {
                        if (PigRun.pieceX < 160 && PigRun.board[r[0]][r[1]+1]<=0
                                && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]+1]<=0) {
                            PigRun.pieceX += 16; active2 = true;
                        }
                    } else if (direction == 2) {
                        if (PigRun.pieceY < 160 && PigRun.board[r[0]+1][r[1]+0]<=0
                                && PigRun.board[r[0]+2][r[1]-1]<=0
                                && PigRun.board[r[0]+3][r[1]+0]<=0) {
                            PigRun.pieceY += 16; active2 = true;
                        } else { PigRun.landed = false; }
                    }
                    break;
            }

            // Runs on every path that reaches it, moved or not, so the piece is always back on the
            // board.
            placePiece();
        } catch (Exception e) {}
    }
    /**
     * Becomes true whenever move() shifts the piece.
     */
    private boolean active2 = false;

    // ================================================================
    //  PIG PHYSICS
    // ================================================================

    private void checkSelect() {
        // The pig scores a hit when it is on the target's row or the row below, and its x is
        // within 24 pixels of bounds[0]. For example, with bounds[0] = 64, x must be 64..88.
        if ((PigRun.playerY == PigRun.bounds[1] + 16
                || PigRun.playerY == PigRun.bounds[1])
                && PigRun.playerX >= PigRun.bounds[0]
                && PigRun.playerX <= PigRun.bounds[0] + 32 - 8) {
            PigRun.hit = true;
            PigRun.hitSound.play();
            if (PigRun.vibrate == 1) PigRun.hitSound.vibrate();
            // In mode 2, maxLevel is only ever raised, to level + 1, and is capped at 30.
            if (PigRun.mode == 2 && PigRun.level + 1 >= PigRun.maxLevel) {
                PigRun.maxLevel = PigRun.level + 1;
                if (PigRun.maxLevel > 30) PigRun.maxLevel = 30;
            }
            if (PigRun.mode != 1) PigRun.nextScreen = 1;
        }
    }

    /**
     * Advances the pig one tick. Negative states face left and positive states face right: 1/-1
     * walk, 2/-2 climb, 3/-3 hop down and fall. After moving, it collects a -2 item on the pig's
     * new cell.
     */
    private void updatePig() {
        try {
            int[] r = PigRun.toCell(PigRun.playerX, PigRun.playerY);

            switch (PigRun.state) {
                // Hop down to the left. If entered with stateTicks 16, the hop is skipped and the
                // pig falls straight away.
                case -3:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        // Together with the -8, +8 applied on entry, the hop totals x -16, y +13.
                        // The single-pixel steps below then bring y back onto a row boundary.
                        PigRun.playerX -= 8;
                        PigRun.playerY += 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else if ((PigRun.playerY - 16) % 16 == 0) {
                        // Row 11 is the last row, so r[0] + 1 < 12 keeps the index inside the
                        // board.
                        if (r[0] + 1 < 12 && PigRun.board[r[0] + 1][r[1]] <= 0) {
                            PigRun.playerY++;
                        } else {
                            PigRun.state = -1;
                            PigRun.stateTicks = 0;
                        }
                    } else {
                        PigRun.playerY++;
                    }
                    break;

                // With the -5, -5 applied on entry, the climb totals x -13, y -16, which is
                // exactly one row up.
                case -2:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.playerX -= 5;
                        PigRun.playerY -= 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else {
                        PigRun.playerX -= 3;
                        PigRun.playerY -= 6;
                        PigRun.state = -1;
                        PigRun.stateTicks = 0;
                    }
                    break;

                case -1:
                    checkCeiling();
                    // At the left edge the pig turns to walk right.
                    if (PigRun.playerX == 0) {
                        PigRun.state = 1;
                        PigRun.stateTicks = 0;
                        break;
                    }
                    // Turn, climb and fall decisions are made only when x is on a column boundary.
                    // Between boundaries the pig just steps one pixel.
                    if ((PigRun.playerX - 0) % 16 == 0) {
                        if (PigRun.board[r[0] + 1][r[1]] <= 0) {
                            // Nothing is underfoot, so the pig falls at once. stateTicks 16 skips
                            // the hop steps of state -3.
                            PigRun.state = -3;
                            PigRun.stateTicks = 16;
                            break;
                        }
                        // The r[0] > 0 guard keeps row r[0] - 1 in range. A wall is climbed only
                        // if the cell above the wall and the cell above the pig are both open;
                        // otherwise the pig turns around.
                        if (r[0] > 0 && PigRun.board[r[0]][r[1] - 1] > 0) {
                            if (PigRun.board[r[0] - 1][r[1] - 1] > 0) {
                                PigRun.state = 1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            if (PigRun.board[r[0] - 1][r[1]] > 0) {
                                PigRun.state = 1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            PigRun.state = -2;
                            PigRun.stateTicks = 0;
                            PigRun.playerX -= 5;
                            PigRun.playerY -= 5;
                            break;
                        }
                        // The cell down-left is solid, so the pig keeps walking on it.
                        if (PigRun.board[r[0] + 1][r[1] - 1] > 0) {
                            PigRun.playerX--;
                            PigRun.stateTicks++;
                            break;
                        }
                        // The cell down-left is open, so the pig starts the hop down-left.
                        PigRun.state = -3;
                        PigRun.stateTicks = 0;
                        PigRun.playerX -= 8;
                        PigRun.playerY += 8;
                    } else {
                        PigRun.playerX--;
                        PigRun.stateTicks++;
                    }
                    break;

                case 1:
                    checkCeiling();
                    // The right edge is at 176 pixels, which is 11 columns of 16. The pig turns
                    // there without resetting stateTicks.
                    if (PigRun.playerX + 16 == 176) {
                        PigRun.state = -1;
                        break;
                    }
                    if ((PigRun.playerX - 0) % 16 == 0) {
                        if (r[0] >= 0 && PigRun.board[r[0]][r[1] + 1] > 0) {
                            if (PigRun.board[r[0] - 1][r[1] + 1] > 0) {
                                PigRun.state = -1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            if (PigRun.board[r[0] - 1][r[1]] > 0) {
                                PigRun.state = -1;
                                PigRun.stateTicks = 0;
                                break;
                            }
                            // With this entry offset, state 2 totals x +13, y -16, which is one
                            // row up.
                            PigRun.state = 2;
                            PigRun.stateTicks = 0;
                            PigRun.playerX += 5;
                            PigRun.playerY -= 5;
                            break;
                        }
                        // The cell below is open, so the pig falls straight down with the hop
                        // skipped.
                        if (r[0] + 1 < 12 && PigRun.board[r[0] + 1][r[1]] <= 0) {
                            PigRun.state = 3;
                            PigRun.stateTicks = 16;
                            break;
                        }
                        // At y 192 there is no row below. The pig hops only when the cell
                        // down-right is open; in either case it does not step this tick.
                        if (PigRun.playerY != 192
                                && PigRun.board[r[0] + 1][r[1] + 1] <= 0) {
                            if (r[0] + 1 < 12 && PigRun.board[r[0] + 1][r[1] + 1] <= 0) {
                                PigRun.state = 3;
                                PigRun.stateTicks = 0;
                                PigRun.playerX += 8;
                                PigRun.playerY += 8;
                            }
                            break;
                        }
                        PigRun.playerX++;
                        PigRun.stateTicks++;
                    } else {
                        PigRun.playerX++;
                        PigRun.stateTicks++;
                    }
                    break;

                case 2:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        PigRun.playerX += 5;
                        PigRun.playerY -= 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else {
                        PigRun.playerX += 3;
                        PigRun.playerY -= 6;
                        PigRun.state = 1;
                        PigRun.stateTicks = 0;
                    }
                    break;

                case 3:
                    if (PigRun.stateTicks < 10) {
                        PigRun.stateTicks++;
                    } else if (PigRun.stateTicks == 10) {
                        PigRun.stateTicks++;
                        // With the +8, +8 applied on entry, the hop totals x +16, y +13.
                        PigRun.playerX += 8;
                        PigRun.playerY += 5;
                    } else if (PigRun.stateTicks < 15) {
                        PigRun.stateTicks++;
                    } else if ((PigRun.playerY - 16) % 16 == 0) {
                        if (r[0] + 1 < 12 && PigRun.board[r[0] + 1][r[1]] <= 0) {
                            PigRun.playerY++;
                        } else {
                            PigRun.state = 1;
                            PigRun.stateTicks = 0;
                        }
                    } else {
                        PigRun.playerY++;
                    }
                    break;

                // Rises 2 pixels per tick and collects no items.
                case 5:
                    PigRun.playerY -= 2;
                    break;

                // The bump sound plays on every tick in this state. Subtracting 8 resumes walking:
                // 7 becomes -1 and 9 becomes 1, once the cell above no longer holds 1 or 4.
                case 7:
                case 9:
                    PigRun.bumpSound.play();
                    if (PigRun.vibrate == 1) PigRun.bumpSound.vibrate();
                    if ((PigRun.playerX - 0) % 16 == 0 && PigRun.board[r[0] - 1][r[1]] != 1
                            && PigRun.board[r[0] - 1][r[1]] != 4) {
                        PigRun.state -= 8;
                        break;
                    }
                    // When x is between columns, the pig spans two cells, so both cells above must
                    // be free of 1 and 4.
                    if ((PigRun.playerX - 0) % 16 != 0 && PigRun.board[r[0] - 1][r[1]] != 1
                            && PigRun.board[r[0] - 1][r[1]] != 4
                            && PigRun.board[r[0] - 1][r[1] + 1] != 1
                            && PigRun.board[r[0] - 1][r[1] + 1] != 4) {
                        PigRun.state -= 8;
                    }
                    break;

                // Sinks 1 pixel per tick with a 10 ms pause and collects no items.
                case 10:
                    PigRun.playerY++;
                    PigRun.pause(10L);
                    break;
            }

            // collect the item on the pig's cell
            Object o = null;
            // The cell is recomputed because the switch above may have moved the pig.
            int[] collectCell = PigRun.toCell(PigRun.playerX, PigRun.playerY);
            if (PigRun.state != 5 && PigRun.state != 10) {
                if (PigRun.board[collectCell[0]][collectCell[1]] == -2) {
                    PigRun.board[collectCell[0]][collectCell[1]] = 0;
                    // Cell row r is drawn at y = r*16 + 16. For example, cell (2, 3) is clipped to
                    // x 48, y 48, 16 by 16.
                    PigRun.canvasGraphics.setClip(collectCell[1] * 16, collectCell[0] * 16 + 16, 16, 16);
                    // Anchor 20 is TOP|LEFT. The whole image is drawn at the origin, but the clip
                    // limits the drawing to the cleared cell.
                    PigRun.canvasGraphics.drawImage(PigRun.tileImage, 0, 0, 20);
                    PigRun.cellsCleared++;
                    PigRun.redraw = true;
                    PigRun.effect2.play();
                    if (PigRun.vibrate == 1) PigRun.effect2.vibrate();
                }
            }
        } catch (Exception e) {}
    }
    protected boolean running;
    boolean gameOver; boolean gameOver2;

    private TextBox inputBox;
    private boolean hintShown;
    private Font font;
    private Command backCommand;

}
