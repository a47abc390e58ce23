/**
 * Base class that caches GameApp.getInstance() in game at construction, giving subclasses shared
 * access to it.
 */
public class GameHolder
{

    public GameHolder()
    {
        game = GameApp.getInstance();
    }

    public GameApp game;
}
