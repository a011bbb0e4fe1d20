package unnamed;

final class CloseListener2 implements EventListener {

    private final GameContext owner;

    CloseListener2(GameContext owner) {
        this.owner = owner;
    }

    public final void onEvent(InputEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            owner.screen.goBack();
        }
    }
}
