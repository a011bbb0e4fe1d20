/*
 * Sends the app back to its previous screen when the left soft key is pressed; all other keys are
 * ignored.
 */
package unnamed;

final class HideListener implements EventListener {
    private final App owner;

    HideListener(App owner) {
        this.owner = owner;
    }

    public final void onEvent(InputEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            owner.goBack();
        }
    }
}
