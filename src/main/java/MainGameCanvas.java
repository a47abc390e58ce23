/**
 * Routes numeric commands to the screens of a dice board game. Each screen is created on first
 * use, kept in a field and reset on every showScreen, and dispatchCommand is the single switch for
 * moving between the ad, loading, menu, options, text and play screens. During play, the two flags
 * on boardScreen carry turn state between commands. After a new game they are false/true, meaning
 * the opening roll is pending. true/true sends the next command 22 to AiSearch and the move
 * animation, and false/false sends it to the player's target selection.
 */
public final class MainGameCanvas extends BaseCanvas {
   private AdScreen adScreen = null;
   private LoadingScreen loadingScreen;
   private MainMenu menuScreen = null;
   private boolean showAd = true;
   private TextScreen messageScreen = null;
   private InfoScreen infoScreen = null;
   private OptionsScreen optionsScreen = null;
   private BoardScreen boardScreen = null;
   private GameOverScreen2 gameOverScreen = null;
   private GameOverScreen resultScreen = null;
   private MoveAnimationScreen moveScreen = null;
   private TargetSelectScreen selectScreen = null;

   public final void onStart() {
      super.engine.screenManager = this;
      // With showAd set, the ad screen comes first and reaches the loading screen through command
      // 1; otherwise loading starts at once.
      if (this.showAd) {
         this.adScreen = new AdScreen();
         super.currentScreen = this.adScreen;
      } else {
         this.loadingScreen = new LoadingScreen();
         super.currentScreen = this.loadingScreen;
      }
   }

   public final void openMenu() {
      this.dispatchCommand(3);
   }

   public final void exitGame() {
      this.dispatchCommand(0);
   }

   private void showScreen(Screen screen) {
      // resetState runs before the switch, so the screen's first paint already sees fresh state,
      // such as the move at the current depth in MoveAnimationScreen.
      screen.resetState();
      super.currentScreen = screen;
   }

   private void showRoundResult() {
      if (super.engine.dice.doubles) {
         this.showScreen(this.boardScreen);
      } else {
         if (this.gameOverScreen == null) {
            this.gameOverScreen = new GameOverScreen2();
         }

         this.gameOverScreen.message = "БЕЛЫЕ НАЧИНАЮТ";
         this.boardScreen.leftDieBlack = false;
         // For dice 2 and 5, 2 < 5, so the black-starts caption is shown and leftDieBlack becomes
         // true; dice 5 and 2 keep the white caption.
         if (super.engine.dice.dice[0] < super.engine.dice.dice[1]) {
            this.gameOverScreen.message = "ЧЁРНЫЕ НАЧИНАЮТ";
            this.boardScreen.leftDieBlack = true;
         }

         this.showScreen(this.gameOverScreen);
      }
   }

   private void showResultText(boolean whiteWon) {
      if (this.resultScreen == null) {
         this.resultScreen = new GameOverScreen();
      }

      if (whiteWon) {
         this.resultScreen.message = "БЕЛЫЕ ВЫИГРАЛИ";
      } else {
         this.resultScreen.message = "ЧЁРНЫЕ ВЫИГРАЛИ";
      }

      this.showScreen(this.resultScreen);
   }

