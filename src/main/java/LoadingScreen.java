/*
 * Loading screen that creates the shared game board, then scrolls the background upward by 10 per
 * update; once the offset drops below zero, it resets the offset and makes the board the current
 * screen.
 */
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends GameScreen implements Runnable {

    public LoadingScreen() {
        // Create game board
        GameCanvas.gameBoard = new GameBoard();
    }

    public final void render(Graphics g) {
        // Render background
        GameCanvas.background.render(g);
        
        // Draw "Loading..." text
        Fonts.loadingFont.drawText(g, "Loading...", 
                                   GameCanvas.screenWidth / 2, 
                                   GameCanvas.screenHeight / 2 + 25, 3);
    }

    public final void update() {
        // Update background scrolling
        GameCanvas.background.update();
        // For example, if nothing else changes it, a start of 100 reaches 0 after ten updates and
        // only the eleventh, at -10, ends loading.
        GameCanvas.background.scrollY -= 10;
        if (GameCanvas.background.scrollY < 0) {
            GameCanvas.background.scrollY = GameCanvas.screenHeight / 2;
            // The offset is reset first so the board starts from mid-screen.
            GameCanvas.currentScreen = GameCanvas.gameBoard;
        }
        
        // Scroll background horizontally
        GameCanvas.background.drift += 5;
        
        // Clear input keys
        GameCanvas.keyTriggered[12] = false;
        GameCanvas.keyTriggered[13] = false;
        GameCanvas.keyTriggered[5] = false;
        GameCanvas.keyTriggered[1] = false;
    }

    public final void run() {
        // Thread method not used
    }
}
