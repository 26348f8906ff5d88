package almefen;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class GameScreen2 extends FullCanvas implements Runnable,CommandListener{
	      protected boolean active;//是否活动
		  private int cursor; //选择第几个选项
		  private Command backCommand;
		  private Command exitCommand;
		  private int counter;
		  private boolean hintShown;
		  private int frameCount;
		  boolean gameOver;
	      boolean gameOver2;
		  private boolean dirty = false;

		  private synchronized void loadImages(int num) {
	    try{
		if (num >=0){
			PigRun.loadState=7;
		}
		// The old 176x208 buffer is released and collected before the new one is made, so both
		// never need memory at once.
		PigRun.bufferImage=null;
		PigRun.bufferGraphics=null;
		System.gc();
                PigRun.bufferImage=Image.createImage(176, 208);
		PigRun.bufferGraphics=PigRun.bufferImage.getGraphics();
                PigRun.bufferGraphics.setClip(0,0,176,208);
		// 背景
		if (PigRun.backImage == null) {
			PigRun.backImage = Image.createImage("/icon/back1.png");
		}
		PigRun.bufferGraphics.drawImage(PigRun.backImage,0,0,20);
			// back2 is drawn over back1 into the buffer and then dropped.
			Image W1=Image.createImage("/icon/back2.png");
		PigRun.bufferGraphics.drawImage(W1,0,0,20);
		W1= null;
		if (PigRun.gameMode !=3){
			if (PigRun.passImage == null) {
				PigRun.passImage = Image.createImage("/icon/pass.png"); //过关标志
			}
		}
			if (PigRun.piggoImage == null) {
				PigRun.piggoImage = Image.createImage("/icon/piggo.png");      //小猪
			}
			if (PigRun.paneImage == null) {
				PigRun.paneImage = Image.createImage("/icon/pane.png");   //说明面板
			}
			if (PigRun.pigHeadImage == null) {
				PigRun.pigHeadImage = Image.createImage("/icon/pighead.png");     //小猪头
			}
			
			if (PigRun.littlePaneImage == null) {
				PigRun.littlePaneImage = Image.createImage("/icon/littlepane.png");  //缩进面板
			}
			if (PigRun.bombImage == null) {
				PigRun.bombImage = Image.createImage("/icon/bomb.png");   //弓箭
			}
			if (PigRun.skullImage == null) {
				PigRun.skullImage = Image.createImage("/icon/kulou.png");   //骷髅
			}
			if (PigRun.fireImage == null) {
				PigRun.fireImage = Image.createImage("/icon/fire.png");    //火
			}
			if (PigRun.cloudImage == null) {
				PigRun.cloudImage = Image.createImage("/icon/cloud.png");   //背景云
			}
			if (PigRun.blastImage == null) {
				PigRun.blastImage = Image.createImage("/icon/blast.png");   //背景雨
			}
			if (PigRun.zhadanImage == null) {
				PigRun.zhadanImage = Image.createImage("/icon/zhadan.png");  //炸弹
			}
			if (PigRun.successImage == null) {
				PigRun.successImage = Image.createImage("/icon/success.png"); //游戏成功
			}
			if (PigRun.failedImage == null) {
				PigRun.failedImage = Image.createImage("/icon/failed.png");  //游戏失败
			}
		// A non-negative num starts at tick 0 and sets loadState to 7. A negative num starts at
		// tick 10 and leaves loadState unchanged.
		if ( num >=0){
			
			PigRun.tick=0;
		}else{
			
			PigRun.tick=10;
		}
		
		
		System.gc();
	    }catch (Exception e) { }
	}
	protected void keyPressed(int i) {
            try{
			if (PigRun.loading) return;					//加载中
			// 激活
			if (PigRun.instance.menu!=null )return;	//当前命令列表正在显示
			if (PigRun.instance.overlay!=null )return;		//广告页面
			// After a restart the first press is swallowed. Its release clears dirty and resumes
			// play.
			if (dirty)	return;						//重启动后的第一键
			// 激活
			if (PigRun.instance.dialog!=null) {
				// A result of 1 closes the dialog and resumes. Any other key repaints and then
				// falls through to the movement handling below.
				if(PigRun.instance.dialog.handleKey(i) == 1) {
					PigRun.instance.dialog.dispose();
					PigRun.instance.dialog=null;
					System.gc();
					if (!active) {
						startGame();
					}
                                        return;
				} else {		//每一键都需要刷新界面,以使按键效果体现出来
					// 重绘游戏界面的状态栏
					repaint();
				}
			}
			// 开始运行
			if (PigRun.pigState==5||PigRun.pigState==10||(PigRun.gameMode==2&&PigRun.stageOver)) return; //小鸟激动时
			if (Math.abs(PigRun.pigState)<5) {//小猪轻微激动时
			}
			if (PigRun.loadState <6) {//摇头自动走
				return;
			}
			if (PigRun.gameMode==3 && PigRun.tick<60 ) //小猪步入正轨前不采取动作
                            return;
			if (PigRun.gameMode==1) {
			    return;
			}
			gameOver= true;
			gameOver2= true;
			counter=0;
				switch (i) {
                                    case -4:
					//向右
                                    	PigRun.direction=1;
					break;
                                    case -3:
					//向左
					PigRun.direction=-1;
					break;
                                    case -2:
                                    case 55:
                                    	PigRun.direction=2;
					break;
                                case  -1:
                                case  53:
                                	PigRun.direction=-2 ;

                                break;


				}
		}catch (Exception e) { }
	}

	protected void keyReleased(int i) {//抬起键
	    try{
		if (PigRun.loading) return;	//加载中
		if (PigRun.instance.dialog!=null) return;	//断言
		if (PigRun.instance.overlay!=null ) return;	//广告页面
		if (dirty) {
			dirty=false;
			if (!active) {
				startGame();
			}
			return;
		}
		// 激活
		if (PigRun.instance.menu!=null) {
			switch (i){
                            case -6:
				case 8:
                                case -5:
                                        handleCommand();
					break;
                                case -7:
					// 返回游戏
					PigRun.instance.menu.close();
					PigRun.instance.menu=null;
					// 切换控制处理
					if (!active) {
						startGame();
					}
					return;
                                case -1:
				case -2:
					//反向关键字之间的切换
					PigRun.instance.menu.moveCursor(i);
					repaint();
					return;
			}
			return;
		}
		// These keys open the menu with items chosen by mode and pig state. Setting active to
		// false pauses the game until the menu or dialog closes and calls startGame.
		if ( i == -6 || i == 8 || i == -5) {
			PigRun.instance.menu = new CommandMenu();
			if ((PigRun.gameMode==3||PigRun.gameMode==6)&&(PigRun.pigState == 5||PigRun.pigState == 10)) {
				PigRun.instance.menu.setItems(new String[]{"重新开始","主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==3&&PigRun.pigState != 5&&PigRun.pigState != 10) {
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","英雄榜","音效  开" ,  "帮助", "存盘退出"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","英雄榜","音效  关" ,  "帮助", "存盘退出"});
				}
			} else if (PigRun.gameMode==2&&(PigRun.pigState == 5||PigRun.pigState == 10)) {
				PigRun.instance.menu.setItems(new String[]{"主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==2&&PigRun.stageOver&&(PigRun.stageCounter==30) ) {
				PigRun.instance.menu.setItems(new String[]{"主菜单","帮助","退出游戏"});
			} else if (PigRun.gameMode==1) {
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  开" ,  "帮助","退出游戏"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  关" ,  "帮助", "退出游戏"});
				}
			} else {
				if (PigRun.soundOn==1){
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  开" ,  "帮助", "存盘退出"});
				} else{
					PigRun.instance.menu.setItems(new String[]{"返回游戏","主菜单","音效  关" ,  "帮助", "存盘退出"});
				}
			}
			PigRun.instance.menu.layout(30,60,40,40);//计算选择菜单的大小和位置
			active=false;
			repaint();
			return;
		}
		if (PigRun.gameMode==1) {
			if (i== 48) {
				// In mode 1, key 48 jumps tick straight to 730.
				PigRun.tick=730;
				return;
			} else {
                             hintShown=true;
                                     // Any key other than 48 moves tick to the next step, at 20,
                                     // 70, 110 or 154. For example, tick 45 becomes 70. At 160 or
                                     // more it is left unchanged.
                                     if (PigRun.tick<20) {
						PigRun.tick=20;
						return;
					}
					if(PigRun.tick<70){
						PigRun.tick=70 ;
						return;
					} else if (PigRun.tick<110) {
						PigRun.tick=110 ;
						return;
                                          } else if (PigRun.tick<160){
						PigRun.tick=154 ;
					}
			}

			return;
		}else if (PigRun.gameMode==3&&PigRun.tick<60) {
			//小猪没有正轨前没游戏
			PigRun.tick=59;
			return;
		}
		if (PigRun.gameMode==2&&i==48) {
		}
		if (PigRun.pigState == 5||PigRun.pigState == 10||PigRun.stageOver) {
			//过关或死亡
			gameOver=false;
			gameOver2=false;
			return;
		}
		// Every movement press sets gameOver, so direction is cleared here only after a death or
		// stage end has reset gameOver to false.
		if (!gameOver) {
			PigRun.direction=0;
		} else {
		     gameOver2=false;
		}
            }catch (Exception e) {}
	}

	/**
	 * Every death path takes exactly one life. The three early checks take it themselves and
	 * return, so the shared block at the end never takes a second one. In mode 3 a death also
	 * moves gameMode to 4.
	 */
	private void checkCollision() {
		// collision with piggo? (going down...)
		if (PigRun.pigY>=192) {
			PigRun.pigState = 5;
			PigRun.lives--;
			if (PigRun.gameMode==3) {
				PigRun.gameMode = 4;
			}
			PigRun.deathSound.prepare();
            if (PigRun.soundOn==1)			PigRun.deathSound.play();
			return;
		}
		if (PigRun.pigX < 0 || PigRun.pigX > 160) {//超出屏幕
			PigRun.pigState = 5;
			PigRun.lives--;
			if (PigRun.gameMode==3) {
				PigRun.gameMode = 4;
			}
			PigRun.deathSound.prepare();
                        if (PigRun.soundOn==1)			PigRun.deathSound.play();
			return;
		}

		//PigRun.shotSound collision?
		for (int x=0;x<11;x++) {
			// Any cell equal to 2 in row 0, columns 0 to 10, kills with state 10 and the shot
			// sound, wherever the pig is. Row 0 must hold at least 11 cells.
			if (PigRun.map[0][x]==2) {//只要碰到枪就死
				PigRun.pigState = 10;
				PigRun.lives--;
				if (PigRun.gameMode==3) {
					PigRun.gameMode = 4;
				}
				PigRun.shotSound.prepare();
                                if (PigRun.soundOn==1)			PigRun.shotSound.play();
				return;
			}
		}
		int[] t=PigRun.toCell(PigRun.pigX,PigRun.pigY);
		switch (PigRun.pigState) {
		case -1:
			if (PigRun.map[t[0]][t[1]]>0) {
				PigRun.pigState = 5;
			} else if (((PigRun.pigX-0) % 16 != 0)&&(PigRun.map[t[0]][t[1]+1]>0)) {
				PigRun.pigState = 5;
			}
			break;
		case -3: // roll to left
			// The cells tested shrink as rowOffset grows: up to 10 tests three cells, 11 to 14
			// tests two, and 15 and above tests only the own cell. Cells at t[0]+1 and t[1]+1 must
			// exist in map.
			if (PigRun.rowOffset <= 10) {
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]]>0||PigRun.map[t[0]][t[1]+1]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.rowOffset < 15) {
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.rowOffset >= 15) {//不满16都不碰撞
				if (PigRun.map[t[0]][t[1]]>0) {
					PigRun.pigState = 5;
				}
			}
			break;

		case 1:
                case 7:
                case 9:
			if (PigRun.map[t[0]][t[1]]>0) {
				PigRun.pigState = 5;
			} else if (((PigRun.pigX-0) % 16 != 0)&&(PigRun.map[t[0]][t[1]+1]>0)) {
				PigRun.pigState = 5;
			}
			break;
		case 3:
			if (PigRun.rowOffset <= 10) {
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]+1]>0||PigRun.map[t[0]][t[1]+1]>0) {
					PigRun.pigState = 5;
				}
			} else if (PigRun.rowOffset < 15) {
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]]>0)  {
					PigRun.pigState = 5;
				}
			} else if (PigRun.rowOffset >= 15) {//不满16都不碰撞
				if (PigRun.map[t[0]][t[1]]>0){
					PigRun.pigState = 5;
				}
			}
			break;
		case -2: //roll to right
			if (PigRun.rowOffset < 15)  {//不满16都不碰撞
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]+1]>0||PigRun.map[t[0]][t[1]+1]>0) {
					PigRun.pigState = 5;
				}
			}
			break;
		case 2: //roll to right
			if (PigRun.rowOffset < 15)  {//不满16都不碰撞
				if (PigRun.map[t[0]][t[1]]>0||PigRun.map[t[0]+1][t[1]]>0||PigRun.map[t[0]][t[1]+1]>0) {
					PigRun.pigState = 5;
				}
			}
			break;
		}
		if (PigRun.pigState == 5) {
			// decrease life and play sound of death..
			PigRun.lives--;
			PigRun.deathSound.prepare();
                        if (PigRun.soundOn==1)			PigRun.deathSound.play();			
		}
		if (PigRun.gameMode==3) {
			if (PigRun.pigState == 5) {
				PigRun.gameMode = 4;
			}
		}
	}
}
