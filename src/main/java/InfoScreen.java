/*
 * Collects memory figures, screen size and several platform properties once, at construction, into
 * an array of text lines. It then paints them as a scrollable list. UP and DOWN move the first
 * visible line, and FIRE sends command 13 to the screen manager. Painting happens only while
 * needsRedraw is set, and onKey sets it after every key.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends Screen {
    private int scrollLine = 0;
    private String[] lines;

    public InfoScreen() {
        this.collectSystemInfo();
    }

    private void collectSystemInfo() {
        Runtime runtime = Runtime.getRuntime();
        Vector strings = new Vector();
        // Runs a collection first, so the free-memory figure reflects the heap after collection.
        runtime.gc();
        long total = runtime.totalMemory();
        strings.addElement(new StringBuffer().append("MemTotal: ").append(total).toString());
        long free = runtime.freeMemory();
        strings.addElement(new StringBuffer().append("MemFree: ").append(free).toString());
        strings.addElement(new StringBuffer().append("Screen: ").append(super.width).append("x").append(super.height).toString());

        // A missing property arrives as null, which StringBuffer.append writes as the text "null".
        String cfg = System.getProperty("microedition.configuration");
        strings.addElement(new StringBuffer().append("Sys.config: ").append(cfg).toString());
        String profiles = System.getProperty("microedition.profiles");
        strings.addElement(new StringBuffer().append("Sys.profiles: ").append(profiles).toString());
        String platform = System.getProperty("microedition.platform");
        strings.addElement(new StringBuffer().append("Sys.platform: ").append(platform).toString());
        String locale = System.getProperty("microedition.locale");
        strings.addElement(new StringBuffer().append("Sys.locale: ").append(locale).toString());
        String encoding = System.getProperty("microedition.encoding");
        strings.addElement(new StringBuffer().append("Sys.encoding: ").append(encoding).toString());

        this.lines = new String[strings.size()];
        strings.copyInto(this.lines);
    }

    /**
     * Draws lines from scrollLine down the screen, each row font height + 2 pixels below the last,
     * until y reaches the screen height. Rows past the last line are drawn as empty strings.
     */
    public final void paint(Graphics g) {
        if (!super.needsRedraw) return;
        super.needsRedraw = false;
        Font font = g.getFont();
        super.paintBackground(g);
        g.setColor(0);
        int y = 2;
        int line = this.scrollLine;
        do {
            String str;
            if (line < this.lines.length) str = this.lines[line];
            else str = "";
            g.drawString(str, 2, y, Graphics.LEFT | Graphics.TOP);
            y += font.getHeight() + 2;
            ++line;
        } while (y < super.height);
    }

    public final void onKey(int key) {
        switch (key) {
            case Canvas.UP:
                if (this.scrollLine > 0) {
                    --this.scrollLine;
                    break;
                }
                break;
            case Canvas.DOWN:
                // Caps scrolling at the last line, so at least one line always stays at the top.
                if (this.scrollLine < this.lines.length - 1) ++this.scrollLine;
                break;
            case Canvas.FIRE:
                super.app.screenManager.dispatchCommand(13);
                break;
        }
        // Set for every key, including unhandled ones, so any key press repaints.
        super.needsRedraw = true;
        System.gc();
    }
}
