/**
 * A fixed-capacity list of move pairs stored in two parallel arrays of 100 entries. AiSearch uses
 * count as a stack top, pushing with add and popping by decrementing count directly. mirror
 * converts points between the board's two twelve-point-rotated views.
 */
public final class MoveList
{

    public MoveList()
    {
        count = 0;
        depth = 0;
        fromSquares = new int[100];
        toSquares = new int[100];
    }

    public final void reset()
    {
        count = 0;
    }

    public final void add(int from, int t)
    {
        this.fromSquares[count] = from;
        toSquares[count] = t;
        count++;
    }

    public final void copyFrom(MoveList o)
    {
        count = o.count;
        depth = o.depth;
        // Only the first count entries are copied; later slots keep whatever they held before.
        for(int i = 0; i < count; i++)
        {
            fromSquares[i] = o.fromSquares[i];
            toSquares[i] = o.toSquares[i];
        }

    }

    /**
     * Points 0–11 move up by twelve and points 12–23 move down by twelve, matching
     * Board.flipBoard; for example 5 becomes 17 and 20 becomes 8. Slot 24 is returned unchanged.
     */
    private static int mirrorPoint(int x)
    {
        if(x >= 0 && x <= 5)
            return x + 12;
        if(x >= 6 && x <= 11)
            return x + 12;
        if(x >= 12 && x <= 17)
            return x - 12;
        if(x >= 18 && x <= 23)
            return x - 12;
        else
            return x;
    }

    public final void mirror()
    {
        for(int i = 0; i < count; i++)
        {
            if(fromSquares[i] >= 0)
                fromSquares[i] = mirrorPoint(fromSquares[i]);
            if(toSquares[i] >= 0)
                toSquares[i] = mirrorPoint(toSquares[i]);
        }

    }

    public int count;
    public int depth;
    public int fromSquares[];
    public int toSquares[];
}
