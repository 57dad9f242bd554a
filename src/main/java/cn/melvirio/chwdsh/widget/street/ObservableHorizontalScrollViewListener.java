package cn.melvirio.chwdsh.widget.street;

/**
 * Told of every scroll of an ObservableHorizontalScrollView.
 */
public interface ObservableHorizontalScrollViewListener {

	void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);

}
