import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the board between turns: on frame 0 it draws the board once into an off-screen buffer, and
 * every paint copies that buffer to the screen. For frames 0–19 a four-image animation cycles at
 * the two die positions, and after that the faces of appRef.dice are drawn. resetState rolls the
 * dice, so the faces shown belong to the new roll. At frame 30, tick passes code 22 to
 * appRef.handleKey. Each die is drawn black or white according to leftDieBlack and rightDieBlack.
 */
public final class BoardScreen extends Screen
{

    public BoardScreen()
    {
        wframes = new Image[4];
        blframes = new Image[4];
        whiteDice = new Image[7];
        blackDice = new Image[7];
        buf = null;
        leftDieBlack = false;
        rightDieBlack = true;
        buf = Image.createImage(width, height);
        for(int i = 0; i < 4; i++)
        {
            wframes[i] = appRef.images.getImage("wrb" + i);
            blframes[i] = appRef.images.getImage("brb" + i);
        }

        // Index 0 stays empty, so a die value of 1–6 indexes its face image directly.
        for(int j = 1; j < 7; j++)
        {
            whiteDice[j] = appRef.images.getImage("wb" + j);
            blackDice[j] = appRef.images.getImage("bb" + j);
        }

    }

    public final void resetState()
    {
        super.resetState();
        appRef.dice.roll();
    }

    private void drawDice(Graphics g)
    {
        Image di = null;
        if(leftDieBlack)
            di = blackDice[appRef.dice.dice[0]];
        else
            di = whiteDice[appRef.dice.dice[0]];
        // Anchor 20 is TOP|LEFT, so the image is offset by half its size to centre it at a quarter
        // of the width and half the height.
        g.drawImage(di, appRef.width / 4 - di.getWidth() / 2, appRef.height / 2 - di.getHeight() / 2, 20);
        if(rightDieBlack)
            di = blackDice[appRef.dice.dice[1]];
        else
            di = whiteDice[appRef.dice.dice[1]];
        g.drawImage(di, (appRef.width * 3) / 4 - di.getWidth() / 2, appRef.height / 2 - di.getHeight() / 2, 20);
    }

    private void drawCheckers(Graphics g)
    {
        Image di = null;
        if(leftDieBlack)
            di = blframes[frames % 4];
        else
            di = wframes[frames % 4];
        g.drawImage(di, appRef.width / 4 - di.getWidth() / 2, appRef.height / 2 - di.getHeight() / 2, 20);
        if(rightDieBlack)
            di = blframes[frames % 4];
        else
            di = wframes[frames % 4];
        g.drawImage(di, (appRef.width * 3) / 4 - di.getWidth() / 2, appRef.height / 2 - di.getHeight() / 2, 20);
    }

    public final void paint(Graphics g)
    {
        // Only frame 0 redraws the board; later frames reuse the buffer.
        if(frames == 0)
        {
            Graphics bg = buf.getGraphics();
            appRef.boardView.drawBoard(bg, appRef.board);
        }
        g.drawImage(buf, 0, 0, 20);
        if(frames < 20)
            drawCheckers(g);
        else
            drawDice(g);
    }

    public final void onKey(int k)
    {
        // Key presses are ignored apart from requesting garbage collection.
        System.gc();
    }

    public final void tick()
    {
        super.tick();
        if(frames == 30)
            appRef.handleKey(22);
    }

    private Image wframes[];
    private Image blframes[];
    private Image whiteDice[];
    private Image blackDice[];
    private Image buf;
    public boolean leftDieBlack;
    public boolean rightDieBlack;
}
