/*
 * Base for every screen the canvas shows: the game loop calls update and paint calls render on
 * whichever subclass is currentScreen, and keyPressed calls onKey. handleTouch turns one pending
 * pointer release into the same keyTriggered slots the keypad uses, or into a new highlighted row
 * on the menu screens, so touch and keys share one input path. Screens call it from update. Each
 * call uses up the tap by clearing pointerTapped, and the hit tests read the static layout fields
 * that each screen publishes.
 */
import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {

    /**
     * Render the screen
     * @param g Graphics context
     */
    public abstract void render(Graphics g);

    /**
     * Update the screen logic
     */
    public abstract void update();

    /**
     * Handle key events (override in subclasses)
     */
    public void onKey() {
        // Default implementation - empty
    }

    /**
     * Handle touch/pointer input
     */
    public void handleTouch() {
        if (!GameCanvas.pointerTapped) return;

        // The flag is cleared before any check, so the tap is handled once even if a branch below
        // leads into handleTouch again.
        GameCanvas.pointerTapped = false;

        // Check soft key buttons
        if (GameCanvas.pointerY >= GameCanvas.screenHeight - 20) {
            // Left soft key
            if (GameCanvas.pointerX >= 0 && GameCanvas.pointerX <= 40) {
                // The bottom 20-pixel strip acts as the soft-key bar. x 0-40 is the left soft key
                // (12), the last 40 pixels are the right soft key (13), and 10 pixels either side
                // of the centre is fire (5). On a 240-wide screen, for example, fire covers x
                // 110-130.
                GameCanvas.keyTriggered[12] = true;
            }

            // Right soft key
            if (GameCanvas.pointerX <= GameCanvas.screenWidth && 
                GameCanvas.pointerX >= GameCanvas.screenWidth - 40) {
                GameCanvas.keyTriggered[13] = true;
            }

            // Center button
            if (GameCanvas.pointerX >= GameCanvas.screenWidth / 2 - 10 && 
                GameCanvas.pointerX <= GameCanvas.screenWidth / 2 + 10) {
                GameCanvas.keyTriggered[5] = true;

                // onKey re-enters handleTouch here, and that call returns at once because the tap
                // flag is already cleared.
                if (GameCanvas.currentScreen == GameCanvas.highScoreScreen) {
                    GameCanvas.highScoreScreen.onKey();
                }
            }
        }

        // Highscore name button
        if (GameCanvas.currentScreen == GameCanvas.highScoreScreen &&
            GameCanvas.pointerX >= HighScoreScreen.nameButton.x && 
            GameCanvas.pointerX <= HighScoreScreen.nameButton.x + HighScoreScreen.nameButton.width &&
            GameCanvas.pointerY >= HighScoreScreen.nameButton.y && 
            GameCanvas.pointerY <= HighScoreScreen.nameButton.y + HighScoreScreen.nameButton.height) {
            // The currentScreen test comes first, so nameButton is only read while the high-score
            // screen, whose constructor sets it, is shown. A tap inside its rectangle opens the
            // name text box.
            HighScoreScreen.showNameInput();
        }

        // Game menu
        if (GameCanvas.currentScreen == GameCanvas.gameMenu &&
            GameCanvas.pointerX > GameCanvas.screenWidth / 3 &&
            GameCanvas.pointerX < GameCanvas.screenWidth - GameCanvas.screenWidth / 3) {
            
            // Menu rows are 20 pixels tall from each itemY. Only taps in the middle third of the
            // width count, for example x 81-159 on a 240-wide screen. The first tap on a row
            // highlights it, and a tap on the row already highlighted confirms it through slot 5.
            for (int i = 0; i < GameMenu.itemY.length; i++) {
                if (GameCanvas.pointerY >= GameMenu.itemY[i] && 
                    GameCanvas.pointerY <= GameMenu.itemY[i] + 20) {
                    
                    if (GameMenu.selectedY == GameMenu.itemY[i]) {
                        GameCanvas.keyTriggered[5] = true;
                    } else {
                        GameMenu.selectedY = GameMenu.itemY[i];
                    }
                }
            }
        }

        // Main menu
        if (GameCanvas.currentScreen == GameCanvas.mainMenu &&
            GameCanvas.pointerX > GameCanvas.screenWidth / 3 &&
            GameCanvas.pointerX < GameCanvas.screenWidth - GameCanvas.screenWidth / 3) {
            
            // The same two-tap rule as the game menu, applied to the main menu's rows.
            for (int i = 0; i < MainMenu.itemY.length; i++) {
                if (GameCanvas.pointerY >= MainMenu.itemY[i] && 
                    GameCanvas.pointerY <= MainMenu.itemY[i] + 20) {
                    
                    if (MainMenu.selectedY == MainMenu.itemY[i]) {
                        GameCanvas.keyTriggered[5] = true;
                    } else {
                        MainMenu.selectedY = MainMenu.itemY[i];
                    }
                }
            }
        }

        // Options screen
        if (GameCanvas.currentScreen == GameCanvas.optionsScreen &&
            GameCanvas.pointerX > 0 &&
            GameCanvas.pointerX < GameCanvas.screenWidth - GameCanvas.screenWidth / 4) {
            
            // These rows are 22 pixels tall and accept taps from the left edge up to three
            // quarters of the width, for example x 1-179 on a 240-wide screen.
            if (GameCanvas.pointerY >= OptionsScreen.firstItemY && 
                GameCanvas.pointerY <= OptionsScreen.firstItemY + 22) {
                
                if (OptionsScreen.selectedY == OptionsScreen.firstItemY) {
                    GameCanvas.keyTriggered[5] = true;
                } else {
                    OptionsScreen.selectedY = OptionsScreen.firstItemY;
                }
            }

            if (GameCanvas.pointerY >= OptionsScreen.secondItemY && 
                GameCanvas.pointerY <= OptionsScreen.secondItemY + 22) {
                
                if (OptionsScreen.selectedY == OptionsScreen.secondItemY) {
                    GameCanvas.keyTriggered[5] = true;
                } else {
                    OptionsScreen.selectedY = OptionsScreen.secondItemY;
                }
            }
        }

        // Menu screen
        if (GameCanvas.currentScreen == GameCanvas.menuScreen &&
            GameCanvas.pointerX > 0 &&
            GameCanvas.pointerX < GameCanvas.screenWidth - GameCanvas.screenWidth / 4) {
            
            // selectedItemY holds the y of the highlighted row, so comparing positions is how a
            // tap on the current row is recognised.
            if (GameCanvas.pointerY >= MenuScreen.firstItemY && 
                GameCanvas.pointerY <= MenuScreen.firstItemY + 22) {
                
                if (MenuScreen.selectedItemY == MenuScreen.firstItemY) {
                    GameCanvas.keyTriggered[5] = true;
                } else {
                    MenuScreen.selectedItemY = MenuScreen.firstItemY;
                }
            }

            if (GameCanvas.pointerY >= MenuScreen.secondItemY && 
                GameCanvas.pointerY <= MenuScreen.secondItemY + 22) {
                
                if (MenuScreen.selectedItemY == MenuScreen.secondItemY) {
                    GameCanvas.keyTriggered[5] = true;
                } else {
                    MenuScreen.selectedItemY = MenuScreen.secondItemY;
                }
            }
        }

        // Game board - tap to move the cursor and confirm the cell
        if (GameCanvas.currentScreen == GameCanvas.gameBoard) {
            int boardLeft = GameBoard.boardX;
            int boardTop = GameBoard.boardY;
            int cellSize = GameBoard.CELL;
            // The board is eight cells across. The tappable area starts one cell in from boardX
            // and boardY and spans 8 * CELL pixels each way.
            int boardWidth = cellSize * 8;
            
            if (GameCanvas.pointerX > boardLeft + cellSize && GameCanvas.pointerX < boardLeft + cellSize + boardWidth &&
                GameCanvas.pointerY > boardTop + cellSize && GameCanvas.pointerY < boardTop + cellSize + boardWidth) {
                
                // Column and row are counted from boardX and boardY, so the one-cell offset above
                // keeps them between 1 and 8. For example, boardX 10, CELL 20 and x 45 give (45 -
                // 10) / 20 = 1.
                int col = (GameCanvas.pointerX - boardLeft) / cellSize;
                int row = (GameCanvas.pointerY - boardTop) / cellSize;
                
                // Set cursor position
                GameBoard.selectedCol = col;
                GameBoard.selectedRow = row;
                
                // Confirm the selected cell
                GameCanvas.keyTriggered[5] = true;
            }
        }
    }
}
