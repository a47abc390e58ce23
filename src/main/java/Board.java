/**
 * Holds checker counts for both colours on points 0–23, with slot 24 holding checkers that were
 * hit, and uses isBlack to choose whose side moves and is evaluated. A move first passes through
 * DiceRoll.consume, which checks the distance against the dice before any count changes. Each
 * accepted move is logged in the moves array at moveCount, which copyFrom and setBlackTurn reset
 * to zero. flipBoard converts a position into the opposite side's view. evaluate scores the
 * position heuristically from the side given by isBlack, including a penalty for dice pips left
 * unspent.
 */
public final class Board
{

    public Board()
    {
        whitePoints = new int[25];
        blackPoints = new int[25];
        moves = new Move[4];
        for(int i = 0; i < 4; i++)
            moves[i] = new Move();

        // The start position puts all 15 white checkers on point 11 and all 15 black checkers on
        // point 23.
        reset();
    }

    private void swapSquares(int first, int second)
    {
        int i = whitePoints[first];
        whitePoints[first] = whitePoints[second];
        whitePoints[second] = i;
        i = blackPoints[first];
        blackPoints[first] = blackPoints[second];
        blackPoints[second] = i;
    }

    /**
     * After the colour arrays are swapped, points 0–5 trade places with 12–17 and points 6–11 with
     * 18–23, so each point p moves to p±12 and slot 24 stays put. For example, white checkers on
     * 11 become black checkers on 23.
     */
    public final void flipBoard()
    {
        for(int i = 0; i < 25; i++)
        {
            int c = whitePoints[i];
            whitePoints[i] = blackPoints[i];
            blackPoints[i] = c;
        }

        for(int j = 0; j < 6; j++)
        {
            swapSquares(23 - j, 11 - j);
            swapSquares(12 + j, j);
        }

    }

    public final void reset()
    {
        for(int i = 0; i < 25; i++)
        {
            whitePoints[i] = 0;
            blackPoints[i] = 0;
        }

        whitePoints[11] = 15;
        blackPoints[23] = 15;
    }

    /**
     * moveCount is cleared instead of copied, so the log of recorded moves never carries over from
     * the source board.
     */
    public final void copyFrom(Board o)
    {
        for(int i = 0; i < 25; i++)
        {
            blackPoints[i] = o.blackPoints[i];
            whitePoints[i] = o.whitePoints[i];
        }

        isBlack = o.isBlack;
        moveCount = 0;
    }

    public final void setBlackTurn(boolean isB)
    {
        isBlack = isB;
        moveCount = 0;
    }
    
    /**
     * A negative target encodes a bear-off from point from - to - 1, the same encoding
     * AiSearch.applyStep uses.
     */
    public final void tryMove(int from, int to, DiceRoll dice)
    {
		//отрицательная цель кодирует снятие фишки
        if(to < 0)
        {
            bearOffFrom(from - to - 1, dice);
            return;
        }
        moveChecker(from, to, dice);
    }

    /**
     * Black scans down from fromSquare to the nearest occupied point, stopping at 0, and pays the
     * distance to -1; for example fromSquare 2 costs 3 pips. White scans up, stopping at 23, and
     * pays the distance to 24; for example fromSquare 20 costs 4 pips. The checker removed is the
     * one on the point found, which may differ from fromSquare. On failure the board is left
     * unchanged.
     */
    public final boolean bearOffFrom(int fromSquare, DiceRoll dice)
    {
        if(isBlack)
        {
            int i = fromSquare;
            while(blackPoints[i] == 0 && i > 0) 
				i--;
            if(blackPoints[i] > 0 && dice.consume(-1, fromSquare))
            {
                blackPoints[i]--;
                moves[moveCount].from = fromSquare;
                moves[moveCount].to = -1;
                moveCount++;
                return true;
            }
        } 
		else
        {
            int j = fromSquare;
            while(whitePoints[j] == 0 && j < 23) 
				j++;
            if(whitePoints[j] > 0 && dice.consume(24, fromSquare))
            {
                whitePoints[j]--;
                moves[moveCount].from = fromSquare;
                moves[moveCount].to = -1;
                moveCount++;
                return true;
            }
        }
        return false;
    }


