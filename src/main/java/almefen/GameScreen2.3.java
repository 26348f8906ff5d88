package almefen;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen game canvas. Board, piece and score state live in static fields of PigRun, which
 * this class reads and writes directly.
 */
public class GameScreen2 extends FullCanvas implements Runnable, CommandListener {

    protected boolean active;
    private int cursor;
    private Command backCommand;
    private Command exitCommand;
    private int counter;
    private Font font;
    private boolean hintShown;
    private boolean active2 = false;
    private int frameCount;
    private boolean dirty = false;

    /**
     * Draws the bonus indicator for the current bonusState. States other than 1, 2, 4, 6, 10 and
     * 14 draw nothing.
     */
    private void drawBonusIcons(Graphics g) {
        int bx = 86;
        int by = 5;
        // Every icon is limited to the 128 x 18 top strip, above the board's first row at y 16.
        g.setClip(0, 0, 128, 18);
        switch (PigRun.bonusState) {
            case 14:
                g.setClip(bx - 5, 2, 14, 16);
                // The shield is drawn 18 pixels left of its 14 x 16 clip, so only image x 18..31
                // is shown.
                g.drawImage(PigRun.shieldImage, bx - 5 - 18, 2, 20);
                break;
            case 1:
                g.drawImage(PigRun.bonusImage, bx, by, 20);
                break;
            case 2:
                g.drawImage(PigRun.bonusImage, bx - 1, by, 20);
                g.drawImage(PigRun.bonusImage, bx - 6, by, 20);
                g.drawImage(PigRun.bonusImage, bx + 4, by, 20);
                break;
            case 4:
                g.drawImage(PigRun.bonusImage, bx + 5, by - 4, 20);
                g.drawImage(PigRun.bonusImage, bx, by + 1, 20);
                g.drawImage(PigRun.bonusImage, bx - 5, by + 6, 20);
                break;
            case 6:
                g.drawImage(PigRun.bonusImage, bx - 3, 3, 20);
                g.drawImage(PigRun.bonusImage, bx - 3, 8, 20);
                g.drawImage(PigRun.bonusImage, bx - 3 + 5, 8, 20);
                break;
            case 10:
                g.drawImage(PigRun.bonusImage, bx - 6, 3, 20);
                g.drawImage(PigRun.bonusImage, bx + 4, 3, 20);
                g.drawImage(PigRun.bonusImage, bx - 1, 8, 20);
                break;
        }
    }

    /**
     * 将当前方块放置到游戏板上，并根据方块类型在画布上绘制相应的图形
     */

