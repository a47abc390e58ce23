import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class Screen{

	/** Ссылка на приложение */
	public GameApp app=GameApp.getInstance();
	
	/** Ссылка на джава мобайл дисплей */
	public Display display;
	
	/** Ссылка на GameApp */
	public GameApp appRef;
	
	/** Флаг необходимости перерисовки */
	public boolean needsRedraw;
	
	/** Счетчик тиков */
	public int frames;
	
	/** Размеры */
	public int width,height;
	
	/**
	 * Size and display are copied when the screen is built, so later changes on GameApp are not
	 * seen.
	 */
	public Screen(){
		needsRedraw=true;
		frames=0;
		width=app.width;
		height=app.height;
		display=app.display;
		appRef=app;
	}
	
	/**
	 * Forces a repaint and restarts the tick count.
	 */
	public void resetState(){
		needsRedraw=true;
		frames=0;
	}
	
	/** Событие таймера */
	public void tick(){
		frames++;
	}
	
	public void onKey(int k){}

	/** Закрасить задник цветом */
	public final void paintBackground(Graphics g){
		g.setColor(0xCCFF66);
		g.fillRect(0,0,width,height);
	}

	/** Закрасить задник и нарисовать заставку по центру */
	public final void paintSplash(Graphics g){
		paintBackground(g);
		if(appRef.splashImage!=null){
			// Centres the splash; a null splash leaves only the background.
			int x=(width-appRef.splashImage.getWidth())/2;
			int y=(height-appRef.splashImage.getHeight())/2;
			g.drawImage(appRef.splashImage, x, y, Graphics.TOP|Graphics.LEFT);
		}
	}

	/** Показать логотип (заставку) */
	public final void paintLogo(Graphics g){
		paintSplash(g);
	}
	/** Текст с черной обводкой */
	public static void drawOutlinedText(Graphics g,
			String string, int x, int y, int color){
		// Eight black copies at one-pixel offsets form the outline, then the text is drawn in
		// color on top. x is the horizontal centre.
		g.setColor(0x000000);
		g.drawString(string, x-1, y, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x+1, y, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x, y-1, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x, y+1, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x-1, y-1, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x+1, y-1, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x-1, y+1, Graphics.HCENTER|Graphics.TOP);
		g.drawString(string, x+1, y+1, Graphics.HCENTER|Graphics.TOP);
		g.setColor(color);
		g.drawString(string, x, y, Graphics.HCENTER|Graphics.TOP);
	}
	/**
	 * Стандартно отображает на экране слово Gfx Mode
	 */
	public void paint(final Graphics g){
		// Default for screens that do not override paint.
		g.setColor(0x00FF00);
		g.fillRect(0, 0, width, height);
		g.setColor(0x000000);
		g.drawString("Gfx Mode", width/2, height/2, Graphics.HCENTER | Graphics.TOP);
	}
}
