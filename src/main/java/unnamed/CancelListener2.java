package unnamed;

final class CancelListener2 implements EventListener {

    private final GameContext owner;

    CancelListener2(GameContext owner) {
        this.owner = owner;
    }

    public final void onEvent(InputEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            owner.screen.goBack();
        }
    }
}
