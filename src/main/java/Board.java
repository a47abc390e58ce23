public final class Board
{

    public Board()
    {
        white = new int[25];
        black = new int[25];
        moves = new Move[4];
        for(int i = 0; i < 4; i++)
            moves[i] = new Move();

        reset();
    }

    private void swapSquares(int first, int second)
    {
        int i = white[first];
        white[first] = white[second];
        white[second] = i;
        i = black[first];
        black[first] = black[second];
        black[second] = i;
    }

    public final void flipBoard()
    {
        for(int i = 0; i < 24; i++)
        {
            int c = white[i];
            white[i] = black[i];
            black[i] = c;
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
            white[i] = 0;
            black[i] = 0;
        }

        white[11] = 15;
        black[23] = 15;
    }

    public final void copyFrom(Board o)
    {
        for(int i = 0; i < 25; i++)
        {
            black[i] = o.black[i];
            white[i] = o.white[i];
        }

        isBlack = o.isBlack;
        moveCount = 0;
    }

    public final void setBlackTurn(boolean isB)
    {
        isBlack = isB;
        moveCount = 0;
    }
    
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

    public final boolean bearOffFrom(int fromSquare, DiceRoll dice)
    {
        if(isBlack)
        {
            int i = fromSquare;
            while(black[i] == 0 && i > 0) 
				i--;
            if(black[i] > 0 && dice.consume(-1, fromSquare))
            {
                black[i]--;
                moves[moveCount].from = fromSquare;
                moves[moveCount].to = -1;
                moveCount++;
                return true;
            }
        } 
		else
        {
            int j = fromSquare;
            while(white[j] == 0 && j < 23) 
				j++;
            if(white[j] > 0 && dice.consume(24, fromSquare))
            {
                white[j]--;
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
    	
        if(isBlack)
        {
            if(from >= 0 && black[from] == 0)
				return false;
            //сбитые фишки (ячейка 24) ходят первыми
            if(black[24] > 0)
				from = 24;
        }
        else
        {
            if(from >= 0 && white[from] == 0)
				return false;
            if(from == -1 && white[24] == 0) 
				return false;
        }
        if(!dice.consume(from, to))
            return false;
        moves[moveCount].from = from;
        moves[moveCount].to = to;
	moveCount++;
        
        if(from == -1 || isBlack && black[24] > 0)
            from = 24;
        if(isBlack)
        {
            black[from]--;
            black[to]++;
            //одиночная фишка соперника сбивается в ячейку 24
            if(white[to] == 1)
            {
                white[to]--;
                white[24]++;
            }
        } 
		else
        {
            white[from]--;
            white[to]++;
            if(black[to] == 1)
            {
                black[to]--;
                black[24]++;
            }
        }
        lastRemaining = dice.remainingPips;
        return true;
    }

    public final boolean allInHome()
    {
        int c = 0;
        if(isBlack)
        {
            for(int i = 6; i < 25; i++)
                c += black[i];

        } else
        {
            for(int j = 0; j < 18; j++)
                c += white[j];

            c += white[24];
        }
        if(c == 0)
            return true;
        else
            return false;
    }

    public final int countCheckers()
    {
        int c = 0;
        if(isBlack)
        {
            for(int i = 0; i < 25; i++)
                c += black[i];

        } else
        {
            for(int j = 0; j < 25; j++)
                c += white[j];

        }
        return c;
    }

    public final int score()
    {
        return evaluate();
    }

    private int evaluate()
    {
        int s = 0;
        int ownHome = 0;
        int o = 0;
        if(isBlack)
        {
            for(int i = 0; i < 24; i++)
            {
                s += (23 - i) * black[i];
                ownHome += black[i];
                o += white[i];
                if(black[i] == 1)
                    s -= 15 - o;
            }

            s += 100 * white[24];
            s += 100 * (15 - ownHome);
            s -= 1000 * black[24];
        } else
        {
            for(int j = 0; j < 24; j++)
            {
                s += j * white[j];
                ownHome += black[j];
                o += white[j];
                if(white[j] == 1)
                    s -= 15 - ownHome;
            }

            s += 100 * black[24];
            s += 100 * (15 - o);
            s -= 1000 * white[24];
        }
        s -= 1000 * lastRemaining;
        return s;
    }

    public int white[];
    public int black[];
    public boolean isBlack;
    public Move moves[];
    public int moveCount;
    private int lastRemaining;
}
