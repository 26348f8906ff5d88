package almefen;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.rms.RecordStore;

/**
 * Game screen logic over the shared PigRun state: pig movement against the grid, spawning falling
 * pieces, and saving the ranked score table.
 */
public class GameScreen2 extends FullCanvas implements Runnable, CommandListener {
	private Command exitCommand;
	private int cursor;
	protected boolean active;
	private boolean hintShown;
	
	/**
	 * Gate for sideways moves: every move in moveSideways needs this true, and each call clears
	 * it.
	 */
	private boolean active2 = false;

	/**
	 * A rising pig (state -1 or 1) whose cell above is solid gets state + 8. Any exception, such
	 * as indexing above row 0, leaves the state unchanged.
	 */
	private void checkCeiling() {
		try {
			int[] aa = PigRun.toCell(PigRun.pigX, PigRun.pigY);
			if (PigRun.pigState == (-1) || PigRun.pigState == 1) {
				// On a 16 px boundary the pig spans one column; otherwise it also covers column
				// aa[1] + 1, so both cells above are checked.
				if (((PigRun.pigX - 0) % 16) == 0) {
					if (PigRun.grid[aa[0] - 1][aa[1]] == 1) {
						PigRun.pigState += 8;
					}
				} else {
					if (PigRun.grid[aa[0] - 1][aa[1]] == 1
							|| PigRun.grid[aa[0] - 1][aa[1] + 1] == 1) {
						PigRun.pigState += 8;
					}
				}
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * typeCount -1 moves left and 1 moves right; other values do nothing. Grid indices are
	 * [row][column] from toCell, and an out-of-range index propagates as an exception.
	 */
	protected void moveSideways(int typeCount) throws Exception {

		int[] aa = PigRun.toCell(PigRun.pigX, PigRun.pigY);
		switch (PigRun.pigState) {
		case -3:
			if (typeCount == (-1)) {
				if (PigRun.grid[aa[0] + 1][aa[1]] == 1&&active2) {
					PigRun.pigX -= 16;
				}
			} else {
				if (typeCount == 1) {
					if (PigRun.grid[aa[0] + 1][aa[1] + 2] == 1&&active2) {
						PigRun.pigX += 16;
					}
				}
			}

			break;

		case -2:
			if (typeCount == (-1)) {
				if (PigRun.grid[aa[0] + 1][aa[1] - 1] == 1&&active2) {
					PigRun.pigX -= 16;
				}
			} else {
				if (typeCount == 1) {
					if (PigRun.grid[aa[0] + 1][aa[1] + 1] == 1&&active2) {
						PigRun.pigX += 16;
					}
				}
			}
			break;

		case 1:
		case -1:
			if (typeCount == (-1)) {

				// A misaligned pig snaps to the cell edge instead of moving a full cell.
				if (((PigRun.pigX - 0) % 16) == 0) {
					if (PigRun.grid[aa[0]][aa[1]] == 1&&active2) {
						PigRun.pigX -= 16;
					} else if (PigRun.grid[aa[0] + 1][aa[1] - 1] == 1&&active2) {
						PigRun.pigX -= 16;
					}

				} else {
					if (PigRun.grid[aa[0]][aa[1] + 1] == 1&&active2) {
						// Example: pigX 37 gives 37 % 16 = 5, so the pig moves back to 32.
						PigRun.pigX -= ((PigRun.pigX - 0) % 16);
					} else if (PigRun.grid[aa[0] + 1][aa[1] - 1] == 1
							&& PigRun.grid[aa[1] + 1][aa[1]] == 1&&active2) {
						PigRun.pigX -= 16;
					}

				}
			} else {
				if (typeCount == 1) {
					if (((PigRun.pigX - 0) % 16) == 0) {
						if (PigRun.grid[aa[0]][aa[1]] == 1&&active2) {
							PigRun.pigX += 16;
						} else if (PigRun.grid[aa[0] + 1][aa[1] + 1] == 1&&active2) {
							PigRun.pigX += 16;
						}
					} else {
						if (PigRun.grid[aa[0]][aa[1]] == 1&&active2) {
							// Example: pigX 37 gives 16 - 5 = 11, so the pig moves to 48.
							PigRun.pigX += (16 - (PigRun.pigX - 0) % 16);
						} else if (PigRun.grid[aa[0] + 1][aa[1] + 2] == 1
								&& PigRun.grid[aa[1] + 1][aa[1] + 1] == 1&&active2) {
							PigRun.pigX += 16;
						}

					}
				}
			}
			break;

		case 2:
			if (typeCount == (-1)) {
				if (PigRun.grid[aa[0] + 1][aa[1]] == 1&&active2) {
					PigRun.pigX -= 16;
				}
			} else {
				if (typeCount == 1) {
					if (PigRun.grid[aa[0] + 1][aa[1] + 2] == 1&&active2) {
						PigRun.pigX += 16;
					}
				}
			}

			break;
		case 3:
			// In state 3, which cells are checked depends on stateTimer: up to 10 and 11 to 15 use
			// different column offsets. Above 15 the pig does not move.
			if (PigRun.stateTimer <= 10) {
				if (typeCount == (-1)) {
					if (PigRun.grid[aa[0] + 1][aa[1] - 1] == 1
							&&active2) {
						PigRun.pigX -= 16;
					}
				} else {
					if (typeCount == 1) {
						if (PigRun.grid[aa[0] + 1][aa[1] + 1] == 1
								&&active2) {
							PigRun.pigX += 16;
						}
					}
				}

			} else if (PigRun.stateTimer <= 15) {
				if (typeCount == (-1)) {
					if (PigRun.grid[aa[0] + 1][aa[1] - 2] == 1
							&&active2) {
						PigRun.pigX -= 16;
					}
				} else {
					if (typeCount == 1) {
						if (PigRun.grid[aa[0] + 1][aa[1]] == 1
								&&active2) {
							PigRun.pigX += 16;
						}
					}
				}
			}
			break;
		default:

			break;
		}
		// Runs after every state, so one enabling of active2 allows at most one move.
		active2 = false;
	}

	private int frameCount;
	private boolean dirty = false;

	/**
	 * count 0 draws a fresh piece; any other count promotes nextPiece. The piece spawns around row
	 * 0, column 5, is marked in grid, and is drawn at pieceY 16.
	 */
	private void spawnPiece(int count) {

		PigRun.pieceDropping = true;
		// Stages 19, 23 and 24 override the random first piece with a fixed one.
		if (count == 0) {
			PigRun.currentPiece = PigRun.randomPiece();
			if (PigRun.stage == 19) {
				PigRun.currentPiece = 1;
			} else if (PigRun.stage == 23) {
				PigRun.currentPiece = 6;
			} else if (PigRun.stage == 24) {
				PigRun.currentPiece = 10;
			}
		} else {
			PigRun.currentPiece = PigRun.nextPiece;
		}
		// nextPiece is always rerolled, whichever branch chose the current piece.
		PigRun.nextPiece = PigRun.randomPiece();
		int[] aa = new int[2];
		aa[0] = 0;
		aa[1] = 5;

		PigRun.pieceY = 16;
		switch (PigRun.currentPiece) {
		case 1:

			PigRun.grid[aa[0]][aa[1]] = 1;

			PigRun.pieceX = (aa[1]) * 16 + 0;

			PigRun.offscreenGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			// Anchor 20 is Graphics.TOP | LEFT. Each block is drawn 32 px left of its clip, so the
			// tile shown is the one at x 32 in blockImage. Every block below keeps the same
			// offset.
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - (2) * (16), PigRun.pieceY, 20);
			break;
		case 2:

			PigRun.grid[aa[0]][aa[1]] = 1;
			PigRun.grid[aa[0]][aa[1]-1] = 1;
			PigRun.grid[aa[0]][aa[1] + 1] = 1;

			PigRun.pieceX = (aa[1]-1)*16 + 0;
			
			PigRun.offscreenGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX- (2) * (16), PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(1) * (16), PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX +2*16 , PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX , PigRun.pieceY, 20);
			
			
			break;
		case 3:
		case 4:
			// The spawn cells are tested before they are written; otherwise the new 1s would hide
			// an overlap. An overlap sets pig state 10, costs a life, and moves gameStatus 3 to 4.
			if (PigRun.grid[0 + 1][aa[1]] > 0||PigRun.grid[0 + 2][aa[1]-1] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameStatus==3){
		    		PigRun.gameStatus=4;
		    	}
			}

			// Diagonal cells (1,5), (0,6) and (2,4); pieceX 96 is column 6, drawn at rows 16, 32
			// and 48 px.
			PigRun.grid[0 + 1][aa[1]] = 1;
			PigRun.grid[aa[0]][aa[1] + 1] = 1;
			PigRun.grid[aa[0] + 2][aa[1]-1] = 1;
			PigRun.pieceX = (aa[1] + 1) * 16;

			PigRun.offscreenGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(2) * (16), PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX -16, PigRun.pieceY+16, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(3) * (16), PigRun.pieceY+16, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX -32, PigRun.pieceY+32, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(4) * (16), PigRun.pieceY+32, 20);
			
			break;
		case 5:
		case 6:
			if (PigRun.grid[0 + 1][aa[1]] > 0||PigRun.grid[0 + 1][aa[1]+1] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameStatus==3){
		    		PigRun.gameStatus=4;
		    	}
			}