   public final void dispatchCommand(int command) {
      switch(command) {
      case 0:
         super.engine.updateGame();
         // updateGame is called before notifyDestroyed ends the MIDlet.
         super.engine.midlet.notifyDestroyed();
         return;
      case 1:
         if (this.loadingScreen == null) {
            this.loadingScreen = new LoadingScreen();
         }

         this.showScreen(this.loadingScreen);
         return;
      case 2:
         super.engine.initGame();
         if (this.menuScreen == null) {
            this.menuScreen = new MainMenu();
         }

         this.showScreen(this.menuScreen);
         return;
      case 3:
         // Ignored while the ad or loading screen is shown, so the menu cannot open before the
         // loading screen has finished.
         if (super.currentScreen != this.loadingScreen && super.currentScreen != this.adScreen) {
            if (this.menuScreen == null) {
               this.menuScreen = new MainMenu();
            }

            this.showScreen(this.menuScreen);
         }
         break;
      case 11:
         super.engine.board.reset();
         if (this.boardScreen == null) {
            this.boardScreen = new BoardScreen();
         }

         // false/true marks the opening roll as pending for command 22.
         this.boardScreen.leftDieBlack = false;
         this.boardScreen.rightDieBlack = true;
         this.showScreen(this.boardScreen);
         return;
      case 13:
         if (this.optionsScreen == null) {
            this.optionsScreen = new OptionsScreen();
         }

         this.showScreen(this.optionsScreen);
         return;
      case 14:
         if (this.messageScreen == null) {
            this.messageScreen = new TextScreen();
         }

         this.messageScreen.loadText();
         this.showScreen(this.messageScreen);
         return;
      case 20:
         // Reached after a player move. boardScreen and selectScreen must already exist, which
         // commands 11 and 22 ensure. While a die is still unused the player picks again;
         // otherwise true/true passes the turn.
         if (super.engine.board.countCheckers() == 0) {
            this.showResultText(true);
            return;
         } else {
            if (super.engine.dice.hasUnusedDie()) {
               this.showScreen(this.selectScreen);
            } else {
               this.boardScreen.leftDieBlack = true;
               this.boardScreen.rightDieBlack = true;
               this.showScreen(this.boardScreen);
            }

            return;
         }
      case 21:
         // Reached after each animated move. depth counts the moves already played, so the turn
         // ends when it equals count; with count 2, it ends on the second call.
         ++this.moveScreen.moves.depth;
         if (this.moveScreen.moves.depth == this.moveScreen.moves.count) {
            super.engine.board.setBlackTurn(false);
            if (super.engine.board.countCheckers() == 0) {
               this.showResultText(false);
               return;
            }

            this.boardScreen.leftDieBlack = false;
            this.boardScreen.rightDieBlack = false;
            this.showScreen(this.boardScreen);
         } else {
            this.showScreen(this.moveScreen);
         }

         return;
      case 22:
         // false/true, set by command 11, means the opening roll decides who starts.
         if (!this.boardScreen.leftDieBlack && this.boardScreen.rightDieBlack) {
            this.showRoundResult();
            return;
         }

         if (this.boardScreen.leftDieBlack) {
            if (this.moveScreen == null) {
               this.moveScreen = new MoveAnimationScreen();
            }

            super.engine.board.setBlackTurn(false);
            new AiSearch().findBestMove(super.engine.board, super.engine.dice, this.moveScreen.moves);
            // If AiSearch finds no moves, the turn goes straight back to the player with
            // false/false.
            if (this.moveScreen.moves.count == 0) {
               this.boardScreen.leftDieBlack = false;
               this.boardScreen.rightDieBlack = false;
               this.showScreen(this.boardScreen);
               return;
            }

            this.moveScreen.moves.depth = 0;
            this.showScreen(this.moveScreen);
         } else {
            super.engine.board.setBlackTurn(true);
            if (this.selectScreen == null) {
               this.selectScreen = new TargetSelectScreen();
            }

            this.showScreen(this.selectScreen);
         }

         return;
      case 23:
         // Copying the left flag gives true/true when black opens and false/false when white
         // opens, which decides who moves at the next command 22.
         this.boardScreen.rightDieBlack = this.boardScreen.leftDieBlack;
         this.showScreen(this.boardScreen);
         return;
      case 96:
         if (this.messageScreen == null) {
            this.messageScreen = new TextScreen();
         }

         this.messageScreen.setText("Разработчик игры:#Компания Пример Софт##Другие игры смотрите на сайте компании:#wap.games.example##Гонки на машинах и мотоциклах, Шахматы, Шашки, Нарды, Морской бой, карточные и другие игры для Вашего телефона можно скачать с сайта#wap.games.example.##Пробные версии предоставляются бесплатно.");
         this.showScreen(this.messageScreen);
         return;
      case 97:
         if (this.messageScreen == null) {
            this.messageScreen = new TextScreen();
         }

         this.messageScreen.buildOrderMessage();
         this.showScreen(this.messageScreen);
         return;
      case 911:
         if (this.infoScreen == null) {
            this.infoScreen = new InfoScreen();
         }

         this.showScreen(this.infoScreen);
         return;
      }

   }
}
