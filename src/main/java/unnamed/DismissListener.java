package unnamed;

final class DismissListener implements EventListener {
    private final GameContext owner;

    DismissListener(GameContext owner) {
        this.owner = owner;
    }

    public final void onEvent(InputEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            owner.screen.goBack();
        }
    }
}