    protected void placePiece() {
        // cell[0] is the row and cell[1] the column, since every +16 in x matches cell[1] + 1.
        // Nothing checks the bounds. The piece's cells must lie inside the 12 x 11 board, and
        // shape 4 needs an anchor column of at least 2.
        int[] cell = PigRun.toBoardIndex(PigRun.pieceX, PigRun.pieceY);
        switch (PigRun.pieceShape) {
            case 1:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                // blockImage is a strip of 16-pixel frames, and anchor 20 is Graphics.TOP |
                // Graphics.LEFT. The clip exposes one cell, and drawing 32 pixels to the left
                // shows the frame at x 32..47. For example, pieceX 48 clips x 48..63 and draws the
                // image at x 16. This frame is the one drawBoard uses for board value 1.
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                break;
            case 2:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX, PigRun.pieceY, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0]][cell[1] + 2] = 1;
                break;
            case 3:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 32, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 4:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 48, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX - 32, PigRun.pieceY + 32, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 64, PigRun.pieceY + 32, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 2][cell[1] - 2] = 1;
                break;
            case 5:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY + 32, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX, PigRun.pieceY + 32, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 2][cell[1] + 2] = 1;
                break;
            case 6:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 7:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 48, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                break;
            case 8:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 9:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 1][cell[1]] = 1;
                break;
            case 10:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 32, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0]][cell[1] + 2] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 11:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 32, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 12:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 48, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX + 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 16, PigRun.pieceY + 16, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 1][cell[1] + 1] = 1;
                break;
            case 13:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX - 16, PigRun.pieceY + 16, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 48, PigRun.pieceY + 16, 20);
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY + 32, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - 32, PigRun.pieceY + 32, 20);
                PigRun.board[cell[0]][cell[1]] = 1;
                PigRun.board[cell[0] + 1][cell[1] - 1] = 1;
                PigRun.board[cell[0] + 2][cell[1]] = 1;
                break;
            case 14:
                PigRun.boardGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
                PigRun.boardGraphics.drawImage(PigRun.tileImage, PigRun.pieceX, PigRun.pieceY, 20);
                PigRun.board[cell[0]][cell[1]] = 4;
                break;
        }
        if (!PigRun.gameOver) {
            // Shape 14 skips the landing calls and the promotion, and its cell keeps value 4.
            // After game over, every shape is only drawn and marked, with nothing further.
            if (PigRun.pieceShape != 14) {
                PigRun.midlet.trackRenderer.onPieceLanded();
                // When soundMuted is 1, both landing calls run.
                if (PigRun.soundMuted == 1) {
                    PigRun.midlet.trackRenderer.onPieceLandedSilent();
                }
                // freshly placed cells (1) are promoted to settled cells (2) and redrawn
                for (int r = 0; r < 12; r++) {
                    for (int c = 0; c < 11; c++) {
                        if (PigRun.board[r][c] == 1) {
                            PigRun.board[r][c] = PigRun.board[r][c] + 1;
                            // Every value-1 cell on the board is promoted, not only this piece's
                            // cells. Row r starts at y = r * 16 + 16, so board row 0 sits below a
                            // 16-pixel top strip. Background is drawn first to erase the old frame
                            // before the x-16 frame goes on top.
                            PigRun.boardGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                            PigRun.boardGraphics.drawImage(PigRun.backgroundImage, 0, 0, 20);
                            PigRun.boardGraphics.drawImage(PigRun.blockImage, c * 16 + 0 - 16, r * 16 + 16, 20);
                        }
                    }
                }
                return;
            }
            removeBlock();
            clearSurroundingTiles();
        }
    }

    /**
     * Redraws rows 0..rows-1 and columns 0..cols-1 from board values, with column c at x = c * 16
     * and row r at y = r * 16 + 16.
     */
    protected void drawBoard(int rows, int cols) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                PigRun.boardGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                // Board value selects the frame: 1 shows image x 32, 2 shows x 16, 3 shows x 0 and
                // -2 shows x 48. Value 4 uses tileImage instead. Cells holding 0 or any other
                // value are not drawn, so earlier pixels stay.
                if (PigRun.board[r][c] == 1) {
                    PigRun.boardGraphics.drawImage(PigRun.blockImage, c * 16 + 0 - 32, r * 16 + 16, 20);
                } else if (PigRun.board[r][c] == 2) {
                    PigRun.boardGraphics.drawImage(PigRun.blockImage, c * 16 + 0 - 16, r * 16 + 16, 20);
                } else if (PigRun.board[r][c] == 3) {
                    PigRun.boardGraphics.drawImage(PigRun.blockImage, c * 16 + 0, r * 16 + 16, 20);
                } else if (PigRun.board[r][c] == 4) {
                    PigRun.boardGraphics.setClip(c * 16 + 0, r * 16 + 16, 16, 16);
                    PigRun.boardGraphics.drawImage(PigRun.tileImage, c * 16 + 0, r * 16 + 16, 20);
                    // Only this branch restores the full 176 x 208 clip. Other branches leave the
                    // clip on the last cell drawn.
                    PigRun.boardGraphics.setClip(0, 0, 176, 208);
                } else if (PigRun.board[r][c] == -2) {
                    // The pixel position of the -2 cell is kept in pigCellX and pigCellY. With
                    // several -2 cells, the last one scanned wins.
                    PigRun.pigCellX = c * 16 + 0;
                    PigRun.pigCellY = r * 16 + 16;
                    PigRun.boardGraphics.drawImage(PigRun.blockImage, c * 16 + 0 - 48, r * 16 + 16, 20);
                }
            }
        }
    }

    /**
     * Applies the choice selected in the pop-up menu. Any exception is ignored.
     */
    protected void handleCommand() {
        // Re-entry guard: a second command arriving while one is handled is dropped.
        if (PigRun.menuBusy) {
            return;
        }
        PigRun.menuBusy = true;
        try {
            String selected = PigRun.midlet.menu.getSelectedItem();
            // The menu is discarded before the choice is acted on, so no branch can read it again.
            PigRun.midlet.menu.clear();
            PigRun.midlet.menu = null;
            // Labels must match the strings given to setItems exactly, including the two spaces in
            // the sound labels.
            if (selected.equals("主菜单")) {
                stopGame();
                PigRun.midlet.pendingScreen = null;
                PigRun.midlet.menuScreen = new MenuScreen(true);
                Display.getDisplay(PigRun.midlet).setCurrent(PigRun.midlet.menuScreen);
            } else if (selected.equals("英雄榜")) {
                // This choice has an effect only while gameState is 3.
                if (PigRun.gameState == 3) {
                    active = false;
                    dirty = true;
                    repaint();
                }
            } else if (selected.equals("帮助")) {
                // The help screen is built once and reused while the field stays non-null.
                if (PigRun.midlet.helpScreen == null) {
                    PigRun.midlet.helpScreen = new HelpScreen(
                            "  这是一个益智类游戏 游戏规则：控制空中降下的部件搭成阶梯状，让魔幻猪可以向上爬并注意不要被降下的部件压到，小猪是不由玩家控制的，只有一层递增的阶梯小猪才可以爬上，高过一层小猪向回走。游戏分为关卡模式和生存模式：关卡模式的游戏目的是让小猪到达脱离窗口，顺利到达则该关卡完成并进入下一关；生存模式游戏目的是，不停的把部件搭成阶梯状，让小猪不断向上爬直到无法继续或小猪死亡。最后游戏会给出玩家的成绩---所到达的高度是多少层。\n"
                           + "\n游戏控制键 \n  方向键左：控制下落部件左移动\n  方向键右：控制下落部件右移动\n  方向键下：控制下落部件快速下落\n  方向键上：控制方块翻转或炸弹爆炸\n  左软键：弹出功能菜单\n  右软键：取消功能菜单",
                            176, 208, this);
                }
            } else if (selected.equals("退出游戏")) {
                PigRun.exitGame();
            } else if (selected.equals("存盘退出")) {
                // Progress is saved before exitGame, so it is written before the application ends.
                saveProgress();
                PigRun.exitGame();
            } else if (selected.equals("音效  关")) {
                PigRun.soundMuted = 1;
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("音效  开")) {
                PigRun.soundMuted = 0;
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("返回游戏")) {
                if (!active) {
                    startGame();
                }
            } else if (selected.equals("重新开始")) {
                // currentLevel and gameState are set before startGame, so the new run starts from
                // level 0 in state 3.
                PigRun.currentLevel = 0;
                PigRun.gameState = 3;
                if (!active) {
                    startGame();
                }
            } else {
                PigRun.midlet.menu.clear();
                PigRun.midlet.menu = null;
                if (!active) {
                    startGame();
                }
            }
        } catch (Exception e) {
        }
        // Reached even after a caught exception, so the guard is always released.
        PigRun.menuBusy = false;
    }

    /**
     * Called when the canvas is hidden. Any exception is ignored.
     */
    protected void hideNotify() {
        try {
            // No pause menu is built while help, a command, the menu screen, the score screen, or
            // a gameState of 4 or more is in progress.
            if (PigRun.midlet.helpScreen != null) {
                return;
            }
            if (PigRun.menuBusy) {
                return;
            }
            if (PigRun.midlet.menuScreen != null) {
                return;
            }
            if (PigRun.gameState >= 4) {
                return;
            }
            if (PigRun.midlet.scoreScreen != null) {
                return;
            }
            PigRun.midlet.menu = new MenuList();
            PigRun.midlet.menu.setItems(new String[]{"返回游戏", "主菜单", "帮助", "存盘退出"});
            PigRun.midlet.menu.setBounds(30, 60, 40, 40);
            // Each time the canvas is hidden, soundMuted goes back to 0 and active is cleared. The
            // menu handlers then call startGame because active is false.
            PigRun.soundMuted = 0;
            active = false;
        } catch (Exception e) {
        }
    }

    /**
     * A level of 0 or more resets the run and spawns a piece. A negative level keeps the board and
     * places the current piece again. Images are reloaded and the whole board is redrawn in both
     * cases.
     */
    public void resetLevel(int ignored, int level) {
        if (level >= 0) {
            // This test must come before running is cleared below. Otherwise the score would never
            // increase on reset.
            if (PigRun.running && PigRun.gameState == 2) {
                PigRun.score++;
            }
            PigRun.dropTimer = 40;
            PigRun.dropping = false;
            PigRun.gameOver = false;
            PigRun.fallY = -10;
            PigRun.speed = 7;
            PigRun.running = false;
            PigRun.pendingMove = -1;
            PigRun.comboCount = 0;
            // The old board is dropped before initBoard, so no cell survives into the new level.
            PigRun.board = null;
            PigRun.initBoard();
        }
        // The range is 20..79. The remainder of a negative int lies in -59..0, so abs gives 0..59.
        // For example, -125 % 60 = -5, which gives 5 + 20 = 25.
        PigRun.nextDelay = Math.abs(new Random().nextInt() % 60) + 20;
        loadImages(level);
        drawBoard(12, 11);
        if (level >= 0) {
            if (PigRun.gameState == 3) {
                // In gameState 3, the spawn cell restarts at row 0, column 0.
                PigRun.spawnCell = new int[2];
                PigRun.spawnCell[0] = 0;
                PigRun.spawnCell[1] = 0;
            }
            // The piece is spawned from currentLevel, not from the level argument.
            spawnPiece(PigRun.currentLevel);
        } else {
            // Placing the piece again also promotes value-1 cells or runs the shape-14 clearing,
            // unless gameOver is set.
            placePiece();
        }
    }
}
