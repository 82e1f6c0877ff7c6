package cn.ralrator.live.customview.gestureimage;

/**
 *
 * Interface for implementing simple touch events on RecyclerView items.
 *
 */
public interface OnRecyclerItemTouchListener {

    /**
     * Called when the user has dragged a list item to a new position and
     * dropped it there.
     * @param fromPosition old position in the list
     * @param toPosition new position in the list
     */
    boolean onItemMove(int fromPosition, int toPosition);


    /**
     * Called when a list item is swiped away by the user.
     * @param position position in the list
     */
    void onSwipeDismiss(int position);

}
