/*
 * Plays the whole game end to end. A daemon thread boots MicroEmulator without a window. Each job
 * then steers the live app through the shared GameApp singleton: it injects game-action key
 * presses and soft commands, and polls screenManager.currentScreen until the expected screen class
 * shows up. Jobs run in name order in one emulator session, so helpers such as menu() cope with
 * whatever screen the previous job left. Dice are forced by rerolling the shared DiceRoll through
 * RulesTest.roll until the wanted pair comes up. Private fields are read by reflection to check
 * text layout and scroll state.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Игра целиком: MIDlet DN в MicroEmulator без окна, по заданию на каждый тест (по порядку имён). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * The same instance the running MIDlet updates; jobs read its screenManager, board, dice and
     * level while the emulator thread changes them.
     */
    static final GameApp app = GameApp.getInstance();

    /**
     * Runs once and does not wait for startup; every job polls for the state it needs instead.
     */
    @BeforeClass
    public static void startEmulator() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // With "--rms memory", saved settings outlive a MIDlet restart inside this run,
                // which exitSavesLevel relies on.
                Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "DN"});
            }
        });
        // A daemon thread does not keep the JVM alive once JUnit finishes.
        t.setDaemon(true);
        t.start();
    }

    interface Cond { boolean ok(); }

    /**
     * Polls every 5 ms for up to 30 s, then fails with the given description. The condition is
     * checked before the deadline, so one that turns true at the last poll still passes.
     */
    static void await(String what, Cond c) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) fail("не дождались: " + what);
            Thread.sleep(5);
        }
    }

    /**
     * Null before the screen manager exists; instanceof checks on the result are then simply
     * false.
     */
    static Screen screen() {
        return app.screenManager == null ? null : app.screenManager.currentScreen;
    }

    /**
     * Waits until the current screen is an instance of c and returns it cast, e.g.
     * await(MainMenu.class) returns the menu screen.
     */
    static <T> T await(final Class<T> c) throws InterruptedException {
        await(c.getName(), new Cond() { public boolean ok() { return c.isInstance(screen()); } });
        return c.cast(screen());
    }

    /**
     * getDeclaredField sees only fields declared on the object's exact runtime class, not
     * inherited ones; a wrong name throws NoSuchFieldException.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Maps a Canvas game action (UP, DOWN, FIRE, ...) to this device's key code and feeds it to
     * the canvas as a key press.
     */
    static void press(int gameAction) {
        app.screenManager.keyPressed(app.screenManager.getKeyCode(gameAction));
    }

    /** Экранная команда DN, которая стоит на холсте */
    static void command(String name) throws Exception {
        Command c = (Command) get(app.midlet, name);
        // getCommands is reached by reflection to prove the command is really attached to the
        // canvas, so a screen that does not offer the command fails the job.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        assertTrue(name, ((Vector) m.invoke(app.screenManager)).contains(c));
        ((CommandListener) app.midlet).commandAction(c, app.screenManager);
    }

    /** Пункт главного меню: вверх до упора, вниз index раз, выбор */
    static void menu(int index) throws Exception {
        // From any other screen the Menu soft command is used first.
        if (!(screen() instanceof MainMenu)) command("menuCommand");
        await(MainMenu.class);
        // Four UPs reach the top from any item in use (indices 0 to 4), so index counts from the
        // first item.
        for (int i = 0; i < 4; i++) press(Canvas.UP);
        for (int i = 0; i < index; i++) press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    /** Экран с бросающимися кубиками (игрока или компьютера, по leftDieBlack) */
    static BoardScreen rolling(final boolean dark) throws InterruptedException {
        // A frames count under 15 admits only a board screen early in its animation, so a board
        // left from an earlier roll is not taken for a new one.
        await("бросок", new Cond() { public boolean ok() {
            Screen s = screen();
            return s instanceof BoardScreen && s.frames < 15 && ((BoardScreen) s).leftDieBlack == dark; } });
        return (BoardScreen) screen();
    }

    /** Новая игра, первым ходит игрок (белые) или компьютер; ждём первый бросок хода */
    static void newGame(boolean white) throws Exception {
        menu(0);
        rolling(false);
        // 5-2 puts the higher die first, which job03 reads as white (the player) starting; 2-5
        // makes black, the computer, start.
        if (white) RulesTest.roll(app.dice, 5, 2); else RulesTest.roll(app.dice, 2, 5);
        // Key 8 dismisses the "who starts" message.
        await(GameOverScreen2.class).onKey(8);
        rolling(!white);
    }

    /** Старт MIDlet'а: реклама, загрузка, меню; команда Меню на первых двух не действует */
    static void started() throws Exception {
        // Records each new screen class in order and presses Menu on every screen that is not the
        // menu. The final list must be Ad, Loading, Menu: if Menu skipped a screen, that screen
        // would be missing from the list.
        List<Class<?>> seen = new ArrayList<Class<?>>();
        long end = System.currentTimeMillis() + 30000;
        while (seen.isEmpty() || seen.get(seen.size() - 1) != MainMenu.class) {
            Screen s = screen();
            // A class is appended only when it differs from the last one, so repeated polls of one
            // screen add it once.
            if (s != null && (seen.isEmpty() || seen.get(seen.size() - 1) != s.getClass())) {
                seen.add(s.getClass());
                if (!(s instanceof MainMenu)) command("menuCommand");
            }
            // More than three distinct screens, or 30 s, means startup went wrong.
            assertTrue("старт затянулся: " + seen, seen.size() < 4 && System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList(AdScreen.class, LoadingScreen.class, MainMenu.class), seen);
    }

    static void restart() throws Exception {
        // The old MIDlet is kept so that the wait can tell the relaunched instance from it.
        final Object old = app.midlet;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        await("перезапуск", new Cond() { public boolean ok() { return app.midlet != old && screen() instanceof AdScreen; } });
        started();
    }

    static void ended(Object midlet) throws InterruptedException {
        final Object m = midlet;
        // Done once the emulator reports a different current MIDlet, or none.
        await("конец MIDlet'а", new Cond() { public boolean ok() { return MIDletBridge.getCurrentMIDlet() != m; } });
    }

    @Test
    public void job01StartLoadsImagesAndOpensMenu() throws Exception {
        await("холст", new Cond() { public boolean ok() { return screen() != null; } });
        started();
        // All 32 images are loaded; the listed keys are spot checks by name.
        assertEquals(32, app.images.count());
        for (String k : new String[] {"bm", "wm", "wtu", "wtd", "btu", "btd", "bar", "wrb3", "brb0", "wb6", "bb1", "curu1", "curd2", "3dr"})
            assertNotNull(k, app.images.getImage(k));
        assertNotNull(app.boardView);
    }

    @Test
    public void job02MenuKeysAndJoystick() throws Exception {
        await(MainMenu.class);
        for (int i = 0; i < 4; i++) press(Canvas.UP);
        press(Canvas.DOWN);
        // Digit keys act like the joystick: 8 moves down, 2 moves back up and 5 selects. The
        // cursor thus ends on item 1, the rules text.
        app.screenManager.keyPressed('8');
        app.screenManager.keyPressed('2');
        app.screenManager.keyPressed('5');
        TextScreen t = await(TextScreen.class);
        assertTrue(((String) get(t, "text")).startsWith("Длинные нарды."));
        press(Canvas.FIRE);
        await(MainMenu.class);
    }

    @Test
    public void job03NewGameOpeningRoll() throws Exception {
        menu(0);
        final BoardScreen b = rolling(false);
        // Opening position: all 15 checkers of each colour on their start points.
        assertEquals(15, app.board.blackPoints[23]);
        assertEquals(15, app.board.whitePoints[11]);
        RulesTest.roll(app.dice, 4, 4);
        // A 4-4 double is forced and left to animate past frame 25. The next check requires the
        // same board screen to restart its animation rather than announce who starts.
        await("дубль", new Cond() { public boolean ok() { return b.frames >= 25; } });
        await("переброс", new Cond() { public boolean ok() { return screen() == b && b.frames < 25 || screen() instanceof GameOverScreen2; } });
        assertSame("дубль бросается снова", b, screen());
        GameOverScreen2 o = await(GameOverScreen2.class);
        // After the reroll, black starts when the first die is lower, e.g. 2-5 gives "ЧЁРНЫЕ
        // НАЧИНАЮТ".
        boolean black = app.dice.dice[0] < app.dice.dice[1];
        assertFalse(app.dice.doubles);
        assertEquals(black ? "ЧЁРНЫЕ НАЧИНАЮТ" : "БЕЛЫЕ НАЧИНАЮТ", o.message);
        o.onKey(8);
        rolling(black);
        // A computer start goes straight to move animation, a player start to target selection.
        // The raw cast lets the two different Class types share one conditional.
        await(black ? (Class) MoveAnimationScreen.class : TargetSelectScreen.class);
    }

    @Test
    public void job04PlayerMovesPicksBackAndPasses() throws Exception {
        newGame(true);
        RulesTest.roll(app.dice, 5, 3);
        await(TargetSelectScreen.class);
        press(Canvas.FIRE);                 // фишка с 23
        // Picking a checker up already removes it from the point: 15 becomes 14.
        assertEquals(14, app.board.blackPoints[23]);
        press(Canvas.FIRE);                 // на 18 (пятёрка)
        press(Canvas.FIRE);                 // фишка с 18
        press(Canvas.RIGHT);
        // A checker lifted from 18 and dropped there again leaves the five used and only the three
        // to play.
        press(Canvas.FIRE);                 // обратно на 18
        assertEquals(1, app.board.blackPoints[18]);
        press(Canvas.FIRE);
        press(Canvas.FIRE);                 // с 18 на 15 (тройка): ход окончен
        rolling(true);
        assertEquals(14, app.board.blackPoints[23]);
        assertEquals(0, app.board.blackPoints[18]);
        assertEquals(1, app.board.blackPoints[15]);

        newGame(true);
        // Single white checkers on 22 and 21 block both dice from 23 (23-1, 23-2), and the sum 3
        // can pass through neither. The player has no move and the turn goes to the computer
        // untouched.
        app.board.whitePoints[22] = app.board.whitePoints[21] = 1;
        RulesTest.roll(app.dice, 1, 2);
        rolling(true);                      // ходить нечем: ход переходит к компьютеру
        assertEquals(15, app.board.blackPoints[23]);
    }

    @Test
    public void job05ComputerMoves() throws Exception {
        newGame(false);
        RulesTest.roll(app.dice, 3, 5);
        MoveAnimationScreen m = await(MoveAnimationScreen.class);
        rolling(false);
        assertEquals(2, m.moves.count);
        // pips adds up the distance each white checker has moved from start point 11: 11-i on
        // points 0..11, 35-i on points 12..23. A 3-5 turn must therefore total 8.
        int sum = 0, pips = 0;
        for (int i = 0; i < 24; i++) {
            sum += app.board.whitePoints[i];
            pips += app.board.whitePoints[i] * (i < 12 ? 11 - i : 35 - i);
        }
        assertEquals(15, sum);
        assertEquals(8, pips);
        assertFalse(app.board.isBlack);
    }

    @Test
    public void job06EndOfGame() throws Exception {
        newGame(true);
        // A single black checker on point 2 is borne off with the 5-3 roll, ending the game for
        // the player.
        Arrays.fill(app.board.blackPoints, 0);
        app.board.blackPoints[2] = 1;
        RulesTest.roll(app.dice, 5, 3);
        await(TargetSelectScreen.class);
        press(Canvas.FIRE);
        press(Canvas.FIRE);                 // снять с доски
        assertEquals("БЕЛЫЕ ВЫИГРАЛИ", await(GameOverScreen.class).message);
        // No key is pressed, so the result screen must lead back to the menu by itself.
        await(MainMenu.class);

        newGame(false);
        Arrays.fill(app.board.whitePoints, 0);
        // The computer's last checker goes off on its own turn; this time the result screen is
        // left through the Menu command.
        app.board.whitePoints[12] = 1;
        RulesTest.roll(app.dice, 5, 3);
        assertEquals("ЧЁРНЫЕ ВЫИГРАЛИ", await(GameOverScreen.class).message);
        command("menuCommand");
        await(MainMenu.class);
    }

    static String[] lines(final TextScreen t) throws Exception {
        await("перенос", new Cond() { public boolean ok() {
            // Reflection errors count as not ready. state 2 is the point at which the wrapped
            // lines array is read.
            try { return ((Integer) get(t, "state")) == 2; } catch (Exception e) { return false; } } });
        return (String[]) get(t, "lines");
    }

    /** Вверх не дальше первой строки, вниз не дальше последней, выбор закрывает */
    static void scrollsAndCloses(Screen s, String[] lines) throws Exception {
        press(Canvas.UP);
        assertEquals(0, get(s, "scrollLine"));
        // lines.length+1 presses overshoot by one, so scrollLine must stop at the last index.
        for (int i = 0; i <= lines.length; i++) press(Canvas.DOWN);
        assertEquals(lines.length - 1, get(s, "scrollLine"));
        press(Canvas.FIRE);
    }

    @Test
    public void job07RulesWrapAndScroll() throws Exception {
        menu(1);
        TextScreen t = await(TextScreen.class);
        String[] lines = lines(t);
        assertEquals("Длинные нарды.", lines[0]);
        assertEquals("", lines[1]);
        // Every wrapped line fits the screen width minus 4 pixels in the default font, and the
        // blank second line is kept.
        for (String l : lines) assertTrue(l, Font.getDefaultFont().stringWidth(l) <= app.width - 4);
        scrollsAndCloses(t, lines);
        await(MainMenu.class);
    }

    @Test
    public void job08About() throws Exception {
        menu(3);
        assertEquals("Разработчик игры:", lines(await(TextScreen.class))[0]);
        press(Canvas.FIRE);
        await(MainMenu.class);
    }

    @Test
    public void job09SettingsLevelCycles() throws Exception {
        menu(2);
        OptionsScreen o = await(OptionsScreen.class);
        // Two UPs reach the top and one DOWN lands on item 1, the level entry.
        press(Canvas.UP);
        press(Canvas.UP);
        press(Canvas.DOWN);
        String[] names = {"простой", "средний", "сложный"};
        for (int i = 0; i < 3; i++) {
            int next = (app.level + 1) % 3;
            press(Canvas.FIRE);
            assertEquals(next, app.level);
            await("перерисовка", new Cond() { public boolean ok() { return !screen().needsRedraw; } });
            assertEquals("уровень: " + names[next], ((String[]) get(o, "items"))[1]);
            // A different level is set in memory and then settings are reloaded, so only the value
            // FIRE saved can bring back next. For example 0 becomes 1 after FIRE, 2 is set, and
            // load() must return 1.
            app.level = (next + 1) % 3;
            app.settings.load();
            assertEquals("сохранён", next, app.level);
        }
        // Item 0 leads back to the main menu.
        press(Canvas.UP);
        press(Canvas.FIRE);
        await(MainMenu.class);
    }

    @Test
    public void job10SystemInfo() throws Exception {
        menu(2);
        await(OptionsScreen.class);
        // Item 3 opens the system information screen, whose lines are laid out from the start
        // without waiting for wrapping.
        for (int i = 0; i < 3; i++) press(Canvas.DOWN);
        press(Canvas.FIRE);
        InfoScreen s = await(InfoScreen.class);
        String[] lines = (String[]) get(s, "lines");
        assertTrue(lines[0].startsWith("MemTotal: "));
        assertEquals("Screen: " + app.width + "x" + app.height, lines[2]);
        assertTrue(lines[3].startsWith("Sys.config: "));
        scrollsAndCloses(s, lines);
        await(OptionsScreen.class);
    }

    /** Выход (пункт меню или экранная команда) сохраняет уровень, следующий старт его читает */
    static void exitSavesLevel(int level, String exitCommand) throws Exception {
        app.level = level;
        Object midlet = app.midlet;
        if (exitCommand == null) menu(4); else command(exitCommand);
        ended(midlet);
        // The level is changed after exit, so only the stored value can restore it on restart.
        app.level = (level + 1) % 3;
        restart();
        assertEquals(level, app.level);
    }

    @Test
    public void job11LevelPersistsOverMenuExit() throws Exception {
        exitSavesLevel(2, null);
    }

    @Test
    public void job12SoftExitSaves() throws Exception {
        exitSavesLevel(0, "exitCommand");
    }

    @Test
    public void job13MenuCommandFromGame() throws Exception {
        newGame(true);
        await(TargetSelectScreen.class);
        command("menuCommand");
        await(MainMenu.class);
    }

    @Test
    public void job14OrderText() throws Exception {
        // Command code 97 goes straight to the screen manager; the job checks the exact raw text,
        // # characters included.
        app.screenManager.dispatchCommand(97);
        TextScreen t = await(TextScreen.class);
        assertEquals("Хочешь заказать полную версию игры?#Отправь SMS с кодом##На номер###OK", get(t, "text"));
        press(Canvas.FIRE);
        await(MainMenu.class);
    }
}
