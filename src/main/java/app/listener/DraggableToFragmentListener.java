package app.listener;

// Told by the draggable player panel (DraggablePanel) when its view is maximized, minimized, or closed by a drag to the left or right.
public interface DraggableToFragmentListener {

    /**
     * There are no default methods, so an implementation must supply all four callbacks.
     */
    void onMaximize();

    void onMinimize();

    void onLeftClose();

    void onRightClose();
}
