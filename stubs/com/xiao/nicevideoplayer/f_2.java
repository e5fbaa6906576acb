// Stand-in for the NiceVideoPlayer library, which no registry here serves; it keeps the names the app calls.
package com.xiao.nicevideoplayer;

/**
 * The player manager: it holds the player that plays now.
 */
public class f_2 {
    private static f_2 instance;
    private NiceVideoPlayer current;

    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /**
     * Releases the current player.
     */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
