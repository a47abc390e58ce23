/*
 * Unit tests for the rules under the game, run without the emulator. They cover how DiceRoll
 * accepts moves, which moves MoveFinder plans, and how Board moves, hits and bears off. They also
 * check that flipBoard agrees with MoveList.mirror and that AiSearch plays only moves MoveFinder
 * would offer. Index 24 holds bar checkers, a from of -1 in planned moves means the bar, and
 * negative targets mean bearing off. Other tests reuse roll() to force dice.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** Правила, на которых стоят ходы: кубики, поиск ходов, доска, поворот доски, ход компьютера. */
public class RulesTest {

    /** Бросает, пока не выпадет a и b: остальные поля кубиков ставит сам roll() */
    static DiceRoll roll(DiceRoll d, int a, int b) {
        // Loops until the exact ordered pair comes up, about 36 tries on average for any pair.
        do d.roll(); while (d.dice[0] != a || d.dice[1] != b);
        return d;
    }

    static Board empty() {
        Board b = new Board();
        // Filling whole arrays also clears index 24, the bar.
        Arrays.fill(b.whitePoints, 0);
        Arrays.fill(b.blackPoints, 0);
        b.setBlackTurn(true);
        return b;
    }

    static String moves(Board b, DiceRoll d) {
        MoveFinder f = new MoveFinder();
        f.planMoves(b, d);
        String s = "";
        // Planned moves as space-separated "from>to" pairs, e.g. "23>18", in MoveFinder's order.
        for (int i = 0; i < f.moves.count; i++) s += " " + f.moves.fromSquares[i] + ">" + f.moves.toSquares[i];
        return s.trim();
    }

    @Test
    public void diceConsume() {
        DiceRoll d = roll(new DiceRoll(), 3, 5);
        // With 3-5: 23→14 is 9, more than 8; 23→19 is 4, neither a die nor the sum. 23→20 plays
        // the three and leaves 5; 20→17 would replay the three, 20→12 needs 8, and 20→15 uses the
        // five.
        assertFalse("больше, чем выпало", d.consume(23, 14));
        assertFalse("ни кубик, ни сумма", d.consume(23, 19));
        assertTrue(d.consume(23, 20));
        assertFalse(d.isUnused(0));
        assertEquals(5, d.remainingPips);
        assertFalse("кубик уже сыгран", d.consume(20, 17));
        assertFalse("больше, чем осталось", d.consume(20, 12));
        assertTrue(d.consume(20, 15));
        assertFalse(d.hasUnusedDie());

        assertTrue("сумма двух", roll(d, 3, 5).consume(23, 15));
        assertFalse(d.hasUnusedDie());

        // A 4-4 double gives 16 pips, and 23→15 uses 8. 15→12 is not a multiple of 4, 15→3 needs
        // 12 of the 8 left, and 15→7 finishes the roll.
        assertTrue("дубль на два хода", roll(d, 4, 4).consume(23, 15));
        assertEquals(8, d.remainingPips);
        assertFalse("не кратно", d.consume(15, 12));
        assertFalse("больше, чем осталось", d.consume(15, 3));
        assertTrue(d.consume(15, 7));
        assertFalse(d.hasUnusedDie());
    }

    @Test
    public void planMoves() {
        DiceRoll d = roll(new DiceRoll(), 3, 5);
        Board b = new Board();
        b.setBlackTurn(true);
        b.whitePoints[20] = 1;
        // With white on 20 the three from 23 is refused, and only the five is listed.
        assertEquals("на пункт соперника нельзя", "23>18", moves(b, d));

        b.blackPoints[24] = 1;
        b.whitePoints[21] = 2;
        // A checker on the bar must enter first: from 24 the five reaches 19, while the three
        // would land on 21, held by two white checkers.
        assertEquals("сначала с бара, не на два чужих", "-1>19", moves(b, d));

        b = empty();
        b.blackPoints[2] = b.blackPoints[10] = 1;
        // The checker on 10 is outside home, so nothing may be borne off; only its two moves are
        // listed.
        assertEquals("снимать, пока не все дома, нельзя", "10>7 10>5", moves(b, d));

        b = empty();
        b.blackPoints[1] = b.blackPoints[3] = 1;
        // With 2-5, 1 goes off exactly with the two, and 3 moves 3→1. The oversized five bears off
        // only from 3, the highest occupied point.
        assertEquals("с младшего пункта лишним очком только с высшего", "1>-1 3>1 3>-2", moves(b, roll(d, 2, 5)));
    }

