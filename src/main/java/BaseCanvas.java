/*
 * Hosts the active Screen on a MIDP canvas. launch copies the display size and colour flag into
 * the shared GameApp, allocates an off-screen buffer, runs the onStart hook and starts a thread
 * that requests a repaint every 50 ms. Each paint renders the current screen into the buffer,
 * copies the buffer to the display and then calls the screen's tick, so game logic advances once
 * per painted frame. Key presses are turned into game actions and forwarded to the screen's onKey.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BaseCanvas extends Canvas implements Runnable {
   public int width;
   public int height;
   private Image buffer;
   public Screen currentScreen = null;
   public GameApp engine = GameApp.getInstance();

   public final void launch(MIDlet midlet) {
      this.engine.midlet = midlet;
      this.engine.display = Display.getDisplay(this.engine.midlet);
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.engine.width = this.width;
      this.engine.height = this.height;
      this.engine.alternateTheme = this.engine.display.isColor();
      // Gives the image registry a back-reference to the engine.
      this.engine.images.game = this.engine;
      this.buffer = Image.createImage(this.width, this.height);
      // Subclasses choose the first screen here, as MainGameCanvas does. It runs before the
      // repaint thread starts, so the first paint already has a screen to draw.
      this.onStart();
      new Thread(this).start();
   }

   public void onStart() {
   }

   public final void run() {
      while(true) {
         this.repaint();

         try {
            // The 50 ms sleep caps requests at about 20 per second. An interrupt is ignored and
            // the loop never exits.
            Thread.sleep(50L);
         } catch (InterruptedException e) {
         }
      }
   }

   public final void paint(Graphics graphics) {
      Graphics target = graphics;
      // With a buffer, the screen draws off-screen and the finished frame is copied in a single
      // drawImage, so no partly drawn frame is shown.
      if (this.buffer != null) {
         target = this.buffer.getGraphics();
      }

      if (this.currentScreen != null) {
         this.currentScreen.paint(target);
      } else {
         graphics.setColor(16711680);
         graphics.fillRect(0, 0, this.width, this.height);
         graphics.setColor(0);
         graphics.drawString("Gfx Manager", this.width / 2, this.height / 2, 17);
      }

      if (this.buffer != null) {
         graphics.drawImage(this.buffer, 0, 0, 20);
      }

      // tick runs after the frame has been shown, so a screen's counters change between two paints
      // rather than during one.
      if (this.currentScreen != null) {
         this.currentScreen.tick();
      }
   }

   private void forwardKey(int key) {
      if (this.currentScreen != null) {
         this.currentScreen.onKey(key);
      }

   }

   public final void keyPressed(int keyCode) {
      // Directional and fire game actions are forwarded as the Canvas constants themselves, which
      // is what screens compare against in onKey.
      switch(this.getGameAction(keyCode)) {
      case UP:
         this.forwardKey(UP);
         return;
      case LEFT:
         this.forwardKey(LEFT);
         return;
      case RIGHT:
         this.forwardKey(RIGHT);
         return;
      case DOWN:
         this.forwardKey(DOWN);
         return;
      case FIRE:
         this.forwardKey(FIRE);
         return;
      default:
         // number keys map to directions, diagonals send two directions
         switch(keyCode) {
         case KEY_STAR:
            this.forwardKey(KEY_STAR);
            return;
         default:
            return;
         case KEY_NUM1:
            this.forwardKey(UP);
            this.forwardKey(LEFT);
            return;
         case KEY_NUM2:
            this.forwardKey(UP);
            return;
         case KEY_NUM3:
            this.forwardKey(UP);
            this.forwardKey(RIGHT);
            return;
         case KEY_NUM4:
            this.forwardKey(LEFT);
            return;
         case KEY_NUM5:
            this.forwardKey(FIRE);
            return;
         case KEY_NUM6:
            this.forwardKey(RIGHT);
            return;
         case KEY_NUM7:
            this.forwardKey(DOWN);
            this.forwardKey(LEFT);
            return;
         case KEY_NUM8:
            this.forwardKey(DOWN);
            return;
         case KEY_NUM9:
            this.forwardKey(DOWN);
            this.forwardKey(RIGHT);
            return;
         }
      }
   }
}
