/*
 * Shows a splash image sized to the screen, with a progress bar below it, while the app's images
 * load one per tick. Once every image has loaded it reports code 2.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen {
   private int loadedSteps = 0;
   private Image splashImage;
   private int progressPercent = 0;

   public LoadingScreen() {
      String size = "0";
      // The thresholds pick the largest splash that fits: a 120x120 screen gets "10" and loads
      // /splash10.png, and a screen under 80 on either side keeps "0".
      if (super.width >= 80 && this.height >= 80) {
         size = "8";
      }

      if (super.width >= 100 && this.height >= 100) {
         size = "10";
      }

      if (super.width >= 127 && this.height >= 128) {
         size = "12";
      }

      try {
         this.splashImage = Image.createImage((new StringBuffer()).append("/splash").append(size).append(".png").toString());
      } catch (IOException e) {
      }

      // The registry is cleared and refilled before tick starts loading images by index.
      this.appRef.images.clear();
      this.appRef.images.registerImages();
      this.appRef.splashImage = this.splashImage;
   }

   public final void paint(Graphics graphics) {
      this.paintBackground(graphics);
      this.drawSplash(graphics);
      this.drawProgressBar(graphics);
   }

   private void drawSplash(Graphics graphics) {
      if (this.splashImage != null) {
         int x = (super.width - this.splashImage.getWidth()) / 2;
         int y = (this.height - this.splashImage.getHeight()) / 2;
         graphics.drawImage(this.splashImage, x, y, 20);
      }
   }

   private void drawProgressBar(Graphics graphics) {
      int barWidth = super.width - 10;
      int barY = this.height - 14;
      graphics.setColor(16777215);
      graphics.fillRect(5, barY, barWidth, 7);
      graphics.setColor(0);
      graphics.drawRect(5, barY, barWidth, 7);
      // The black fill grows over the white bar with progressPercent. On a 128-wide screen the bar
      // is 118 px, so 50% fills 59 px.
      graphics.fillRect(5, barY, barWidth * this.progressPercent / 100, 7);
   }

   public final void tick() {
      int stepCount = this.app.images.count();
      this.app.images.loadImage(this.loadedSteps);
      ++this.loadedSteps;
      if (this.loadedSteps == stepCount) {
         this.appRef.handleKey(2);
      }

      // With 8 images, three ticks give 37, because integer division drops the fraction.
      this.progressPercent = this.loadedSteps * 100 / stepCount;
   }
}
