/*
 * Shows a centred image on a black background with a white text line at the top and another near
 * the bottom. After 60 ticks it asks the screen manager for command 1, which MainGameCanvas
 * answers by opening the loading screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdScreen extends Screen {
   /**
    * Counts ticks since construction; tick compares it against 60.
    */
   private int frameCount = 0;
   private Image adImage;

   public AdScreen() {
      String name = "096x065";
      String[] monoSizes = new String[]{"101x080", "128x128"};
      String[] colorSizes = new String[]{"096x065", "101x080", "128x128", "128x160", "132x176", "165x220", "176x208", "176x220", "208x320"};
      if (this.display.isColor()) {
         name = "096x065";
         if (super.width >= 101 && this.height >= 80) {
            name = "101x080";
         }

         if (super.width >= 127 && this.height >= 127) {
            name = "128x128";
         }

         if (super.width >= 127 && this.height >= 160) {
            name = "128x160";
         }

         if (super.width >= 132 && this.height >= 176) {
            name = "132x176";
         }

         name = "c." + name;
      } else {
         name = "101x80";
         if (super.width >= 128 && this.height >= 128) {
            name = "128x128";
         }

         name = "b." + name;
      }

      (new StringBuffer()).append("/ad/").append(name).append(".png");
      name = "/pf.png";

      // A failed load leaves adImage null, so drawAdImage draws nothing and only the two text
      // lines appear.
      try {
         this.adImage = Image.createImage(name);
      } catch (IOException e) {
      }

   }

   public final void paint(Graphics graphics) {
      // The black background and the image are painted only while needsRedraw is set, but the two
      // text lines are drawn again on every call.
      if (this.needsRedraw) {
         graphics.setColor(0);
         graphics.fillRect(0, 0, super.width, this.height);
         this.drawAdImage(graphics);
         this.needsRedraw = false;
      }

      // 16777215 is 0xFFFFFF, which is white. Anchor 17 is HCENTER|TOP, so each string is centred
      // on the given x.
      graphics.setColor(16777215);
      graphics.drawString("www.mobile-games.example", super.width / 2, 2, 17);
      graphics.drawString("тысячи java-игр", super.width / 2, this.height - 20, 17);
   }

   private void drawAdImage(Graphics graphics) {
      if (this.adImage != null) {
         // Centres the image. Anchor 20 is TOP|LEFT, so x and y give its top-left corner; a
         // 96-pixel-wide image on a 128-wide screen lands at x 16.
         int x = (super.width - this.adImage.getWidth()) / 2;
         int y = (this.height - this.adImage.getHeight()) / 2;
         graphics.drawImage(this.adImage, x, y, 20);
      }
   }

   public final void tick() {
      ++this.frameCount;
      // The test uses equality, not >=, so command 1 is sent only once. With one tick per paint
      // and a 50 ms repaint loop, this takes roughly three seconds.
      if (this.frameCount == 60) {
         this.app.screenManager.dispatchCommand(1);
      }

   }
}
