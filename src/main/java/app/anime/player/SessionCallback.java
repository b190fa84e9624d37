/*
 * A one-method callback through which an implementer is told to stop.
 */
package app.anime.player;

public interface SessionCallback {
    void stop();
}
