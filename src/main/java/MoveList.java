public final class MoveList
{

    public MoveList()
    {
        count = 0;
        depth = 0;
        from = new int[100];
        to = new int[100];
    }

    public final void reset()
    {
        count = 0;
    }

    public final void add(int from, int t)
    {
        this.from[count] = from;
        to[count] = t;
        count++;
    }

    public final void copyFrom(MoveList o)
    {
        count = o.count;
        depth = o.depth;
        for(int i = 0; i < count; i++)
        {
            from[i] = o.from[i];
            to[i] = o.to[i];
        }

    }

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
            if(from[i] >= 0)
                from[i] = mirrorPoint(from[i]);
            if(to[i] >= 0)
                to[i] = mirrorPoint(to[i]);
        }

    }

    public int count;
    public int depth;
    public int from[];
    public int to[];
}
