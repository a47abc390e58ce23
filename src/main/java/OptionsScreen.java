import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A three-item options menu: back, difficulty level and a system entry. On every redraw the level
 * label is rewritten from appRef.level. FIRE on back passes code 3 and FIRE on the system entry
 * passes 911. FIRE on the level cycles it 0→1→2→0 and calls updateGame. tick passes code 10 after
 * more than 200 ticks without a key.
 */
public final class OptionsScreen extends Screen
{

    public OptionsScreen()
    {
        selected = 0;
        items = (new String[] {
            "назад", "уровень:", "система"
        });
        idleTicks = 0;
    }

    public final void resetState()
    {
        needsRedraw = true;
        idleTicks = 0;
    }

    public final void paint(Graphics g)
    {
        if(!needsRedraw)
            return;
        needsRedraw = false;
        // A level outside 0–2 leaves the label as it was last set.
        switch(appRef.level)
        {
        default:
            break;

        case 0: // '\0'
            items[1] = "уровень: простой";
            break;

        case 1: // '\001'
            items[1] = "уровень: средний";
            break;

        case 2: // '\002'
            items[1] = "уровень: сложный";
            break;
        }
        Font f = g.getFont();
        int itemH = f.getHeight() + 4;
        // Same layout as the main menu: centred when everything fits, otherwise scrolled so the
        // selection starts at mid-height.
        int y = height / 2 - selected * itemH;
        if(items.length * itemH < height)
            y = (height - items.length * itemH) / 2;
        paintLogo(g);
        for(int i = 0; i < items.length; i++)
        {
            // The selected item is filled black, with a white border and white text.
            g.setColor(0xffcc99);
            if(selected == i)
                g.setColor(0);
            g.fillRect(10, y, width - 20, itemH - 2);
            g.setColor(0);
            if(selected == i)
                g.setColor(0xffffff);
            g.drawRect(10, y, width - 20, itemH - 2);
            g.setColor(0);
            if(selected == i)
                g.setColor(0xffffff);
            g.drawString(items[i], width / 2, y + 1, 17);
            y += itemH;
        }

    }

    public final void onKey(int k)
    {
        switch(k)
        {
        case Canvas.UP:
            if(selected > 0)
                selected--;
            break;

        case Canvas.DOWN:
            if(selected < items.length - 1)
                selected++;
            break;

        case Canvas.FIRE:
            switch(selected)
            {
            case 0: // '\0'
                appRef.handleKey(3);
                // Each FIRE branch repeats the idle reset and redraw request itself before
                // returning early.
                idleTicks = 0;
                needsRedraw = true;
                System.gc();
                return;

            case 1: // '\001'
                // For example, level 2 goes to 3 and wraps back to 0.
                appRef.level++;
                if(appRef.level > 2)
                    appRef.level = 0;
                appRef.updateGame();
                idleTicks = 0;
                needsRedraw = true;
                System.gc();
                return;

            case 2: // '\002'
                appRef.handleKey(911);
                break;
            }
            idleTicks = 0;
            needsRedraw = true;
            System.gc();
            return;
        }
        idleTicks = 0;
        needsRedraw = true;
        System.gc();
    }

    public final void tick()
    {
        idleTicks++;
        if(idleTicks > 200)
            appRef.handleKey(10);
    }

    private int selected;
    private String items[];
    private int idleTicks;
}
