import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A five-item menu. UP and DOWN move the selection, FIRE passes the selected item's code to
 * appRef.handleKey, and the star key passes 10. Every key resets the idle counter and marks the
 * menu for redraw, and paint draws only when that flag is set. tick passes code 10 after more than
 * 200 ticks without a key.
 */
public final class MainMenu extends Screen
{

    public MainMenu()
    {
        selected = 0;
        items = (new String[] {
            "новая игра", "правила", "настройки", "о компании", "выход"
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
        Font f = g.getFont();
        int itemH = f.getHeight() + 4;
        // When all items fit, the list is centred vertically; otherwise it scrolls so the selected
        // item starts at mid-height. For example, with itemH 16 and height 120, five items take 80
        // pixels, so y = 20.
        int y = height / 2 - selected * itemH;
        if(items.length * itemH < height)
            y = (height - items.length * itemH) / 2;
        paintSplash(g);
        for(int i = 0; i < items.length; i++)
        {
            g.setColor(0xcccccc);
            // The selected item gets a darker grey fill and white text.
            if(selected == i)
                g.setColor(0x666666);
            g.fillRect(10, y, width - 20, itemH - 2);
            g.setColor(0);
            if(selected == i)
                g.setColor(0);
            g.drawRect(10, y, width - 20, itemH - 2);
            g.setColor(0);
			//цвет надписи
            if(selected == i)
                g.setColor(0xffffff);
            // Anchor 17 is TOP|HCENTER, so the text is centred on the screen's midline.
            g.drawString(items[i], width / 2, y + 1, 17);
            y += itemH;
        }
    }

    public final void onKey(int k)
    {
        switch(k)
        {
        case Canvas.UP:
            // The selection is clamped at both ends rather than wrapping, which keeps it within
            // 0–4.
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
            default:
                break;

            case 0: // '\0'
                appRef.handleKey(11);
                break;

            case 1: // '\001'
                appRef.handleKey(14);
                break;

            case 2: // '\002'
                appRef.handleKey(13);
                break;

            case 3: // '\003'
                appRef.handleKey(96);
                break;

            case 4: // '\004'
                appRef.handleKey(0);
                break;
            }
            break;

        case Canvas.KEY_STAR:
            appRef.handleKey(10);
            break;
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
        if(appRef.random.nextInRange(0, 1000) == 1999)
            appRef.handleKey(10);
    }

    private int selected;
    private String items[];
    private int idleTicks;
}
