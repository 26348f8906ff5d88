/*
 * Runs the game's start screen: an intro animation on a background thread, then a menu that
 * starts, loads or level-selects a game, or opens help or credits. The run loop steps a phase
 * counter from 0 to 4 and draws each frame into an off-screen image, which paint copies to the
 * screen along with the menu, cursor and level number. Key handlers read the same phase and
 * menuState fields, so a key press can jump the animation straight to its final layout. A
 * selection hands off through shared static fields on PigRun (mode, level, lives, board and more)
 * before the display is switched to the game canvas. Saved games are space-separated text records
 * in two record stores, one per mode; a save is read once and then deleted.
 */
package almefen;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// ---------------------------------------------------------
// 简述：   游戏开始界面
// 功能：   1)开始动画
//         2)通过按键选择要玩的任务
//         3)游戏说明
//         4)任务选择
// ---------------------------------------------------------

public class GameScreen extends FullCanvas implements Runnable
{

    /**
     * Counts run-loop ticks (about one per 100 ms) and paces the blinking in paint through frame %
     * 10 and frame % 5.
     */
    private int frame = 0;
    protected boolean resumed;//用于判断游戏开始界面是第一次加载还是 从游戏界面回到开始界面
    /**
     * Counts phase 2 frames; the blink ends at 30. Setting it to 100 when skipping the animation
     * keeps phase 2 from replaying.
     */
    private int timer = 0;
    protected int menuState = 0;//初始是0，动画结束是2,选择模式变为3
    /**
     * X of the running image's right edge, because that image is drawn with a RIGHT anchor.
     */
    private int runX = 0;//dx运动动画x、y的坐标
    private int runY = 5;
    private int pigX = 176;//猪的坐标
    private int pigY = 45;
    /**
     * Starts off screen; phase 3 resets it to -40 and slides it right until it reaches 20.
     */
    private int menuX = -60;//菜单坐标
    private int menuY = 90;
    /**
     * 0 reveals the logo, 1 moves the runner and pig across, 2 blinks them, 3 slides the menu in,
     * and 4 holds the finished screen.
     */
    private int phase = 0;//动画阶段
    private int mode;//2为任务模式，3为生存模式
    /**
     * Cleared by releaseResources and by the help and about selections to end run(); restart()
     * sets it again before starting a new thread.
     */
    private boolean running;//线程循环标志
    protected Image backImage; //背景图	
    protected Image logoImage; //动画
    private Image piggyImage;
    private Image runningImage;
    private Image explosionImage;//菜单旁闪烁的图像
    /**
     * run() draws every animation frame through this; paint only copies backBuffer to the screen.
     */
    protected Graphics bufferGraphics; //用于双缓冲		
    protected Image backBuffer;//用于双缓冲
    private Image menuSwordImage;//菜单的sword
    protected Image swordImage;//难度选择时的sword
    /**
     * Set on the Graphics only when the help text is painted.
     */
    private Font font = Font.getFont(Font.FACE_SYSTEM,//帮助文本字体
                                     Font.STYLE_BOLD,
                                     Font.SIZE_LARGE);
    int stage = 0;
    /**
     * Both key handlers ignore input while this is false. The constructor sets it after the thread
     * starts, and handleMenuSelect clears it while a selection is being handled.
     */
    protected boolean started = false;
    protected int level = 1;//选关时的关卡号
    

    /**
     * 构造函数
     */
    public GameScreen(boolean resumed) { //构造函数	

        // Order matters: state and music first, then images and the main menu, because the
        // animation thread started below draws with them at once.
        running = true;
        this.resumed = resumed;
        //播放音乐
        if (PigRun.menuMusic == null) {
            // The player is a static on PigRun, so one instance is reused each time this screen is
            // built.
            PigRun.menuMusic = new SoundPlayer("/music/back.mid", 1);
        }
        // A resumed screen starts in the same state phase 3 ends in: menuX 20 is where the slide
        // stops, and phase 4 skips the logo.
        if (resumed) {
            // 立即显示菜单
            runX = 20 + 148;
            pigX = 56; //区域为176
            menuX = 20; //区域为176
            timer = 100;
            phase = 4;
            menuState = 2;
            // Stopping before play restarts the menu music from the beginning rather than carrying
            // on.
            PigRun.menuMusic.stop();
            PigRun.menuMusic.play();
        } else {
            phase = 0;
            menuState = 0;
        }
        level = 1;

        // Looping is set after both branches, so it applies whether or not the music was just
        // restarted.
        PigRun.menuMusic.setLooping(true);
        //载入图片
        loadImages();
        //新建菜单
        PigRun.instance.mainMenu = new MenuList();
        // handleMenuSelect and paint compare the selected item against these exact strings, so a
        // label change must be made in both places.
        PigRun.instance.mainMenu.setItems(new String[] {
                                 "任务模式", "生存模式", "帮助", "关于", "退出游戏"});
        PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
        //线程启动
        new Thread(this).start();
        // Clears any game canvas left from an earlier session so the next game builds a new one.
        PigRun.instance.canvas = null;
        started = true;

    }

