/*
 * Shows a scrollable text where '#' breaks lines, holding either the built-in rules text or an
 * order message built from application properties. paint works in three stages: it first shows a
 * wait message, then on the next paint wraps the text with the current font, then draws lines from
 * scrollLine. setText returns to the first stage, so new text is wrapped again. UP and DOWN
 * scroll, and FIRE sends command 3 to the screen manager.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Класс для вывода прокручиваемого текста.
 *
 */
public final class TextScreen extends Screen {
    /**
     * 0 means the wait message is not yet shown, 1 means wrapping is pending, and 2 means the
     * lines are ready.
     */
    private int state = 0;
    private int scrollLine = 0;
    private String text = "";
    private String[] lines;

    public TextScreen() {
        this.loadText();
    }

    public final void setText(String text) {
        this.text = text;
        this.state = 0;
        this.scrollLine = 0;
    }

    /**
     * "##" ends one line and adds an empty one, giving a blank row between paragraphs.
     */
    public final void loadText() {
        this.setText(
                "Длинные нарды.##" +
                        "Первый бросок кубиков определяет перый ход.##" +
                        "Фишки идут против часовой стрелки, нужно пройти полный круг." +
                        "Вы играете белыми фишками.##" +
                        "Все фишки нужно привести на последние шесть позиций и после этого вывести их из игры." +
                        "##Побеждает первый закончивший вывод фишек игрок.##" +
                        "Другие игры смотрите на сайте:#www.mobilegames.example#wap.mobilegames.example");
    }

    /**
     * Reads three application properties and uses an empty string for any that are missing. '#'
     * puts each part on its own line.
     */
    public final void buildOrderMessage() {
        String shortNumber = "";
        String code = "";
        String paymentText = "";
        String s;
        if ((s = appRef.midlet.getAppProperty("Short-Number")) != null) shortNumber = s.trim();
        if ((s = appRef.midlet.getAppProperty("Code")) != null) code = s.trim();
        if ((s = appRef.midlet.getAppProperty("Payment-Text")) != null) paymentText = s.trim();
        this.setText(new StringBuffer()
                .append("Хочешь заказать полную версию игры?#Отправь SMS с кодом#")
                .append(code).append("#").append("На номер#").append(shortNumber).append("#")
                .append(paymentText).append("#").append("OK").toString());
    }

    /**
     * Greedy wrap: each line takes the longest prefix that fits in width - 4 pixels and stops
     * before a '#', and that '#' is then dropped. Example: "x##y" gives the lines "x", "" and "y".
     */
    private void wrapText(Graphics g) {
        Vector vector = new Vector();
        Font font = g.getFont();
        String text = this.text;
        while (text.length() > 0) {
            int count;
            for (count = 0; count < text.length() && font.stringWidth(text.substring(0, count + 1)) <= super.width - 4 && text.charAt(count) != '#'; ++count) { }
            String str = text.substring(0, count);
            text = text.substring(count);
            if (text.length() > 0 && text.charAt(0) == '#') text = text.substring(1);
            vector.addElement(str);
        }
        this.lines = new String[vector.size()];
        vector.copyInto(this.lines);
    }

    public final void paint(Graphics g) {
        // The wait message is drawn without checking needsRedraw.
        if (this.state == 0) {
            super.paintBackground(g);
            g.setColor(0);
            g.drawString("Подождите...", super.width / 2, 20, Graphics.HCENTER | Graphics.TOP);
            this.state = 1;
        } else {
            if (this.state == 1) {
                this.wrapText(g);
                this.state = 2;
            }
            // Once wrapped, later paints draw only after needsRedraw has been set.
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
                if (this.scrollLine < this.lines.length - 1) ++this.scrollLine;
                break;
            case Canvas.FIRE:
                super.app.screenManager.dispatchCommand(3);
                break;
        }
        // Set after any key, so every press repaints the visible lines.
        super.needsRedraw = true;
        System.gc();
    }
}
