/*
 * Holds the play area; PaintProgressHandler sets it as the reward dialog's listener.
 */
package app.play;

import app.callback2.Marker;

import color.fun.coloring.play.PlayArea;

public class RewardListener implements Marker {

    public final PlayArea area;

    public RewardListener(PlayArea area) {
        this.area = area;
    }
}