    @Test
    public void boardMovesAndBearsOff() {
        DiceRoll d = roll(new DiceRoll(), 3, 5);
        Board b = empty();
        b.blackPoints[23] = 2;
        b.whitePoints[20] = 1;
        assertFalse("пустой пункт", b.moveChecker(10, 5, d));
        assertTrue(b.moveChecker(23, 20, d));
        assertEquals(1, b.blackPoints[20]);
        // The hit white single is moved to white's bar, index 24.
        assertEquals("одиночная сбита", 1, b.whitePoints[24]);
        assertEquals(23, b.moves[0].from);
        assertEquals(20, b.moves[0].to);
        assertEquals(1, b.moveCount);

        b = empty();
        b.blackPoints[24] = b.blackPoints[23] = 1;
        // Asked for 23→19, the board moves the bar checker instead: 24-5=19, and 23 keeps its
        // checker.
        assertTrue(b.moveChecker(23, 19, roll(d, 3, 5)));
        assertEquals("с бара первой", 0, b.blackPoints[24]);
        assertEquals(1, b.blackPoints[23]);
        assertFalse(b.allInHome());

        b = empty();
        b.blackPoints[1] = b.blackPoints[3] = 1;
        assertTrue(b.allInHome());
        b.blackPoints[6] = 1;
        // Point 6 lies outside home, so home here is points 0..5.
        assertFalse(b.allInHome());
        b.blackPoints[6] = 0;
        roll(d, 2, 5);
        assertFalse("нет кубика", b.bearOffFrom(2, d));
        // The five is played from 3, the highest occupied point, leaving only the checker on 1.
        assertTrue("пятёркой с высшего", b.bearOffFrom(4, d));
        assertEquals(0, b.blackPoints[3]);
        assertEquals(1, b.countCheckers());
        assertTrue(b.bearOffFrom(1, d));
        assertEquals(0, b.countCheckers());
    }

    @Test
    public void flipBoardMatchesMirror() {
        Board b = new Board();
        b.blackPoints[20] = 2;
        b.whitePoints[5] = 1;
        b.whitePoints[24] = 1;
        Board f = new Board();
        f.copyFrom(b);
        f.flipBoard();
        MoveList m = new MoveList();
        // Each point paired with -1 shows how mirror maps from-squares and keeps -1 targets.
        for (int p = 0; p < 24; p++) m.add(p, -1);
        m.mirror();
        for (int p = 0; p < 24; p++) {
            // A white checker on p must appear as black on mirror(p), and the other way round.
            assertEquals(b.whitePoints[p], f.blackPoints[m.fromSquares[p]]);
            assertEquals(b.blackPoints[p], f.whitePoints[m.fromSquares[p]]);
            assertEquals("снятие остаётся снятием", -1, m.toSquares[p]);
        }
        assertEquals("сбитая переходит к другому цвету", 1, f.blackPoints[24]);
        // Flipping twice restores both arrays exactly.
        f.flipBoard();
        assertArrayEquals(b.whitePoints, f.whitePoints);
        assertArrayEquals(b.blackPoints, f.blackPoints);
    }

    @Test
    public void aiPlaysOnlyLegalMoves() {
        Board b = empty();
        b.whitePoints[11] = 10;
        b.whitePoints[9] = b.whitePoints[20] = 2;
        b.whitePoints[5] = 1;
        b.blackPoints[23] = 9;
        b.blackPoints[7] = 3;
        b.blackPoints[18] = 2;
        b.blackPoints[14] = 1;
        DiceRoll d = new DiceRoll();
        MoveList out = new MoveList();
        for (int i = 0; i < 36; i++) {
            // i covers all 36 ordered pairs, e.g. i=13 gives 3-2.
            roll(d, i / 6 + 1, i % 6 + 1);
            b.setBlackTurn(false);
            new AiSearch().findBestMove(b, d, out);
            assertTrue(out.count > 0);
            Board f = new Board();
            f.copyFrom(b);
            f.setBlackTurn(true);
            // The AI moves white. Copying, flipping and mirroring put its moves into black's
            // frame, where MoveFinder can list the legal ones.
            f.flipBoard();
            out.mirror();
            for (int k = 0; k < out.count; k++) {
                String move = out.fromSquares[k] + ">" + out.toSquares[k];
                assertTrue(d.dice[0] + "-" + d.dice[1] + ": " + move, (" " + moves(f, d) + " ").contains(" " + move + " "));
                // Each move is applied before the next is checked, so later moves are judged on
                // the updated position.
                f.tryMove(out.fromSquares[k], out.toSquares[k], d);
            }
        }
    }
}
