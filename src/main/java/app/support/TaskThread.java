/*
 * Thread that, once started, runs AsyncDecoder.runDecodeLoop on the decoder given at construction.
 */
package app.support;

public class TaskThread extends Thread {

    public TaskThread(AsyncDecoder currentTask) {
        super();
        this.currentTask = currentTask;
    }

    public final AsyncDecoder currentTask;

    @Override
    public void run() {
        AsyncDecoder.runDecodeLoop(currentTask);
    }
}
