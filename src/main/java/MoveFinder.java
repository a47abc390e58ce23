/**
 * Определяет доступные для двигания фишки и проверяет, доступны ли они.
 *
 */
public final class MoveFinder extends GameHolder {
    /**
     * Result list, cleared and rebuilt on each planMoves call.
     */
    public MoveList moves = new MoveList();
    /**
     * Indexed by die face 1 to 6, so each distinct value is tried once even when a double leaves
     * four unused dice.
     */
    private boolean[] seen = new boolean[7];

    public final void planMoves(Board board, DiceRoll dice) {
        this.moves.reset();
        for (int i = 0; i < 7; ++i) this.seen[i] = false;
        // While blackPoints[24] holds pieces, only entry moves from -1 to 24 - roll are listed,
        // and only where whitePoints has fewer than two pieces.
        if (board.blackPoints[24] > 0) {
            for (int i = 0; i < 4; ++i) {
                if (dice.isUnused(i)) {
                    int rollnum = dice.dice[i];
                    if (!this.seen[rollnum]) {
                        this.seen[rollnum] = true;
                        if (board.whitePoints[24 - rollnum] < 2)
                            this.moves.add(-1, 24 - rollnum);
                    }
                }
            }
        } else {
            // Highest index from 0 to 5 that holds a piece, used for bearing off.
            int maxSource = 0;
            for (int i = 0; i < 6; ++i)
                if (board.blackPoints[i] > 0) maxSource = i;
            for (int i = 0; i < 4; ++i) {
                if (dice.isUnused(i)) {
                    int rollnum = dice.dice[i];
                    if (!this.seen[rollnum]) {
                        this.seen[rollnum] = true;
                        for (int currentMove = 0; currentMove < 24; ++currentMove) {
                            boolean inRange = true;
                            if (board.blackPoints[currentMove] <= 0) inRange = false;
                            // Moving below 0 needs allInHome. From the highest occupied point, any
                            // larger roll bears off; from lower points, only an exact roll to -1
                            // does. Example: roll 4 from point 2 with maxSource 5 targets -2 and
                            // is rejected.
                            if (currentMove - rollnum < 0) {
                                if (board.allInHome()) {
                                    if (currentMove < maxSource)
                                        if (currentMove - rollnum < -1) inRange = false;
                                } else {
                                    inRange = false;
                                }
                            }
                            // On the board, even a single whitePoints piece blocks the target.
                            if ((inRange) && (currentMove - rollnum >= 0) && (board.whitePoints[currentMove - rollnum] > 0))
                                inRange = false;
                            if (inRange) this.moves.add(currentMove, currentMove - rollnum);
                        }
                    }
                }
            }
        }
    }
}
