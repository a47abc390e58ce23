/*
 * Keeps a key-to-image registry in three parallel Vectors that share one index. registerImages
 * records keys and resource paths, loadImage(i) decodes the path at i and appends the result, and
 * getImage looks images up by key. Images must be loaded in index order, from 0 up to count() - 1,
 * so each image lands at its key's index. Looking up a key whose image is not yet loaded makes
 * Vector.elementAt throw an index exception.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Реестр игровых изображений, загружаемых из ресурсов.
 *
 */
public final class ImageCache {
    private Vector keys = new Vector();
    private Vector paths = new Vector();
    private Vector images = new Vector();
    /**
     * Must be set before registerImages, which reads alternateTheme from it.
     */
    public GameApp game;

    public final void registerImages() {
        String s = "fm";
        // Only the first seven keys get the theme folder prefix ("fm", or "fc" for the alternate
        // theme). The remaining keys use their own name as a path at the resource root.
        if (this.game.alternateTheme) s = "fc";
        this.addKeyPath("bm", new StringBuffer().append(s).append("/bm").toString());
        this.addKeyPath("wm", new StringBuffer().append(s).append("/wm").toString());
        this.addKeyPath("wtu", new StringBuffer().append(s).append("/wtu").toString());
        this.addKeyPath("wtd", new StringBuffer().append(s).append("/wtd").toString());
        this.addKeyPath("btu", new StringBuffer().append(s).append("/btu").toString());
        this.addKeyPath("btd", new StringBuffer().append(s).append("/btd").toString());
        this.addKeyPath("bar", new StringBuffer().append(s).append("/bar").toString());
        // Registers 7 + 8 + 12 + 5 = 32 entries, so count() returns 32 after one call on empty
        // vectors.
        for (int i = 0; i < 4; ++i) {
            this.addKey(new StringBuffer().append("wrb").append(i).toString());
            this.addKey(new StringBuffer().append("brb").append(i).toString());
        }
        for (int i = 1; i < 7; ++i) {
            this.addKey(new StringBuffer().append("wb").append(i).toString());
            this.addKey(new StringBuffer().append("bb").append(i).toString());
        }
        this.addKey("curu1");
        this.addKey("curu2");
        this.addKey("curd1");
        this.addKey("curd2");
        this.addKey("3dr");
    }

    /**
     * Empties all three vectors together, so later registrations and loads start again from index
     * 0.
     */
    public final void clear() {
        this.keys.removeAllElements();
        this.paths.removeAllElements();
        this.images.removeAllElements();
    }

    public final int count() {
        return this.keys.size();
    }

    private void addKey(String key) {
        this.keys.addElement(key);
        this.paths.addElement(key);
    }

    private void addKeyPath(String key, String path) {
        this.keys.addElement(key);
        this.paths.addElement(path);
    }

    /**
     * Example: path "fm/bm" loads "/fm/bm.png". When loading fails, null is still appended, which
     * keeps later images on their keys' indexes.
     */
    public final void loadImage(int i) {
        String s = (String) this.paths.elementAt(i);
        Image img = null;
        try { img = Image.createImage(new StringBuffer().append("/").append(s).append(".png").toString());
        } catch (IOException e) {}
        this.images.addElement(img);
    }

    /**
     * Linear search where the first matching key wins. An unknown key returns null.
     */
    public final Image getImage(String key) {
        for (int i = 0; i < this.count(); ++i) {
            if (key.equals(this.keys.elementAt(i)))
                return (Image) this.images.elementAt(i);
        }
        return null;
    }
}
