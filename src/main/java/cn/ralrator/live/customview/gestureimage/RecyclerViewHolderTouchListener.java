package cn.ralrator.live.customview.gestureimage;

/**
 * When an item is swiped away or dragged into a new position within the
 * list, the ViewHolder should implement this interface to be notified of the
 * event.
 */
public interface RecyclerViewHolderTouchListener {

    /**
     * Notify the ViewHolder that the item has been selected by the user.
     */
    void onItemSelected();

    /**
     * The user has released his "hold" on a list item.
     */
    void onItemClear();

}
