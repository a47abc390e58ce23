import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Saves the difficulty level and the started flag as ints after a leading marker of 10. readFrom
 * applies the values only when that marker matches; otherwise game is left unchanged. An
 * IOException quietly ends the read or write, so a partial read can set the level without setting
 * started.
 */
public final class SettingsStore extends Storage
{
    //просто хранение настроек в файлике 
    public SettingsStore()
    {}

    public final void readFrom(DataInputStream i)
    {
        try
        {
            int magic = i.readInt();
            if(magic == 10)
            {
                game.level = i.readInt();
                // Any positive value counts as started.
                game.started = i.readInt() > 0;
            }
        }
        catch(IOException ioex)
        {
            return;
        }
    }

    public final void writeTo(DataOutputStream o)
    {
        try
        {
            o.writeInt(10);
            o.writeInt(game.level);
            // started is stored as 1 or 0 to match the positive check in readFrom.
            if(game.started)
                o.writeInt(1);
            else
                o.writeInt(0);
        }
        catch(IOException ioex)
        {
            return;
        }
    }
}