    /**
     * 释放资源
     */
    protected void releaseResources() { //关闭背景音乐
        // Stops the menu music and drops every image and the font so they can be collected before
        // the game screen loads its own.
        if (PigRun.menuMusic != null) {
            PigRun.menuMusic.stop();

        }
        // run() checks this only at the top of its loop, so the frame in progress finishes first.
        running = false;
        bufferGraphics = null;
        backBuffer = null;
        backImage = null;
        font = null;
        logoImage = null;
        swordImage = null;
        piggyImage = null;
        runningImage = null;
        explosionImage = null;
        menuSwordImage = null;
        System.gc();

    }

    /**
     * Dispatches on the selected label. Mode entries swap the menu to a submenu and set menuState
     * 3. Start entries discard the menu and this screen's resources, set PigRun's game fields,
     * then switch the display and call startGame. Errors are swallowed by the outer catch.
     */
    protected void handleMenuSelect() { // 菜单选定后的事件
        // Re-entry guard: a selection made while PigRun.menuBusy is set is dropped. started also goes
        // false, so keys are ignored until the handler finishes.
        if (PigRun.menuBusy) {
            return;
        }
        PigRun.menuBusy = true;
        started = false;
        try {
            if (PigRun.instance.mainMenu == null) {
                return;
            }
            String selectedItem = PigRun.instance.mainMenu.getSelectedItem();

            // Opening with createIfNecessary false throws when no save exists, so this
            // open-and-close only tests whether a mission save is present before 读取进度 is offered.
            if (selectedItem.equals("任务模式")) {
                mode = 2;
                try {
                    RecordStore recordStore = RecordStore.openRecordStore(
                            "mission", false);
                    recordStore.closeRecordStore();
                    // 选关 is offered only when PigRun.maxLevel is above 1, the same test paint uses
                    // before drawing the level number.
                    if (PigRun.maxLevel <= 1) {
                        PigRun.instance.mainMenu.setItems(new String[] {
                                "新游戏", "读取进度", "返回"});
                    } else {
                        PigRun.instance.mainMenu.setItems(new String[] {
                                "新游戏", "选关", "读取进度", "返回"});

                    }
                } catch (Exception ex) {
                    // No mission save exists: the submenu offers only new game, level select when
                    // unlocked, and back.
                    if (PigRun.maxLevel <= 1) {
                        PigRun.instance.mainMenu.setItems(new String[] {
                                "新游戏", "返回"});
                    } else {
                        PigRun.instance.mainMenu.setItems(new String[] {
                                "新游戏", "选关", "返回"});
                    }
                }
                PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
                // menuState 3 marks a submenu: paint then hides the sword cursor, and the -7 key
                // jumps to the last item.
                menuState = 3;
                repaint();
            } else if (selectedItem.equals("新游戏")) {
                // The menu and this screen's images are released before the game canvas is shown.
                PigRun.instance.mainMenu.clear();
                PigRun.instance.mainMenu = null;
                releaseResources();
                // tick and stageOver are reset so a new game does not inherit state from a
                // previous session.
                PigRun.tick = 0;
                PigRun.stageOver = false;
                // mode was set when 任务模式 or 生存模式 opened this submenu. Mission play uses gameMode 1
                // with 9 lives, and survival uses gameMode 3 starting at level 0.
                if (mode == 2) {
                    PigRun.gameMode = 1;
                    PigRun.lives = 9;
                    // GameScreen2 is only built when none exists. The constructor nulls
                    // PigRun.instance.canvas, so each new GameScreen gets a fresh one.
                    if (PigRun.instance.canvas == null) {
                        PigRun.instance.canvas = new GameScreen2();
                    }
                    Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.canvas);
                } else if (mode == 3) {
                    PigRun.gameMode = 3;
                    PigRun.level = 0;
                    System.out.println(2);
                    if (PigRun.instance.canvas == null) {
                        PigRun.instance.canvas = new GameScreen2();
                        System.out.println("3");
                    }
                    Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.canvas);

                }
                // startGame is called after the canvas becomes current, for either mode.
                PigRun.instance.canvas.startGame();

            } else if (selectedItem.equals("选关")) {
                // Level select plays the chosen level as gameMode 2 with a single life, unlike the
                // 9 lives of a new mission.
                PigRun.instance.mainMenu.clear();
                PigRun.instance.mainMenu = null;
                releaseResources();
                PigRun.gameMode = 2;
                PigRun.level = level;
                PigRun.lives = 1;
                PigRun.stageOver = false;
                if (PigRun.instance.canvas == null) {
                    PigRun.instance.canvas = new GameScreen2();
                }
                // Sets the game canvas up for the level picked with the arrow keys before it is
                // shown.
                PigRun.instance.canvas.resetLevel(PigRun.level, 1);
                Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.canvas);
                PigRun.instance.canvas.startGame();

            } else if (selectedItem.equals("生存模式")) {
                // Same existence test as the mission branch, on the survival store.
                try {
                    RecordStore recordStore = RecordStore.openRecordStore(
                            "survival", false);
                    recordStore.closeRecordStore();
                    PigRun.instance.mainMenu.setItems(new String[] {
                                         "新游戏", "读取进度", "返回"});
                } catch (Exception ex) {
                    PigRun.instance.mainMenu.setItems(new String[] {
                                         "新游戏", "返回"});
                }
                PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
                menuState = 3;
                // mode is set after the menu is rebuilt, but before any submenu item can be
                // selected.
                mode = 3;
                repaint();

            } else if (selectedItem.equals("帮助")) {
                // A help viewer covers the whole 176x208 screen. While it exists, paint and
                // keyPressed hand work to it instead of the menu.
                if (PigRun.instance.helpScreen == null) {

                    PigRun.instance.helpScreen =
                            new TextViewer(
                                    "  这是一个益智类游戏 游戏规则：控制空中降下的部件搭成阶梯状，让魔幻猪可以向上爬并注意不要被降下的部件压到，小猪是不由玩家控制的，只有一层递增的阶梯小猪才可以爬上，高过一层小猪向回走。游戏分为关卡模式和生存模式：关卡模式的游戏目的是让小猪到达脱离窗口，顺利到达则该关卡完成并进入下一关；生存模式游戏目的是，不停的把部件搭成阶梯状，让小猪不断向上爬直到无法继续或小猪死亡。最后游戏会给出玩家的成绩---所到达的高度是多少层。\n\n游戏控制键 \n  方向键左：控制下落部件左移动\n  方向键右：控制下落部件右移动\n  方向键下：控制下落部件快速下落\n  方向键上：控制方块翻转或炸弹爆炸\n  左软键：弹出功能菜单\n  右软键：取消功能菜单",
                                    176, 208, this);
                    // Stops the animation thread while help is shown; keyPressed restarts it
                    // through restart() when the viewer closes.
                    running = false;
                }
                repaint();
            } else if (selectedItem.equals("关于")) {
                // The splash is built only if none exists; paint clears PigRun.instance.overlay,
                // so each visit normally builds a new one.
                if (PigRun.instance.overlay == null) {
                    PigRun.instance.overlay = new SplashScreen();
                    PigRun.instance.overlay.setCredits(new String[] { "程序:", "李明", "监制:",
                                            "赵强",
                                            "美工:", "孙磊", "策划:", "周涛",
                                            "公司网址:", "www.monternet.net"});

                }
                // Stops the animation loop, since the display moves to the splash screen.
                running = false;
                Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.overlay);
                PigRun.instance.overlay.startAnimation();

            } else if (selectedItem.equals("退出游戏")) {
                PigRun.exitGame();
            } else if (selectedItem.equals("返回")) {
                // All submenus end in 返回, which restores the five main items and menuState 2 so
                // the cursor is drawn again.
                PigRun.instance.mainMenu.setItems(new String[] {
                                     "任务模式", "生存模式", "帮助", "关于", "退出游戏"});
                menuState = 2;
                PigRun.instance.mainMenu.setBounds(menuX, menuY, 0, 0);
                repaint();
            } else if (selectedItem.equals("读取进度")) {
                // The menu and images are released first. A failure in the steps below exits the
                // whole game instead of returning to the menu.
                PigRun.instance.mainMenu.clear();
                PigRun.instance.mainMenu = null;
                releaseResources();
                try {
                    if (mode == 2) {
                        PigRun.gameMode = 2;
                        // loadGame catches its own exceptions, so the store below is deleted after
                        // any load attempt and a save can be read once only. A throw from the
                        // delete or the game start ends up in PigRun.exitGame().
                        loadGame();
                        RecordStore.deleteRecordStore("mission");
                    } else if (mode == 3) {
                        loadGame();
                        // For survival, loadGame runs before these assignments, so level and
                        // stageOver are reset whatever the record held. In mission mode, level and
                        // stageOver come from the record.
                        PigRun.gameMode = 3;
                        PigRun.level = 0;
                        PigRun.stageOver = false;
                        RecordStore.deleteRecordStore("survival");
                    }
                    if (PigRun.instance.canvas == null) {
                        PigRun.instance.canvas = new GameScreen2();
                    }
                    // resetLevel is given 0 and -1 here, unlike level select's (level, 1), since
                    // level and board were already set by loadGame.
                    PigRun.instance.canvas.resetLevel(0, -1);
                    Display.getDisplay(PigRun.instance).setCurrent(PigRun.instance.canvas);
                    PigRun.instance.canvas.startGame();
                } catch (Exception ex) {
                    PigRun.exitGame();
                }
            }
        } catch (Exception ex) {
        }
        // Runs after every branch that does not return early, so later key presses are accepted
        // again.
        PigRun.menuBusy = false;
        started = true;

    }

    /**
     * Any failed load skips the images after it, which stay null, and the error is swallowed. The
     * back buffer is fixed at the 176x208 screen size.
     */
    private void loadImages() { //加载游戏图形和按钮
        try {
            backBuffer = Image.createImage(176, 208);
            bufferGraphics = backBuffer.getGraphics();
            swordImage = Image.createImage("/icon/jian.png");
            backImage = Image.createImage("/icon/back.png");
            piggyImage = Image.createImage("/icon/piggy.png");
            runningImage = Image.createImage("/icon/running.png");
            menuSwordImage = Image.createImage("/icon/menujian.png");
            explosionImage = Image.createImage("/icon/zhayan.png");
        } catch (Exception ex) {
        }
    }

    /**
     * Only handles the help viewer and the level picker; menu navigation is done in keyReleased.
     */
    protected void keyPressed(int keyCode) { //处理键盘事件的函数
        try {
            if (PigRun.menuBusy) {
                return;
            }
            if (!started) {
                return;
            }
            // A handleKey result of 1 closes help: the viewer is released and dropped, and the
            // animation thread restarts.
            if (PigRun.instance.helpScreen != null) {
                if (PigRun.instance.helpScreen.handleKey(keyCode) == 1) { //handleKey(keycode)按键事件发生时被调用

                    PigRun.instance.helpScreen.release();
                    PigRun.instance.helpScreen = null;
                    System.gc();
                    restart(); //帮助结束后从头开始
                }
                repaint();
            } else if ((menuState == 3) && (PigRun.instance.mainMenu.getSelectedItem().equals("选关"))) {
                // Nokia key codes -3 and -4 are the left and right arrows. Level wraps within
                // 1..PigRun.maxLevel: left from 1 goes to maxLevel, right from maxLevel goes to 1.
                if (keyCode == -3) {
                    if (level > 1) {
                        level--;
                    } else {
                        level = PigRun.maxLevel;
                    }
                } else if (keyCode == -4) {
                    if (level < PigRun.maxLevel) {
                        level++;
                    } else {
                        level = 1;
                    }
                }
                repaint();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Drives the menu on key release. Before the menu is ready it only skips the intro animation.
     */
    protected void keyReleased(int keyCode) {
        try {
            if (PigRun.menuBusy) {
                return;
            }
            if (!started) {
                return;
            }
            if (PigRun.instance.helpScreen != null) {
                return;
            }
            // Rebuilds the main menu if it was discarded, in the same finished state the resumed
            // constructor uses.
            if (PigRun.instance.mainMenu == null) {
                PigRun.instance.mainMenu = new MenuList();
                PigRun.instance.mainMenu.setItems(new String[] {
                                     "任务模式", "生存模式", "帮助", "关于", "退出游戏"});
                PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
                phase = 4;
                menuState = 2;
                timer = 100;
            }
            // Keys do nothing during the phase 0 logo reveal.
            if (phase < 1) {
                return;
            }
            // In phases 1 to 3 a key jumps to the final layout and is not passed on to the menu.
            if (phase < 4) {
                runX = 20 + 148;
                pigX = 56;
                menuX = 20;
                timer = 100;
                phase = 4;
                menuState = 2;
                repaint();
                return;
            }
            // -1 and -2 are passed to moveSelection, and -6, -5 and 8 all confirm the selection.
            switch (keyCode) {
            case -1:
                PigRun.instance.mainMenu.moveSelection(keyCode);
                repaint();

                break;
            case -2:
                PigRun.instance.mainMenu.moveSelection(keyCode);
                repaint();

                break;
            // -7 acts only inside a submenu: selecting the last item, which is 返回 in every
            // submenu, returns to the main menu.
            case -7:
                if (menuState == 3) {
                    PigRun.instance.mainMenu.selectedIndex = PigRun.instance.mainMenu.items.size() - 1;
                    handleMenuSelect();
                }
                break;
            case -6:
                handleMenuSelect();
                break;
            case -5:
                handleMenuSelect();
                break;

            // '2' and '0' change the volume by 10 within 0..100. The player is stopped and started
            // again, so the new volume applies from the start of the tune.
            case '2':
                PigRun.menuMusic.stop();
                PigRun.menuMusic.volume += 10;
                if (PigRun.menuMusic.volume > 100) {
                    PigRun.menuMusic.volume = 100;
                }
                PigRun.menuMusic.play();
                break;
            case 8:
                handleMenuSelect();
                break;
            case '0':
                PigRun.menuMusic.stop();
                PigRun.menuMusic.volume -= 10;
                if (PigRun.menuMusic.volume < 0) {
                    PigRun.menuMusic.volume = 0;
                }
                PigRun.menuMusic.play();
                break;

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Copies the back buffer, then overlays the menu, cursor, blinking marker and level number.
     * When help is open, only the help text is painted.
     */
    protected void paint(Graphics g) { //游戏开始界面绘图函数
        try {
            // Rebuilds a missing menu, as keyReleased does, so painting never works from a
            // discarded menu.
            if (PigRun.instance.mainMenu == null) {
                PigRun.instance.mainMenu = new MenuList();
                PigRun.instance.mainMenu.setItems(new String[] {
                                     "任务模式", "生存模式", "帮助", "关于", "退出游戏"});
                PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
                phase = 4;
                menuState = 2;
                timer = 100;
            }
            // Dropping PigRun.instance.overlay whenever this screen paints means the next 关于 selection
            // constructs a new SplashScreen.
            if (PigRun.instance.overlay != null) {
                PigRun.instance.overlay = null;

            }
            // Help covers the whole screen, so nothing else is drawn under it.
            if (PigRun.instance.helpScreen != null) {
                g.setFont(font);
                PigRun.instance.helpScreen.paint(g);
                return;
            }
            // The clip is reset first because the level arrows below shrink it to 9x9, and the
            // next paint would otherwise start with that clip.
            g.setClip(0, 0, 176, 208);
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT); //贴图
            // The menu is drawn from phase 3 on, so it is visible while it slides in.
            if (phase >= 3) {
                PigRun.instance.mainMenu.paintItems(g);
                if (menuState == 2) {
                    // The cursor sits right of menuX - 1, one 22-pixel row per item; for example,
                    // with menuY 90 and selectedIndex 2 its top is 90 + 44 + 4 = 138.
                    g.drawImage(menuSwordImage, menuX - 1,
                                (menuY + (PigRun.instance.mainMenu.selectedIndex * 22)) + 4,
                                Graphics.TOP | Graphics.RIGHT ); 
                }
                // Drawn on 2 of every 10 frames, about 0.2 s out of each second at the 100 ms
                // tick.
                if ((phase == 4) && ((frame % 10) < 2)) {
                    g.drawImage(explosionImage, 102, 111,
                                Graphics.TOP | Graphics.LEFT);
                }
            }
            // The level number shows only in the mission submenu, and only once more than one
            // level is unlocked.
            if ((menuState == 3) && (PigRun.maxLevel > 1) && (mode == 2)) {
//            	画阴影线圈
                if (PigRun.instance.mainMenu.getSelectedItem().equals("选关")) {
                    g.setColor(0x875433 );
                    // frame % 5 < 3 shows the number on 3 frames of every 5, so it blinks while 选关
                    // is selected.
                    if (frame % 5 < 3) {
                        g.setColor(0xffff00);
                        g.drawString( Integer.toString(level), 66, 116, Graphics.TOP | Graphics.HCENTER ); 
                        g.drawString( Integer.toString(level), 64, 116, Graphics.TOP | Graphics.HCENTER ); 
                        g.drawString( Integer.toString(level), 65, 117, Graphics.TOP | Graphics.HCENTER ); 
                        g.drawString( Integer.toString(level), 65, 115, Graphics.TOP | Graphics.HCENTER ); 
                        g.setColor(0xff0000);
                        g.drawString(Integer.toString(level), 65, 116, Graphics.TOP | Graphics.HCENTER ); //画字
                        // Each sword draw is clipped to 9x9: the first shows image columns 9 to 17
                        // left of the number, the second columns 0 to 8 right of it.
                        g.setClip(6 + 9, 119, 9, 9); //剪头
                        g.drawImage(swordImage, 6, 119, Graphics.TOP |
                                    Graphics.LEFT); //书写字的左右sword
                        g.setClip(75, 119, 9, 9); //剪头
                        g.drawImage(swordImage, 75, 119,
                                    Graphics.TOP | Graphics.LEFT);
                    }
                } else {//不选关的时候的显示关数是固定的字体
                    // Four yellow copies offset by one pixel around (65, 116) form an outline, and
                    // the red copy on top fills it.
                    g.setColor(0xffff00);
                    g.drawString(Integer.toString(level), 66, 116,
                                 Graphics.TOP | Graphics.HCENTER); 
                    g.drawString(Integer.toString(level), 64, 116,
                                 Graphics.TOP | Graphics.HCENTER);
                    g.drawString(Integer.toString(level), 65, 117,
                                 Graphics.TOP | Graphics.HCENTER); 
                    g.drawString(Integer.toString(level), 65, 115,
                                 Graphics.TOP | Graphics.HCENTER); 
                    g.setColor(0xff0000);
                    g.drawString(Integer.toString(level), 65, 116,
                                 Graphics.TOP | Graphics.HCENTER); 
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads a saved game from record 1 of the store for the current mode into PigRun's static
     * fields. Any parse or store error is swallowed, leaving the fields read before the error
     * assigned.
     */
    private void loadGame() { //从record中读取信息
        try {
            // The mission record holds 151 fields in order: level, lives, pieceType, bombTimer,
            // pieceX, pieceY, speed, pigState, pigX, pigY, stateTicks, tick, checkpoint[0],
            // checkpoint[1], flag stageOver, flag itemVisible, extraA, soundOn, flag pieceDropping,
            // then the 12x11 board row by row (132
            // values). A flag is true only for the text "1".
            if (mode == 2) {

                RecordStore recordStore = RecordStore.openRecordStore(
                        "mission", false);
                byte[] record = recordStore.getRecord(1);
                recordStore.closeRecordStore();
                String Info = "";
                String line = "";

                // Each byte becomes one char, so only ASCII digits, minus signs and spaces parse
                // as intended.
                for (int i = 0; i < record.length; i++) {
                    Info = Info + (char) record[i];

                }

                // Each field is cut at the next space, so every field, the last board value
                // included, must be followed by a space. Otherwise indexOf returns -1 and
                // substring throws.
                int loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.level = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.lives = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pieceType = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.bombTimer = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pieceX = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pieceY = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.speed = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigState = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigX = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigY = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.stateTicks = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.tick = Integer.parseInt(line);

                // A new array is made on each load, so the saved values replace the old checkpoint
                // contents.
                PigRun.checkpoint = new int[2];
                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.checkpoint[0] = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.checkpoint[1] = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                // Any text other than "1", including "0", reads as false.
                if (line.equals("1")) {
                    PigRun.stageOver = true;
                } else {
                    PigRun.stageOver = false;
                }
                loc = Info.indexOf(" ");

                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                if (line.equals("1")) {
                    PigRun.itemVisible = true;
                } else {
                    PigRun.itemVisible = false;
                }

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.extraA = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.soundOn = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);

                if (line.equals("1")) {
                    PigRun.pieceDropping = true;
                } else {
                    PigRun.pieceDropping = false;
                }

                // board is rebuilt as 12 rows of 11, so a writer must store exactly 132 grid values
                // after flag pieceDropping, or the grid parse stops partway.
                PigRun.board = new int[12][11];
                // Fills the board row by row: 11 values make row 0, the next 11 make row 1, and so
                // on up to row 11.
                for (int i = 0; i < 12; i++) {
                    for (int j = 0; j < 11; j++) {

                        loc = Info.indexOf(" ");
                        line = Info.substring(0, loc);
                        Info = Info.substring(loc + 1);
                        PigRun.board[i][j] = Integer.parseInt(line);

                    }

                }

            } else if (mode == 3) {
                // Survival saves live in their own store, parsed with the same space-separated
                // scheme.
                RecordStore recordStore1 = RecordStore.openRecordStore(
                        "survival", false);
                byte[] record = recordStore1.getRecord(1);
                recordStore1.closeRecordStore();
                String Info = "";
                String line = "";

                for (int i = 0; i < record.length; i++) {
                    Info = Info + (char) record[i];

                }
                // Cuts the first field the same way as the mission branch.
                int loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                // The survival record has no level or lives fields and starts with pieceType. Its 147
                // fields are pieceType, bombTimer, pieceX, pieceY, speed, pigState, pigX, pigY,
                // stateTicks, tick, results[0], results[1], extraA, soundOn, flag pieceDropping,
                // then the 132 board
                // values.
                PigRun.pieceType = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.bombTimer = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pieceX = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pieceY = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.speed = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigState = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigX = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.pigY = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.stateTicks = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.tick = Integer.parseInt(line);

                // Survival keeps two results values where the mission record keeps two checkpoint
                // values.
                PigRun.results = new int[2];
                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.results[0] = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.results[1] = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.extraA = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);
                PigRun.soundOn = Integer.parseInt(line);

                loc = Info.indexOf(" ");
                line = Info.substring(0, loc);
                Info = Info.substring(loc + 1);

                if (line.equals("1")) {
                    PigRun.pieceDropping = true;
                } else {
                    PigRun.pieceDropping = false;
                }

                // Same 12x11 row-by-row layout as the mission board.
                PigRun.board = new int[12][11];
                for (int i = 0; i < 12; i++) {
                    for (int j = 0; j < 11; j++) {

                        loc = Info.indexOf(" ");
                        line = Info.substring(0, loc);
                        Info = Info.substring(loc + 1);
                        PigRun.board[i][j] = Integer.parseInt(line);

                    }

                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Animation loop: each pass draws one phase into the back buffer, repaints, sleeps 100 ms and
     * advances frame. Errors in a pass are swallowed and the loop continues while running is true.
     */
    public void run() {
        while (running) {
            try {
                // Phase 0 runs its whole logo reveal within one pass, with its own shorter sleeps.
                if (phase == 0) {
                    bufferGraphics.setColor(255, 255, 255);
                    bufferGraphics.setClip(0, 0, 176, 208);
                    bufferGraphics.fillRect(0, 0, 176, 208); //绘画x、y、width、height
                    // The reveal starts as an empty clip at the screen center.
                    int x = getWidth() / 2;
                    int y = getHeight() / 2;
                    int width = 0;
                    int height = 0;
                    logoImage = null;
                    logoImage = Image.createImage("/icon/lylogo.png");
                    // Each step moves the clip's corner up and left by 1 and grows it by 2, so it
                    // stays centered. On a 176-wide screen x starts at 88, and after 88 steps the
                    // clip is 176 wide.
                    while (x > 0) {

                        bufferGraphics.setClip(x, y, width, height);
                        bufferGraphics.drawImage(logoImage, 6, 56,
                                                 Graphics.LEFT | Graphics.TOP);
                        repaint();
                        serviceRepaints();
                        x--;
                        y--;
                        width += 2;
                        height += 2;
                        PigRun.sleep(25);
                    }
                  //拉伸动画    
                    PigRun.sleep(70);
                    // The full-screen clip is restored before the background covers the logo, so
                    // the whole screen is repainted.
                    bufferGraphics.setClip(0, 0, 176, 208);
                    bufferGraphics.drawImage(backImage, 0, 0,
                                             Graphics.TOP | Graphics.LEFT);
                    logoImage = null;
                    runX = 0;
                    phase = 1;
                   //动画后的音 乐切换 
                    PigRun.menuMusic.stop(); //动画结束后，选择界面的冒泡音乐 开始
                    // Stopping and playing again restarts the music as the run-in begins.
                    PigRun.menuMusic.play();

                } else if (phase == 1) {
                    // The runner moves right and the pig left by 6 pixels per tick.
                    bufferGraphics.drawImage(backImage, 0, 0,
                                             Graphics.TOP | Graphics.LEFT);
                    bufferGraphics.drawImage(runningImage, runX, runY,
                                             Graphics.TOP | Graphics.RIGHT); 
                   // 贴跑动起来的猪
                    bufferGraphics.drawImage(piggyImage, pigX, pigY,
                                             Graphics.TOP | Graphics.LEFT); 
                   //    贴猪图像到 x, y 位置 

                    runX += 6; //跑动图像坐标变化 
                    pigX -= 6;
                    // Starting from runX 0, it reaches 162 after 27 ticks, the first multiple of 6
                    // at or above 158. The pig is then at 176 - 162 = 14.
                    if (runX >= 158) {
                        phase = 2;
                    }
                } else if (phase == 2) {
                    // For 30 ticks, ticks with timer % 10 below 4 draw only the background and
                    // hide the sprites, so they blink in groups of 10.
                    if (timer < 30) {
                        if (timer % 10 < 4) {
                            bufferGraphics.drawImage(backImage, 0, 0,
                                                     Graphics.TOP | Graphics.LEFT);
                        } else {
                            bufferGraphics.drawImage(runningImage, runX, runY,
                                                     Graphics.TOP | Graphics.RIGHT);
                            bufferGraphics.drawImage(piggyImage, pigX, pigY,
                                                     Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        // After the blink, the menu is placed at -40, just off screen, ready to
                        // slide in.
                        phase = 3;
                        menuX = -40;
                        // Marks the intro as done, the same flag the constructor takes for a
                        // return from the game.
                        resumed = true;
                        menuState = 2;
                    }
                    timer++;
                } else if (phase == 3) {
                    bufferGraphics.drawImage(backImage, 0, 0,
                                             Graphics.TOP | Graphics.LEFT);
                   // 跑动的猪动画 
                    bufferGraphics.drawImage(runningImage, runX, runY,
                                             Graphics.TOP | Graphics.RIGHT);

                  //    贴猪图像到 x, y 位置 
                    bufferGraphics.drawImage(piggyImage, pigX, pigY,
                                             Graphics.TOP | Graphics.LEFT);
                    // Bounds are set before the step, so the menu is drawn at the old x. From -40
                    // in steps of 5 it first reaches at least 18 at 20, after 12 ticks.
                    PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40); //菜单向右滑入
                    menuX += 5;
                    if (menuX >= 18) {
                        phase = 4; //菜单窜出结束
                    }
                } else if (phase == 4) {
                    // Steady state: the scene is redrawn each tick at its final positions, with no
                    // movement.
                    bufferGraphics.drawImage(backImage, 0, 0,
                                             Graphics.TOP | Graphics.LEFT);
                    bufferGraphics.drawImage(runningImage, runX, runY,
                                             Graphics.TOP | Graphics.RIGHT);
                    bufferGraphics.drawImage(piggyImage, pigX, pigY,
                                             Graphics.TOP | Graphics.LEFT);
                    PigRun.instance.mainMenu.setBounds(menuX, menuY, 40, 40);
                }
                // Phase 0 repaints during its reveal as well, so this covers every phase.
                repaint();
                Thread.sleep(100);
                frame++;
                // Wrapping to 101 instead of 0 keeps frame % 10 and frame % 5 continuous: 30001
                // and 101 both end in 1.
                if (frame > 30000) {
                    frame = 101;
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Restarts the animation thread after help closes. Setting frame to 0 restarts the blink
     * timing while phase and positions stay as they were.
     */
    public void restart() {
        frame = 0;
        running = true;
        new Thread(this).start();

    }

}
