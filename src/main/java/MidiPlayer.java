import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements Runnable {

    // Player instance management
    private static MidiPlayer instance;
    private static Thread musicThread;
    private static boolean playing;
    private static int volume;
    private static int pendingIndex = -1;

    // Player arrays
    private static Player currentPlayer;
    private static Player[] playerQueue;

    /**
     * Initialize and start the MIDI player
     */
    public static void startPlayer() {
        if (instance == null) {
            playerQueue = new Player[1];
            instance = new MidiPlayer();
            playing = true;
            musicThread = new Thread(instance);
            musicThread.start();
        }
    }

    /**
     * Play a MIDI file from resources
     * @param resourcePath Path to MIDI file in res folder
     */
    public static void playMidi(String resourcePath) {
        // Close previous player if exists
        if (currentPlayer != null) {
            if (currentPlayer.getState() == Player.STARTED) {
                try {
                    currentPlayer.stop();
                } catch (MediaException ex2) {
                    ex2.printStackTrace();
                }
            }
            currentPlayer.close();
        }

        try {
            // Create and configure new player
            currentPlayer = Manager.createPlayer(
                "".getClass().getResourceAsStream(resourcePath), 
                "audio/midi"
            );
            currentPlayer.setLoopCount(-1);  // Loop indefinitely

            // Start playback if volume allows
            if (volume <= 0) return;

            currentPlayer.start();
            VolumeControl vc = (VolumeControl) currentPlayer.getControl("VolumeControl");
            vc.setLevel(volume * 20);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Restart the current player at full level and enable sound
     * @param level Not used
     */
    public static void resume(int level) {
        if (currentPlayer != null && currentPlayer.getState() != Player.CLOSED) {
            try {
                currentPlayer.start();
                VolumeControl vc = (VolumeControl) currentPlayer.getControl("VolumeControl");
                vc.setLevel(1000);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        volume = 50;
    }

    /**
     * Music management thread
     */
    public final void run() {
        while (playing) {
            // Process pending music requests
            if (pendingIndex > -1 && pendingIndex < playerQueue.length) {
                try {
                    if (volume > 0) {
                        VolumeControl vc = (VolumeControl) playerQueue[pendingIndex].getControl("VolumeControl");
                        vc.setLevel(volume * 20);
                        playerQueue[pendingIndex].setMediaTime(0L);
                        playerQueue[pendingIndex].start();
                    }
                    pendingIndex = -1;
                } catch (MediaException ex) {
                    // Silently handle playback errors
                }
            }

            // Polling interval (prevents busy-waiting)
            try {
                Thread.sleep(50L);
            } catch (InterruptedException ex2) {
                // Ignore interruption
            }
        }
    }
}
