/*
 * Redraws the board with a blinking caption that the caller sets, then hands code 23 to handleKey
 * on FIRE or once more than 200 ticks have passed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen2 extends Screen {
   public String message = "GAME OVER";

   public final void paint(Graphics graphics) {
      // Redraws only on ticks 1, 11, 21 and so on. The colour alternates each time: cyan (65535)
      // on tick 1, red (16711680) on tick 11, cyan again on tick 21.
      if (this.frames % 10 == 1) {
         this.paintLogo(graphics);
         this.appRef.boardView.drawBoard(graphics, this.appRef.board);
         int color = 65535;
         if (this.frames / 10 % 2 == 1) {
            color = 16711680;
         }

         Screen.drawOutlinedText(graphics, this.message, super.width / 2, this.height / 2 - 5, color);
      }

   }

   public final void onKey(int key) {
      switch(key) {
      // FIRE has no break, so it also falls through to System.gc.
      case Canvas.FIRE:
         this.appRef.handleKey(23);
      default:
         System.gc();
      }
   }

   public final void tick() {
      ++this.frames;
      if (this.frames > 200) {
         this.appRef.handleKey(23);
      }

   }
}
