import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameApp{
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	static private GameApp instance=new GameApp();
	
	public MIDlet midlet;
	public Display display;
	public MainGameCanvas screenManager;
	public int width=128, height=128;
	
	/** Альтернативное оформление (ресурсы из папки fc) */
	public boolean alternateTheme=false;
	public SeedRandom random=new SeedRandom();
	/** Изображения из ресурсов JAR-формата */
	public ImageCache images=new ImageCache();
	public SettingsStore settings=null;
	/** Набор фишек и игровое поле */
	public Board board=null;
	/** Расположение точек для рисования фишек */
	public BoardView boardView=null;
	/** Значения кубиков */
	public DiceRoll dice=null;
	/** Текущее изображение заставки */
	public Image splashImage=null;
	
	public int level=1;
	
	public boolean started=false;
	
	private GameApp(){
	}
	
	/** Единственный экземпляр */
	public static GameApp getInstance(){
		return instance;
	}
	
	/** Инициализация игровых объектов */
	public final void initGame(){
		// BoardView reads images in its field initializers, so the image cache must be registered
		// and loaded before this runs. Settings are loaded after the game objects exist.
		settings=new SettingsStore();
		board=new Board();
		boardView=new BoardView();
		dice=new DiceRoll();
		settings.load();
	}
	
	/** Обновление игровых объектов */
	public final void updateGame(){
		// Every call rewrites the whole record store.
		settings.save();
	}
	
	/** Кнопка была нажата */
	public final void handleKey(int key){
		// screenManager must be set before any key arrives.
		screenManager.dispatchCommand(key);
	}
}
