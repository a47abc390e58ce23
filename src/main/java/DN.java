import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the MIDlet. startApp creates the MainGameCanvas, calls launch with this MIDlet,
 * attaches the Menu and Exit commands, and makes the canvas the current display. commandAction
 * routes those two commands to openMenu and exitGame. destroyApp clears the display.
 */
public class DN extends MIDlet implements CommandListener
{

    public DN()
    {
        // Command type 1 is Command.SCREEN; both commands have priority 3.
        menuCommand = new Command("Меню", 1, 3);
        exitCommand = new Command("Выход", 1, 3);
    }
    
    public final void startApp()
    {
        gameScreen = new MainGameCanvas();
        gameScreen.launch(this);
        gameScreen.addCommand(menuCommand);
        gameScreen.addCommand(exitCommand);
        gameScreen.setCommandListener(this);
        Display display = Display.getDisplay(this);
        display.setCurrent(gameScreen);
    }

    public final void pauseApp()
    {}

    public final void destroyApp(boolean flag)
    {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command command, Displayable d)
    {
        if(command == menuCommand)
        {
            gameScreen.openMenu();
            return;
        }
        if(command == exitCommand)
            gameScreen.exitGame();
    }

    private Command menuCommand;
    private Command exitCommand;
    private MainGameCanvas gameScreen;
}
