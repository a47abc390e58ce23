import javax.microedition.lcdui.Graphics;

/**
 * Shows the board under a blinking GAME OVER message, repainting only on frames 1, 11, 21 and so
 * on. The text colour alternates every ten frames, and after 200 ticks code 3 is passed to
 * appRef.handleKey.
 */
public final class GameOverScreen extends Screen
{

    public GameOverScreen()
    {
        message = "GAME OVER";
    }

    public final void paint(Graphics g)
    {
        if(frames % 10 != 1)
            return;
        paintLogo(g);
        appRef.boardView.drawBoard(g, appRef.board);
        // 65535 is cyan; on odd tens of frames the text is red instead.
        int c = 65535;
        if(frames / 10 % 2 == 1)
            c = 0xff0000;
        Screen.drawOutlinedText(g, message, width / 2, height / 2 - 5, c);
    }

    public final void tick()
    {
        frames++;
        if(frames > 200)
            appRef.handleKey(3);
    }

    public String message;
}
