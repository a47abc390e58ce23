/*
 * Lets the player pick a move in two presses: first a source among the points MoveFinder can move
 * from, then a destination among the targets reachable from that point. The choices live in cells,
 * which is rebuilt after each pick, and onKey cycles selected through them. The picked checker is
 * held out of blackPoints until the second press, which either cancels the pick or applies the
 * move and reports code 20. When there are no moves at all, tick clears the dice flags and reports
 * 20.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TargetSelectScreen extends Screen {
   public int selected = 0;
   public int pickedValue = -100;
   private Image backBuffer = null;
   private MoveFinder candidates = new MoveFinder();
   /**
    * Holds up to 100 candidate points in ascending order; only the first cellCount entries are in
    * use.
    */
   private int[] cells = new int[100];
   private int cellCount = 0;
   private Image[] cursorUp = new Image[2];
   private Image[] cursorDown = new Image[2];
   private Image marker = this.appRef.images.getImage("wm");

   public TargetSelectScreen() {
      this.backBuffer = Image.createImage(super.width, super.height);
      this.cursorUp[0] = this.appRef.images.getImage("curu1");
      this.cursorUp[1] = this.appRef.images.getImage("curu2");
      this.cursorDown[0] = this.appRef.images.getImage("curd1");
      this.cursorDown[1] = this.appRef.images.getImage("curd2");
   }

   public final void resetState() {
      super.resetState();
      // Moves are planned from the current board and dice every time the screen is shown, so a
      // second pick after command 20 sees the updated position.
      this.candidates.planMoves(this.appRef.board, this.appRef.dice);
      this.selected = 0;
      this.pickedValue = -100;
      this.buildCandidates();
   }

   // -100 in pickedValue means no source point is picked yet
   private void buildCandidates() {
      this.cellCount = 0;
      int cell;
      // The picked point itself leads the list, so choosing it again cancels the pick.
      if (this.pickedValue != -100) {
         this.cells[this.cellCount] = this.pickedValue;
         ++this.cellCount;
      }

      for(int move = 0; move < this.candidates.moves.count; ++move) {
         int k;
         if ((cell = this.candidates.moves.fromSquares[move]) < 0) {
            cell = 24;
         }

         // Once a point is picked, only moves from that point count, and their targets replace the
         // sources. For example, moves 13→9 and 13→10 with 13 picked give cells 9, 10, 13.
         if (this.pickedValue != -100) {
            if (cell != this.pickedValue) {
               continue;
            }

            cell = this.candidates.moves.toSquares[move];
         }

         boolean found = false;

         for(k = 0; k < this.cellCount; ++k) {
            if (this.cells[k] == cell) {
               found = true;
            }
         }

         // Duplicates are skipped, so two moves from the same point produce a single cursor stop.
         if (!found) {
            this.cells[this.cellCount] = cell;
            ++this.cellCount;
         }
      }

      // An exchange sort puts the cells in ascending order, so the cursor keys walk the board
      // points in order.
      for(cell = 0; cell < this.cellCount - 1; ++cell) {
         for(int other = cell + 1; other < this.cellCount; ++other) {
            if (this.cells[cell] > this.cells[other]) {
               int swap = this.cells[cell];
               this.cells[cell] = this.cells[other];
               this.cells[other] = swap;
            }
         }
      }

   }

   public final void paint(Graphics graphics) {
      // Every key resets frames to 0, so the cached board and dice are redrawn after each press
      // and show a lifted checker as removed.
      if (this.frames == 0) {
         Graphics bufferGraphics = this.backBuffer.getGraphics();
         this.appRef.boardView.drawBoard(bufferGraphics, this.appRef.board);
         this.appRef.boardView.paintDice(bufferGraphics, this.appRef.dice);
      }

      if (this.needsRedraw || this.frames % 5 == 0) {
         graphics.drawImage(this.backBuffer, 0, 0, 20);
         this.drawCursor(graphics);
         this.needsRedraw = false;
      }

   }

   private void drawCursor(Graphics graphics) {
      if (this.cellCount != 0) {
         int index;
         if ((index = this.cells[this.selected]) < 0 && index > -100) {
            index = 24;
         }

         int count = this.appRef.board.blackPoints[index] + 1;
         int cell = this.cells[this.selected];
         Point point = this.appRef.boardView.positionOf(cell, count - 1, true);
         if (this.pickedValue != -100) {
            graphics.drawImage(this.marker, point.screenX + 4 - this.marker.getWidth() / 2, point.screenY, 20);
         }

         // The two cursor images swap every five frames.
         Image cursor = this.cursorUp[this.frames / 5 % 2];
         // The down-pointing cursor is used for points below 12 and for slot 24; all other points
         // get the up-pointing one.
         if (cell < 12 || cell == 24) {
            cursor = this.cursorDown[this.frames / 5 % 2];
         }

         // Keeps the cursor at least 6 px above the bottom edge.
         if (point.screenY > super.height - 6) {
            point.screenY = super.height - 6;
         }

         graphics.drawImage(cursor, point.screenX + 4 - cursor.getWidth() / 2, point.screenY, 20);
      }
   }

   public final void onKey(int key) {
      switch(key) {
      case Canvas.UP:
         ++this.selected;
         // Wraps around: with 3 cells, moving past index 2 returns to 0.
         if (this.selected > this.cellCount - 1) {
            this.selected = 0;
         }
         break;
      case Canvas.LEFT:
         --this.selected;
         if (this.selected < 0) {
            this.selected = this.cellCount - 1;
         }
         break;
      case Canvas.RIGHT:
         ++this.selected;
         if (this.selected > this.cellCount - 1) {
            this.selected = 0;
         }
         break;
      case Canvas.DOWN:
         --this.selected;
         if (this.selected < 0) {
            this.selected = this.cellCount - 1;
         }
         break;
      case Canvas.FIRE:
         int index;
         if (this.pickedValue == -100) {
            this.pickedValue = this.cells[this.selected];
            if ((index = this.pickedValue) == -1) {
               index = 24;
            }

            // Lifts one checker, so the board and the cursor height both show it as held.
            this.appRef.board.blackPoints[index]--;
            this.buildCandidates();
            this.selected = 0;
         } else if (this.pickedValue != -100) {
            if ((index = this.pickedValue) == -1) {
               index = 24;
            }

            // The held checker is put back before the move is applied or the pick is cancelled, so
            // blackPoints is complete again.
            this.appRef.board.blackPoints[index]++;
            if (this.cells[this.selected] == this.pickedValue) {
               this.pickedValue = -100;
               this.buildCandidates();
               this.selected = 0;
            } else {
               if (this.cells[this.selected] < 0) {
                  // For a negative target, the index passed is pickedValue - target - 1; a picked
                  // point of 3 and a target of -2 give 4.
                  index = this.pickedValue - this.cells[this.selected] - 1;
                  this.appRef.board.bearOffFrom(index, this.appRef.dice);
               } else {
                  this.appRef.board.moveChecker(this.pickedValue, this.cells[this.selected], this.appRef.dice);
               }

               this.appRef.handleKey(20);
            }
         }
      }

      this.frames = 0;
      this.needsRedraw = true;
      System.gc();
   }

   public final void tick() {
      super.tick();
      if (this.cellCount == 0) {
         // All four unused flags are cleared, then 20 is reported just as after a move.
         for(int die = 0; die < 4; ++die) {
            this.appRef.dice.unused[die] = false;
         }

         this.appRef.handleKey(20);
      }

   }
}
