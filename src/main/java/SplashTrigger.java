/**
 * Runs the splash animation on its own thread, calling advanceFrame and then sleeping frameDelay
 * milliseconds until stopTrigger sets the volatile stopped flag, which the loop reads on its next
 * pass.
 */
public class SplashTrigger extends Thread{

    private SplashScreen splashScreen;
    private int frameDelay;
    private volatile boolean stopped;

    public SplashTrigger(SplashScreen splashScreen, int frameDelay) {
        this.splashScreen = splashScreen;
        this.frameDelay = frameDelay;
    }

    public void stopTrigger(){
        stopped = true;
    }

    public void run(){
        stopped = false;

        while (! stopped){
            splashScreen.advanceFrame();
            try {
                Thread.sleep(frameDelay);
            }
            catch (InterruptedException e) { }
        }
    }

}
