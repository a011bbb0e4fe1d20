/*
 * Sends the app back to its previous screen when the left soft key arrives; all other key codes
 * are ignored.
 */
package unnamed;

final class CancelListener2 implements EventListener {

    private final App owner;

    CancelListener2(App owner) {
        this.owner = owner;
    }

    public final void onEvent(InputEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            owner.goBack();
        }
    }
}