			PigRun.grid[0][aa[1]] = 1;
			PigRun.grid[aa[0] + 1][aa[1]] = 1;
			PigRun.grid[aa[0] + 1][aa[1] + 1] = 1;
			PigRun.pieceX = aa[1] *16;

			PigRun.offscreenGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - (2) * (16), PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX, PigRun.pieceY+16, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX - (2) * (16), PigRun.pieceY+16, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY+16, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(1) * (16), PigRun.pieceY+16, 20);			
			break;

		case 7:
		case 8:
		case 9:
		case 10:
			if (PigRun.grid[0 + 1][aa[1]] > 0) {
				PigRun.pigState = 10;
				PigRun.lives--;
				if(PigRun.gameStatus==3){
		    		PigRun.gameStatus=4;
		    	}
			}

			PigRun.grid[0][aa[1]-1] = 1;
			PigRun.grid[0][aa[1] +1] = 1;
			PigRun.grid[0 + 1][aa[1]] = 1;
			PigRun.pieceX = (aa[1] +(-1)) * 16;

			PigRun.offscreenGraphics.setClip(PigRun.pieceX , PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(2) * (16), PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX +32, PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX, PigRun.pieceY, 20);
			PigRun.offscreenGraphics.setClip(PigRun.pieceX +16, PigRun.pieceY+16, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.blockImage, PigRun.pieceX -(1) * (16), PigRun.pieceY+16, 20);
			
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			// Item pieces mark their cell 4 rather than 1 and draw itemImage without a tile
			// offset.
			PigRun.grid[0][aa[1]] = 4;
			PigRun.pieceX = aa[1] * 16;

			PigRun.offscreenGraphics.setClip(PigRun.pieceX, PigRun.pieceY, 16, 16);
			PigRun.offscreenGraphics.drawImage(PigRun.itemImage, PigRun.pieceX, PigRun.pieceY, 20);
			break;

		}
	}

	/**
	 * The "paiMing" store keeps entries as three records each: name, score[0] as decimal text,
	 * score[1] as decimal text. Record ids start at 1. Entries are ordered by score[0] descending,
	 * ties by score[1]. frameCount receives the record id of the name where the new entry landed.
	 * Any exception ends the save without a message.
	 */
	private void saveScore(String aname3) {
		try {
			RecordStore records = RecordStore.openRecordStore("paiMing", true);

			int i, i2, i3, i4, i5;
			int size = records.getNumRecords();
			i3 = PigRun.score[0];
			i5 = PigRun.score[1];
			byte[] input = aname3.getBytes();
			byte[] play1 = Integer.toString(i3).getBytes();
			byte[] play2 = Integer.toString(i5).getBytes();

			// Each entry takes three records: name, first score, second score
			if (size != 0) {
				// Fewer than 21 records means fewer than 7 entries, so the table can grow.
				if (size < 21) {
					// Walks entries from the bottom; i is the id of an entry's second-score
					// record.
					for (i = size; i > 1;) {
						boolean hasSavedFigure = false;
						
						byte[] score2Bytes = records.getRecord(i);
						byte[] score1Bytes = records.getRecord(i - 1);
						byte[] nameBytes = records.getRecord(i - 2);
						String b0 = "";
						String b1 = "";
						// Bytes are cast straight to char, which holds for the ASCII digits
						// written by Integer.toString.
						for (int i6 = 0; i6 < score1Bytes.length; i6++) {
							b0 += (char) score1Bytes[i6];
						}
						for (int i6 = 0; i6 < score2Bytes.length; i6++) {
							b1 += (char) score2Bytes[i6];
						}

						i4 = Integer.parseInt(b0);
						i2 = Integer.parseInt(b1);
						if (i4 < PigRun.score[0] || (i4 == PigRun.score[0] && i2 < PigRun.score[1])) {
							// The stored entry ranks lower: move it one slot down
							if (i == size) {
								
								// The last entry is appended, which grows the table by one entry.
								records.addRecord(nameBytes, 0, nameBytes.length);
								records.addRecord(score1Bytes, 0, score1Bytes.length);
								records.addRecord(score2Bytes, 0, score2Bytes.length);
								
							} else {
								
								
								records.setRecord(i + 2, score1Bytes, 0, score1Bytes.length);
								records.setRecord(i + 3, score2Bytes, 0, score2Bytes.length);
								records.setRecord(i + 1, nameBytes, 0, nameBytes.length);
								
							}

							// Step to the entry above. At 0 the new score beats every entry and
							// takes records 1 to 3.
							i = i - 3;
							if (i == 0) {
								byte[] input2 = null, play12 = null, play22 = null;
								 input2 = aname3.getBytes();
								 play12 = Integer.toString(i3).getBytes();
								 play22 = Integer.toString(i5).getBytes();
								 hasSavedFigure=true;
								 frameCount = 1;
								records.setRecord(i+2, play12, 0, play12.length);
								records.setRecord(i+3, play22, 0, play22.length);
								records.setRecord(i+1, input2, 0, input2.length);
							}
						} else {
							byte[] input2 = null, play12 = null, play22 = null;
							 input2 = aname3.getBytes();
							 play12 = Integer.toString(i3).getBytes();
							 play22 = Integer.toString(i5).getBytes();
							
							if (i == size) {
								records.addRecord(input2, 0, input2.length);
								records.addRecord(play12, 0, play12.length);
								records.addRecord(play22, 0, play22.length);
							
							} else {
								records.setRecord(i + 2, play12, 0, play12.length);
								records.setRecord(i + 3, play22, 0, play22.length);
								records.setRecord(i + 1, input2, 0, input2.length);
							}
							// Example: with two entries, beating only the second gives i = 6 - 3 =
							// 3, so the new entry is written at 4 to 6 and frameCount is 4.
							frameCount = (i + 1);
							hasSavedFigure=true;
							i=i-3;
						}
						if (hasSavedFigure) {
							break;
						}
					}
				} else {

					
					
					// A full table keeps its size: lower entries are overwritten instead of
					// appended.
					for (i = size; i > 1;) {
						boolean hasSavedFigure = false;
						
						byte[] score2Bytes = records.getRecord(i);
						byte[] score1Bytes = records.getRecord(i - 1);
						records.getRecord(i - 2);
						String b0 = "";
						String b1 = "";
						for (int i6 = 0; i6 < score1Bytes.length; i6++) {
							b0 += (char) score1Bytes[i6];
						}
						for (int i6 = 0; i6 < score2Bytes.length; i6++) {
							b1 += (char) score2Bytes[i6];
						}

						i4 = Integer.parseInt(b0);
						i2 = Integer.parseInt(b1);
						if (i4 < PigRun.score[0] || (i4 == PigRun.score[0] && i2 < PigRun.score[1])) {
							// The stored entry ranks lower: pull the entry above it down
							byte[] prevScore1 = records.getRecord(i - 4);
							byte[] prevScore2 = records.getRecord(i - 3);
							byte[] prevName = records.getRecord(i - 5);
							records.setRecord(i, prevScore2, 0, prevScore2.length);
							records.setRecord(i - 1, prevScore1, 0, prevScore1.length);
							records.setRecord(i - 2, prevName, 0, prevName.length);
							i = i - 3;
							if (i == 3) {
								if (i4 < PigRun.score[0] || (i4 == PigRun.score[0] && i2 < PigRun.score[1])) {
									records.setRecord(i + 3, prevScore2, 0, prevScore2.length);
									records.setRecord(i - 1 + 3, prevScore1, 0, prevScore1.length);
									records.setRecord(i - 2 + 3, prevName, 0, prevName.length);
									byte[] input2 = aname3.getBytes();
									byte[] play12 = Integer.toString(i3).getBytes();
									byte[] play22 = Integer.toString(i5).getBytes();
									records.setRecord(i, play22, 0, play22.length);
									records.setRecord(i - 1, play12, 0, play12.length);
									records.setRecord(i - 2, input2, 0, input2.length);
									frameCount = 1;
									break;
								}
								byte[] input2 = aname3.getBytes();
								byte[] play12 = Integer.toString(i3).getBytes();
								byte[] play22 = Integer.toString(i5).getBytes();
								records.setRecord(i + 3, play22, 0, play22.length);
								records.setRecord(i - 1 + 3, play12, 0, play12.length);
								records.setRecord(i - 2 + 3, input2, 0, input2.length);
								frameCount = 4;
								break;
							}
						} else {
							byte[] input12 = null, play13 = null, play22 = null;
							 input12 = aname3.getBytes();
							 play13 = Integer.toString(i3).getBytes();
							 play22 = Integer.toString(i5).getBytes();
							 // At the bottom entry of a full table, a score that does not beat it
							 // is not stored; frameCount 33 signals this.
							 if(i==21){
								 frameCount = 33;
								 break;
							 }
								records.setRecord(i+2, play13, 0, play13.length);
								records.setRecord(i+3, play22, 0, play22.length);
								records.setRecord(i+1, input12, 0, input12.length);
								frameCount = (i + 1);
								hasSavedFigure=true;
						}
						if (hasSavedFigure) {
							break;
						}
					}

				}
			} else {
				// An empty store gets the new entry as records 1 to 3, ranked first.
				records.addRecord(input, 0, input.length);
				records.addRecord(play1, 0, play1.length);
				records.addRecord(play2, 0, play2.length);
				
				records.getRecord(3);
				records.getRecord(2);
				records.getRecord(1);
				frameCount = (1);
			}

			records.closeRecordStore();
		} catch (Exception e) {
		}

	}
	
}
