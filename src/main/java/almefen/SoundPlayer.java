/*
 * Wraps one MMAPI Player loaded from a class-path resource as either MIDI or WAV, and registers
 * itself as the player's listener so it can restart the clip at end of media when looping is set.
 * The constructor prefetches the player and fetches its VolumeControl; play, stop and setVolume
 * then act on that player. release stops, deallocates and closes it and drops both references.
 * After an IOException or MediaException during loading, player is null, and play, stop and
 * release check for that.
 */
package almefen;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer
        implements PlayerListener {
    public Player player;
    public boolean looping = false;
    public VolumeControl volumeControl;
    /**
     * Last level passed to setVolume; play reapplies it before each start.
     */
    public int volume = 100;

    public SoundPlayer(String name, int type) {

        try {
            InputStream stream = getClass().getResourceAsStream(name);

            // Any positive type selects MIDI; zero or negative selects WAV.
            if (type > 0) {
                player = Manager.createPlayer(stream, "audio/midi");
            } else {
                player = Manager.createPlayer(stream, "audio/x-wav");
            }
            player.addPlayerListener(this);
            // play starts the player only from PREFETCHED, so without this call play would do
            // nothing.
            player.prefetch();

            volumeControl = (VolumeControl) player.getControl("VolumeControl");

            stream.close();
            stream = null;
            System.gc();
        } catch (IOException ioe) {
            player = null;
            System.gc();
        } catch (MediaException me) {
            player = null;
            System.gc();
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("shit");
        }
    }

    public void release() {
        try {
            if (player != null) {
                // Only a running player needs stopping before deallocation.
                if (player.getState() == Player.STARTED) {
                    player.stop();
                }
                player.deallocate();
                player.close();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // References are dropped even if stopping or closing threw, so a released instance's play,
        // stop and release skip the player from then on.
        player = null;
        volumeControl = null;
        System.gc();
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public void play() {
        try {
            if (player != null) {
                // PREFETCHED is where stop() leaves the player, so play resumes from that
                // point; a TIME_UNKNOWN (-1) duration always rewinds.
                if (player.getState() == Player.PREFETCHED) {
                    if (player.getMediaTime() >= player.getDuration()) {
                        player.setMediaTime(0L);
                    }
                    if (player.getState() != Player.STARTED) {
                        setVolume(volume);
                        player.start();
                    }
                }
            }
        } catch (MediaException me) {
        }
    }

    public void playerUpdate(Player player, String event, Object eventData) {
        try {
            // A failed restart ends looping silently.
            if ((event.equals(PlayerListener.END_OF_MEDIA)) && (looping)) {
                // Rewinds first, since a player that has reached end of media sits at its end.
                player.setMediaTime(0L);
                player.start();
            }
        } catch (MediaException me) {
        }
    }

    /**
     * Takes effect at the next END_OF_MEDIA event; it neither starts nor stops playback.
     */
    public void setLooping(boolean b) {
        looping = b;
    }

    public void setVolume(int level) {
        // The level goes straight to VolumeControl, whose range is 0 to 100.
        volumeControl.setLevel(level);
        volume = level;
    }
}
