/*
 * Thread that sleeps for the given number of seconds, then hides the frame's dialog and repaints,
 * but only if the message box that was current when the timer was built is still the current one.
 */
package unnamed;

final class DialogTimer extends Thread {
    private final int seconds;
    private final FrameCanvas dialog;
    // the box this timer closes; a newer one shown meanwhile stays up
    private final MessageBox box = FrameCanvas.dialog;

    DialogTimer(FrameCanvas dialog,int seconds) {
        this.dialog = dialog;
        this.seconds = seconds;
    }

    public final void run() {
        try {
            // An interrupt is only printed, so the dialog check below still runs early.
            Thread.sleep(seconds * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ActionEvent.log("Frame", "定时时间到,关闭对话框");
        if (FrameCanvas.dialog == box) {
            dialog.dialogShown = false;
            dialog.repaint();
        }
    }
}
