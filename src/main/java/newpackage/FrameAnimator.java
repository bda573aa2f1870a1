/*
 * A timer task that steps a sprite one frame per tick, forward or backward, but only while
 * running; start turns running on and also sets the direction to forward.
 */
package newpackage;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class FrameAnimator extends TimerTask {
    private Sprite sprite;
    private boolean running = false;
    private boolean forward = true;

    public FrameAnimator(GameScreen gameScreen, Sprite sprite, boolean forward){
        this.sprite = sprite;
        this.forward = false;
    }
    public final void run(){
        // Ticks before start or after stop do nothing, so the task can stay scheduled.
        if(!running) return;
        if(forward)
            sprite.nextFrame();
        else sprite.prevFrame();
    }
    public final void start(){
        forward = true;
        running = true;
    }
    public final void stop(boolean reset){
        running = false;
    }

}
