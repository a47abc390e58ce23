/*
 * Works out the board layout from the screen size and paints the board, its pieces and the dice
 * onto a Graphics. The constructor sets the cell size and horizontal offset once. Every drawing
 * method then turns a point index and stack depth into pixels through positionOf, so a change
 * there moves pieces, arrows and tally marks together. drawBoard fills the background, tiles the
 * bar strips, draws the triangle arrows, stacks pieces from the board's two per-point count
 * arrays, and ends with tally marks for pieces not on points 0 to 24. Image fields are read from
 * the shared cache once, when the object is built.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Отрисовка игрового поля и его геометрические параметры, заполненные во время выполнения.
 *
 */
public final class BoardView extends GameHolder {
    /**
     * Width in pixels of one of the 14 board columns. The constructor replaces the default, and
     * the same value also sets the height of the arrow strip at the top and bottom edges.
     */
    public int cellWidth = 5;
    public int cellHeight = 5;
    /**
     * Horizontal margin that centres the 14 columns on screen. offsetY stays 0 in the code shown.
     */
    public int offsetX;
    public int offsetY;
    private Image blackMan = super.game.images.getImage("bm");
    private Image whiteMan = super.game.images.getImage("wm");
    private Image whiteUpArrow = super.game.images.getImage("wtu");
    private Image whiteDownArrow = super.game.images.getImage("wtd");
    private Image blackUpArrow = super.game.images.getImage("btu");
    private Image blackDownArrow = super.game.images.getImage("btd");
    private Image bar = super.game.images.getImage("bar");
    private Image logo = super.game.images.getImage("3dr");
    /**
     * Index 0 is never filled; slots 1 to 6 match die faces, so a face value indexes the array
     * directly.
     */
    private Image[] whiteDisks = new Image[7];
    private Image[] blackDisks = new Image[7];

    public BoardView() {
        // Example: a 128x128 screen gives 128/14 = 9 (at the cap) and 128/13 = 9 (not above the
        // width), so offsetX = (128 - 126)/2 = 1. A 176-wide screen gives 12, capped to 9, so
        // offsetX = (176 - 126)/2 = 25.
        this.cellWidth = super.game.width / 14;
        if (this.cellWidth > 9) this.cellWidth = 9;
        this.cellHeight = super.game.height / 13;
        // Cells are never taller than they are wide, so a tall screen does not stretch the stacks.
        if (this.cellHeight > this.cellWidth) this.cellHeight = this.cellWidth;
        this.offsetX = (super.game.width - this.cellWidth * 14) / 2;
        this.offsetY = 0;
        for (int i = 1; i < 7; ++i) {
            this.whiteDisks[i] = super.game.images.getImage(new StringBuffer().append("wb").append(i).toString());
            this.blackDisks[i] = super.game.images.getImage(new StringBuffer().append("bb").append(i).toString());
        }
    }

