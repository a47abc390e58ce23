/*
 * Animates one move from a list filled by AiSearch, taking the move at the current depth.
 * resetState lifts the moving checker out of whitePoints and works out the start and end pixels.
 * paint slides the marker image across a cached board. On the last frame, tick puts the checker
 * back, applies the move for real and reports code 21.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MoveAnimationScreen extends Screen {
   private Image backBuffer = null;
   private Image markerImage = this.appRef.images.getImage("bm");
   public MoveList moves = new MoveList();
   public int cellIndex;
   public int cellValue;
   public int startX;
   public int startY;
   public int deltaX;
   public int deltaY;
   public int moveFrames = 15;

   public MoveAnimationScreen() {
      this.backBuffer = Image.createImage(super.width, super.height);
   }

   public final void resetState() {
      super.resetState();
      this.cellIndex = this.moves.fromSquares[this.moves.depth];
      this.cellValue = this.moves.toSquares[this.moves.depth];
      // For a negative target, the source steps down to the nearest lower point that still holds a
      // checker.
      if (this.cellValue < 0) {
         while(this.appRef.board.whitePoints[this.cellIndex] == 0) {
            --this.cellIndex;
         }
      }

      int fromIndex;
      // A source of -1 is kept in slot 24 of whitePoints.
      if ((fromIndex = this.cellIndex) == -1) {
         fromIndex = 24;
      }

      int count = this.appRef.board.whitePoints[fromIndex];
      // Removing the checker now keeps it out of the cached board. tick adds it back before
      // tryMove.
      --this.appRef.board.whitePoints[fromIndex];
      Point point = this.appRef.boardView.positionOf(fromIndex, count - 1, false);
      this.startX = point.screenX;
      this.startY = point.screenY;
      int toIndex;
      if ((toIndex = this.moves.toSquares[this.moves.depth]) < 0) {
         toIndex = 24;
      }

      // The end spot sits one above the checkers already on the target, so a point holding 2
      // checkers gives level 2.
      count = this.appRef.board.whitePoints[toIndex] + 1;
      int target = this.moves.toSquares[this.moves.depth];
      point = this.appRef.boardView.positionOf(target, count - 1, false);
      this.deltaX = point.screenX;
      this.deltaY = point.screenY;
      this.deltaX -= this.startX;
      this.deltaY -= this.startY;
      this.moveFrames = 15;
      int distance;
      // For example, a move from 5 to 4 gives distance 1 and a 10-frame hop.
      if ((distance = fromIndex - target) < 0) {
         distance = -distance;
      }

      // short hops animate faster
      if (distance < 2) {
         this.moveFrames = 10;
      }

   }

   public final void paint(Graphics graphics) {
      if (this.needsRedraw) {
         Graphics bufferGraphics = this.backBuffer.getGraphics();
         this.appRef.boardView.drawBoard(bufferGraphics, this.appRef.board);
         this.needsRedraw = false;
      }

      // Linear interpolation: with deltaX 30 over 15 frames, frame 5 is 10 px along. Integer
      // division rounds toward zero.
      int x = this.startX + this.deltaX * this.frames / this.moveFrames;
      int y = this.startY + this.deltaY * this.frames / this.moveFrames;
      graphics.drawImage(this.backBuffer, 0, 0, 20);
      graphics.drawImage(this.markerImage, x, y, 20);
   }

   public final void tick() {
      ++this.frames;
      if (this.frames == this.moveFrames) {
         int from = this.moves.fromSquares[this.moves.depth];
         int to = 0;
         // Undoes the lift from resetState, so the board is back to its pre-animation state when
         // tryMove runs.
         if (from == -1) {
            ++this.appRef.board.whitePoints[24];
         } else {
            ++this.appRef.board.whitePoints[this.cellIndex];
         }

         // tryMove is applied to a flipped board with mirrored moves. Both are undone in reverse
         // order afterwards, which leaves the board in its usual orientation.
         this.appRef.board.setBlackTurn(true);
         this.appRef.board.flipBoard();
         this.moves.mirror();
         from = this.moves.fromSquares[this.moves.depth];
         to = this.moves.toSquares[this.moves.depth];
         this.appRef.board.tryMove(from, to, this.appRef.dice);
         this.moves.mirror();
         this.appRef.board.flipBoard();
         this.appRef.board.setBlackTurn(false);
         this.appRef.handleKey(21);
      }

   }
}