	//ход
    public final boolean moveChecker(int from, int to, DiceRoll dice)
    {
    	
        // For black, a checker waiting in slot 24 forces from to 24, so the dice are charged the
        // distance from 24. For example, entering to point 20 costs 4 pips.
        if(isBlack)
        {
            if(from >= 0 && blackPoints[from] == 0)
				return false;
            //сбитые фишки (ячейка 24) ходят первыми
            if(blackPoints[24] > 0)
				from = 24;
        }
        else
        {
            if(from >= 0 && whitePoints[from] == 0)
				return false;
            // For white, from -1 means entering from slot 24 and is charged as the distance from
            // -1; for example, entering to point 3 costs 4 pips.
            if(from == -1 && whitePoints[24] == 0) 
				return false;
        }
        // The dice are checked before any count changes, so a rejected move leaves both board and
        // log untouched.
        if(!dice.consume(from, to))
            return false;
        moves[moveCount].from = from;
        moves[moveCount].to = to;
	moveCount++;
        
        // The entering origin is mapped onto slot 24 so that the right count is decremented.
        if(from == -1 || isBlack && blackPoints[24] > 0)
            from = 24;
        if(isBlack)
        {
            blackPoints[from]--;
            blackPoints[to]++;
            //одиночная фишка соперника сбивается в ячейку 24
            if(whitePoints[to] == 1)
            {
                whitePoints[to]--;
                whitePoints[24]++;
            }
        } 
		else
        {
            whitePoints[from]--;
            whitePoints[to]++;
            if(blackPoints[to] == 1)
            {
                blackPoints[to]--;
                blackPoints[24]++;
            }
        }
        // The pips left after this move are kept for evaluate, which subtracts 1000 for each one.
        lastRemaining = dice.remainingPips;
        return true;
    }

    /**
     * Black's home is points 0–5, so points 6–23 and slot 24 must all be empty. White's home is
     * 18–23, so points 0–17 and slot 24 must be empty.
     */
    public final boolean allInHome()
    {
        int c = 0;
        if(isBlack)
        {
            for(int i = 6; i < 25; i++)
                c += blackPoints[i];

        } else
        {
            for(int j = 0; j < 18; j++)
                c += whitePoints[j];

            c += whitePoints[24];
        }
        if(c == 0)
            return true;
        else
            return false;
    }

    /**
     * All 25 slots are counted, so hit checkers are included and borne-off checkers are not.
     */
    public final int countCheckers()
    {
        int c = 0;
        if(isBlack)
        {
            for(int i = 0; i < 25; i++)
                c += blackPoints[i];

        } else
        {
            for(int j = 0; j < 25; j++)
                c += whitePoints[j];

        }
        return c;
    }

    public final int score()
    {
        return evaluate();
    }

    /**
     * For black, a checker on point i adds 23 - i, and a lone checker subtracts 15 minus the white
     * checkers counted on points up to i. For example, a lone black checker on 20 with no white
     * checkers on 0–20 nets 3 - 15 = -12. Hit white checkers add 100 each, black checkers off the
     * points add 100 each, and hit black checkers cost 1000 each.
     */
    private int evaluate()
    {
        int s = 0;
        int ownHome = 0;
        int o = 0;
        if(isBlack)
        {
            for(int i = 0; i < 24; i++)
            {
                s += (23 - i) * blackPoints[i];
                ownHome += blackPoints[i];
                o += whitePoints[i];
                if(blackPoints[i] == 1)
                    s -= 15 - o;
            }

            s += 100 * whitePoints[24];
            s += 100 * (15 - ownHome);
            s -= 1000 * blackPoints[24];
        } else
        {
            // In the white branch a checker on point j adds j, a lone white checker's penalty uses
            // the running count of black checkers, and the borne-off bonus comes from white's
            // total on the points.
            for(int j = 0; j < 24; j++)
            {
                s += j * whitePoints[j];
                ownHome += blackPoints[j];
                o += whitePoints[j];
                if(whitePoints[j] == 1)
                    s -= 15 - ownHome;
            }

            s += 100 * blackPoints[24];
            s += 100 * (15 - o);
            s -= 1000 * whitePoints[24];
        }
        s -= 1000 * lastRemaining;
        return s;
    }

    /**
     * Index 24 holds checkers that were hit and must re-enter.
     */
    public int whitePoints[];
    public int blackPoints[];
    public boolean isBlack;
    public Move moves[];
    public int moveCount;
    private int lastRemaining;
}
