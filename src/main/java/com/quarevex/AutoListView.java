package com.quarevex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with one header row and one footer row. Pulling the header down asks for a refresh;
 * reaching the footer asks for the next page while the rows shown are whole pages, once for each
 * row count, so that a reply that adds nothing is not asked for again.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * A page is 6 rows, and a shown count that is a multiple of 6 is read as a sign that more may
	 * exist.
	 */
	private static final int PAGE_SIZE = 6;
	private static final int PULL_DISTANCE_DP = 60;
	private final TextView header;
	private final TextView footer;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	/** The row count when more were last asked for: more are asked for once per count. */
	private int loadedAt;
	/**
	 * The row count last passed to setResultSize, the only input of hasMore.
	 */
	private int resultSize;
	/**
	 * Y of a touch that began while the first row was visible, or -1 when the touch cannot be a
	 * pull.
	 */
	private float downY = -1;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		footer = row(context, "已加载全部");
		addHeaderView(header);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		// 12 dp in pixels, e.g. 24 px at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setText(text);
		return row;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void onRefreshComplete() {
		header.setText("下拉刷新");
		// Cleared so that after a refresh the end of the list can ask for more again, even at a
		// count asked at before.
		loadedAt = 0;
	}

	public void onLoadComplete() {
		showFooter();
	}

	/** The rows shown; 0, or a count that is not whole pages, means no more are coming. */
	public void setResultSize(int size) {
		resultSize = size;
		showFooter();
	}

	private void showFooter() {
		footer.setText(hasMore() ? "上拉加载更多" : "已加载全部");
	}

	private boolean hasMore() {
		// 12 rows gives true; 13 or 0 gives false, because a short last page or an empty list
		// means the end.
		return resultSize > 0 && resultSize % PAGE_SIZE == 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and footer, so 12 rows give 14. Once 14 is stored in
		// loadedAt, no further load starts until the count grows past it.
		if (hasMore() && onLoadListener != null && totalItemCount > loadedAt
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			// Set before onLoad is called, so scroll events that arrive while the request runs
			// don't ask again.
			loadedAt = totalItemCount;
			footer.setText("加载中...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A pull can only start while position 0, the header, is the first one visible.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0
				&& event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
			// Reaching here needs a drag of more than 60 dp down, e.g. 120 px at density 2.
			// Clearing downY makes one gesture refresh only once.
			downY = -1;
			if (onRefreshListener != null) {
				header.setText("正在刷新...");
				onRefreshListener.onRefresh();
			}
		}
		// The touch still reaches ListView, so normal scrolling works and the pull only adds a
		// refresh on top.
		return super.onTouchEvent(event);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
