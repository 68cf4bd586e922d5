/**
 * Class FrameTrigger repeatedly calls the GameCanvas:advanceFrame() method,
 * sleeping frameDelay (measured in milliseconds) between calls, until it is stopped.
 */

public class FrameTrigger extends Thread {

    GameCanvas game_;
    private int frameDelay_;
    private volatile boolean stopped;


    public FrameTrigger(GameCanvas g,int f) {
        game_ = g;
        frameDelay_ = f;
        // The trigger starts stopped, so run() exits at once unless startTrigger() clears the flag
        // before the loop test.
        stopped = true;
    }


    public void stopTrigger() {
        stopped = true;
    }


    public void startTrigger() {
        stopped = false;
    }


    public void run() {

        while( !stopped ) {
            game_.advanceFrame();
            try {
                // A stop request is seen only after the current sleep ends; an interrupt is
                // ignored and the loop goes on.
                Thread.sleep(frameDelay_);
            }
            catch (InterruptedException e) {
                // do nothing
            }
        }
        System.out.println("FrameTrigger Thread Stopped");
    }
}
