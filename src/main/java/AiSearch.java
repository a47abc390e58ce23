/**
 * Searches depth-first through every sequence of checker steps the current roll allows and keeps
 * the sequence whose final position scores highest. findBestMove copies the caller's board, flips
 * it so the search always plays as black, and runs searchFrom once with the dice as rolled. For
 * non-doubles it runs searchFrom a second time with the two dice swapped. It then mirrors the
 * winning moves back into the caller's point numbering. searchFrom saves board and dice per ply in
 * parallel arrays, so each sibling branch starts from the same state and the caller's state is
 * restored on return.
 */
public final class AiSearch extends GameHolder
{

    public AiSearch()
    {
        bestScore = 0;
        board = new Board();
        dice = new DiceRoll();
        bestMoves = new MoveList();
        currentMoves = new MoveList();
        boards = new Board[5];
        diceStates = new DiceRoll[5];
        moveSets = new MoveFinder[5];
        nodeCount = 0;
        for(int i = 0; i < 5; i++)
        {
            boards[i] = new Board();
            diceStates[i] = new DiceRoll();
            moveSets[i] = new MoveFinder();
        }

    }

    public final void findBestMove(Board board, DiceRoll dice, MoveList out)
    {
        bestMoves.reset();
        nodeCount = 0;
        // Starting far below normal evaluation scores means the first leaf reached normally
        // becomes the best line.
        bestScore = -999999;
        this.board.copyFrom(board);
        // flipBoard swaps the colours and rotates the points by twelve, which is why the result
        // must be mirrored back at the end.
        this.board.flipBoard();
        this.board.isBlack = true;
        this.dice.copyFrom(dice);
        currentMoves.reset();
        searchFrom(0);
        // With doubles all four dice are equal, so a swapped pass would repeat the same search.
        if(!dice.doubles)
        {
            this.dice.copyFrom(dice);
            this.dice.swapDice();
            currentMoves.reset();
            searchFrom(0);
        }
        // mirror moves each non-negative point by twelve, undoing the flip; negative bear-off
        // targets are left as they are.
        bestMoves.mirror();
        out.copyFrom(bestMoves);
    }

    private void applyStep(int from, int to)
    {
        // A negative target encodes a bear-off whose point is from - to - 1; for example from 3 to
        // -1 gives point 3, and from 3 to -2 gives point 4.
        if(to < 0)
        {
            board.bearOffFrom(from - to - 1, dice);
            return;
        } else
        {
            board.moveChecker(from, to, dice);
            return;
        }
    }

    private void searchFrom(int ply)
    {
        // These snapshots are what the loop below reloads before each branch, and what the last
        // two lines restore before returning.
        boards[ply].copyFrom(board);
        diceStates[ply].copyFrom(dice);
        // A line also ends when no die is left unused or the move planner finds no legal step.
        boolean terminal = ply == 5;
        if(!terminal && !dice.hasUnusedDie())
            terminal = true;
        if(!terminal)
        {
            moveSets[ply].planMoves(board, dice);
            if(moveSets[ply].moves.count == 0)
                terminal = true;
        }
        if(terminal)
        {
            // Noise makes play weaker on lower levels: level 0 adds up to ±200, level 1 up to
            // ±100, and every level adds ±10. The strict comparison keeps the earlier line on
            // ties.
            int s = board.score();
            if(game.level == 0)
                s += game.random.nextInRange(-200, 200);
            if(game.level == 1)
                s += game.random.nextInRange(-100, 100);
            s += game.random.nextInRange(-10, 10);
            nodeCount++;
            if(s > bestScore)
            {
                bestScore = s;
                bestMoves.copyFrom(currentMoves);
            }
        } else
        {
            for(int i = 0; i < moveSets[ply].moves.count; i++)
            {
                int from = moveSets[ply].moves.fromSquares[i];
                int to = moveSets[ply].moves.toSquares[i];
                // Dice and board are reloaded for each sibling, because the previous branch's
                // recursive call left its own changes in them.
                dice.copyFrom(diceStates[ply]);
                board.copyFrom(boards[ply]);
                currentMoves.add(from, to);
                applyStep(from, to);
                searchFrom(ply + 1);
                // currentMoves works as a stack: push before recursing, pop after it.
                currentMoves.count--;
            }

        }
        dice.copyFrom(diceStates[ply]);
        board.copyFrom(boards[ply]);
    }

    private int bestScore;
    private Board board;
    private DiceRoll dice;
    private MoveList bestMoves;
    private MoveList currentMoves;
    /**
     * Per-ply scratch state, indexed by ply.
     */
    private Board boards[];
    private DiceRoll diceStates[];
    private MoveFinder moveSets[];
    private int nodeCount;
}