    /**
     * Centres the logo at one quarter and three quarters of the width, at mid-height. These are
     * the same anchor points paintDice uses, so dice drawn afterwards land over the logos.
     */
    private void drawLogos(Graphics g) {
        int x = super.game.width / 4 - this.logo.getWidth() / 2;
        int y = super.game.height / 2 - this.logo.getHeight() / 2;
        g.drawImage(this.logo, x, y, Graphics.TOP | Graphics.LEFT);
        x = super.game.width * 3 / 4 - this.logo.getWidth() / 2;
        g.drawImage(this.logo, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The left die is centred at a quarter of the width and the right die at three quarters. Each
     * disk's colour comes from that die's flag. Face values must be 1 to 6, because 0 selects the
     * empty slot of the disk arrays.
     */
    public final void paintDice(Graphics g, DiceRoll dice) {
        boolean isDouble = dice.dice[0] == dice.dice[1];
        Image disk = this.whiteDisks[dice.dice[0]];
        if (dice.leftDieBlack) disk = this.blackDisks[dice.dice[0]];
        int x = super.game.width / 4 - disk.getWidth() / 2;
        int y = super.game.height / 2 - disk.getHeight() / 2;
        if (isDouble) {
            // On a double, each die is drawn twice, one disk width left and right of its centre
            // point, so four disks show. Example: a 10-pixel disk at x = 22 is drawn at 12 and 32.
            g.drawImage(disk, x - disk.getWidth(), y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(disk, x + disk.getWidth(), y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(disk, x, y, Graphics.TOP | Graphics.LEFT);
        }
        disk = this.whiteDisks[dice.dice[1]];
        if (dice.rightDieBlack) disk = this.blackDisks[dice.dice[1]];
        x = super.game.width * 3 / 4 - disk.getWidth() / 2;
        y = super.game.height / 2 - disk.getHeight() / 2;
        if (isDouble) {
            g.drawImage(disk, x - disk.getWidth(), y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(disk, x + disk.getWidth(), y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(disk, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawCounters(Graphics g, int whiteCount, int blackCount) {
        Point point = positionOf(-1, 0, true);
        g.setColor(16777215);
        // positionOf(-1, 0, true) gives y = height - cellWidth - 1, so adding cellWidth starts the
        // white marks on the last pixel row. The black marks start at y = offsetY + 1.
        int y = point.screenY + this.cellWidth;
        for (int i = 0; i < whiteCount; ++i) {
            g.fillRect(point.screenX + 1, y, this.cellWidth - 2, 1);
            y -= 2;
        }
        point = positionOf(-1, 0, false);
        g.setColor(0);
        y = point.screenY;
        for (int i = 0; i < blackCount; ++i) {
            g.fillRect(point.screenX + 1, y, this.cellWidth - 2, 1);
            y += 2;
        }
    }

    /**
     * Indexes 0 to 11 map to the lower half, with deeper pieces stacked upward by cellHeight.
     * Indexes 12 to 23 map to the upper half, stacked downward. A negative index means the right
     * edge column, and 24 or more means the bar column 6. updown matters only for those last two
     * cases: true puts the stack at the bottom, false at the top.
     */
    public final Point positionOf(int index, int depth, boolean updown) {
        Point point = new Point();
        point.screenY = (this.offsetY + this.cellHeight * depth);
        if (index < 12) point.screenY = (super.game.height - this.cellWidth - this.cellHeight * depth);
        if (index < 0) {
            point.screenX = (this.offsetX + this.cellWidth * 13);
            point.screenY = (this.offsetY + 1 + this.cellHeight * depth);
            if (updown) point.screenY = (super.game.height - this.cellWidth - 1 - this.cellHeight * depth);
        } else if (index < 6) {
            // Columns run 12 to 7 for indexes 0 to 5 and 5 to 0 for 6 to 11, then 0 to 5 for 12 to
            // 17 and 7 to 12 for 18 to 23. Column 6 is skipped, so the points trace a loop around
            // the bar.
            point.screenX = (this.offsetX + this.cellWidth * (12 - index));
        } else if (index < 12) {
            point.screenX = (this.offsetX + this.cellWidth * (11 - index));
        } else if (index < 18) {
            point.screenX = (this.offsetX + this.cellWidth * (index - 12));
        } else if (index < 24) {
            point.screenX = (this.offsetX + this.cellWidth * (index - 11));
        } else {
            // The bar stack sits 2 pixels in from the edge, one pixel further than the edge
            // column's 1, at its top or bottom.
            point.screenX = (this.offsetX + this.cellWidth * 6);
            point.screenY = (this.offsetY + 2 + this.cellHeight * depth);
            if (updown) point.screenY = (super.game.height - this.cellWidth - 2 - this.cellHeight * depth);
        }
        return point;
    }

    public final void drawBoard(Graphics g, Board board) {
        g.setColor(16777215);
        // 16764006 is the alternate theme's background colour, used in place of white.
        if (super.game.alternateTheme) g.setColor(16764006);
        g.fillRect(0, 0, super.game.width, super.game.height);
        // Tiles the bar image down columns 6 and 13 in steps of 6 pixels. Example: height 128
        // gives 22 tiles, the last starting at y = 126.
        int y = super.game.height / 6 + 1;
        for (int i = 0; i < y; ++i) {
            g.drawImage(this.bar, this.offsetX + this.cellWidth * 6, i * 6, Graphics.TOP | Graphics.LEFT);
            g.drawImage(this.bar, this.offsetX + this.cellWidth * 13, i * 6, Graphics.TOP | Graphics.LEFT);
        }
        // Arrow colours alternate. On the top row, even i is white, so point 12 is white. On the
        // bottom row, odd i is white, so point 0 is black.
        for (int i = 0; i < 12; ++i) {
            Point point = positionOf(12 + i, 0, true);
            Image img = this.blackDownArrow;
            if (i % 2 == 0) img = this.whiteDownArrow;
            g.drawImage(img, point.screenX, 0, Graphics.TOP | Graphics.LEFT);
            point = positionOf(i, 0, true);
            img = this.blackUpArrow;
            if (i % 2 == 1) img = this.whiteUpArrow;
            g.drawImage(img, point.screenX, super.game.height - img.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        if (super.game.alternateTheme) this.drawLogos(g);
        int countWhiteInRow = 0;
        int countBlackInRow = 0;
        // The loop runs to 24 inclusive, so pieces on the bar index are stacked too. Counts from
        // blackPoints are drawn with the "wm" image and summed into the white tally. Counts from
        // whitePoints use "bm" and the black tally.
        for (int i = 0; i < 25; ++i) {
            countWhiteInRow += board.blackPoints[i];
            for (int j = 0; j < board.blackPoints[i]; ++j) {
                Point point = positionOf(i, j, true);
                g.drawImage(this.whiteMan, point.screenX, point.screenY, Graphics.TOP | Graphics.LEFT);
            }
            countBlackInRow += board.whitePoints[i];
            for (int j = 0; j < board.whitePoints[i]; ++j) {
                Point point = positionOf(i, j, false);
                g.drawImage(this.blackMan, point.screenX, point.screenY, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Each side is taken to have 15 pieces, and the remainder gets tally marks. Example: 12
        // counted on points 0 to 24 gives 3 marks.
        this.drawCounters(g, 15 - countWhiteInRow, 15 - countBlackInRow);
    }
}
