/**
 * Holds one roll of two dice; doubles fill all four slots with the same value, and each slot has
 * its own unused flag, alongside remainingPips and diceCount. Dice are spent only through consume,
 * which turns a move's distance into dice used. copyFrom and swapDice let the search replay the
 * same roll in either order.
 */
public final class DiceRoll extends GameHolder
{
	
    public DiceRoll()
    {
    	//простой генератор кубиков
        dice = new int[4];
        unused = new boolean[4];
        leftDieBlack = false;
        rightDieBlack = false;
        // Rolling in the constructor relies on game, which the GameHolder constructor has already
        // set.
        roll();
    }

    public final void copyFrom(DiceRoll o)
    {
        for(int i = 0; i < 4; i++)
        {
            dice[i] = o.dice[i];
            unused[i] = o.unused[i];
            doubles = o.doubles;
            remainingPips = o.remainingPips;
            diceCount = o.diceCount;
        }

    }
    //меняет местами первые два кубика
    public final void swapDice()
    {
        // Only the values are swapped and the unused flags stay as they are, so this is done
        // before any die is spent, as findBestMove does right after copyFrom.
        int t = dice[0];
        dice[0] = dice[1];
        dice[1] = t;
    }

    public final boolean hasUnusedDie()
    {
        for(int i = 0; i < 4; i++)
            if(unused[i])
                return true;

        return false;
    }

    public final boolean isUnused(int i)
    {
        return unused[i];
    }

    public final void roll()
    {
        doubles = false;
        dice[0] = game.random.nextInRange(1, 6);
        dice[1] = game.random.nextInRange(1, 6);
        unused[0] = unused[1] = true;
        if(dice[0] == dice[1])
        {
            doubles = true;
            dice[2] = dice[3] = dice[0];
            unused[2] = unused[3] = true;
        } else
        {
            // Slots 2 and 3 are marked used for non-doubles, so hasUnusedDie and consume skip
            // their old values.
            unused[2] = unused[3] = false;
        }
        if(doubles)
        {
            diceCount = 4;
            // For example, double 3s give 12 pips across 4 dice.
            remainingPips = dice[0] * 4;
        } else
        {
            diceCount = 2;
            remainingPips = dice[0] + dice[1];
        }
    }
    //списывает кубики под ход на заданное число пунктов
    public final boolean consume(int from, int to)
    {
        // The guard on remainingPips also stops the sum case after one die is spent. With dice 2
        // and 5, a distance of 5 uses die 1 and a distance of 7 uses both. After the 2 is spent
        // only 5 pips remain, so a distance of 7 is rejected.
        int pips = Math.abs(to - from);
        if(remainingPips < pips)
            return false;
        if(!doubles)
        {
            if(unused[0] && dice[0] == pips)
            {
                unused[0] = false;
                diceCount--;
                remainingPips -= pips;
                return true;
            }
            if(unused[1] && dice[1] == pips)
            {
                unused[1] = false;
                diceCount--;
                remainingPips -= pips;
                return true;
            }
            if(dice[0] + dice[1] == pips)
            {
                unused[0] = unused[1] = false;
                diceCount -= 2;
                remainingPips -= pips;
                return true;
            } else
            {
                return false;
            }
        }
        // With doubles the distance must be a whole number of dice, which are cleared in slot
        // order; for example double 4s and a distance of 8 clear slots 0 and 1 and leave 8 pips.
        if(pips % dice[0] > 0)
            return false;
        int c = pips / dice[0];
        diceCount -= c;
        remainingPips -= pips;
        for(int i = 0; i < 4 && c > 0; i++)
            if(unused[i])
            {
                unused[i] = false;
                c--;
            }

        return true;
    }

    public int dice[];
    public boolean unused[];
    public boolean doubles;
    public int remainingPips;
    public int diceCount;
    public boolean leftDieBlack;
    public boolean rightDieBlack;
}
