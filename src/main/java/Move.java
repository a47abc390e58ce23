/** Сделанный ход: откуда и куда (-1 - фишка снята) */
public final class Move
{
    /**
     * Indices match the board arrays: moveChecker(23, 20) records 23 and 20.
     */
    public int from;
    public int to;
}
