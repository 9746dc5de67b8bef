package happy.view.giftview.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page of a paged horizontal grid; the dot of the page shown is filled. */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int pageColumn = 1;
    private int current;
    private OnPageScrollListener listener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
                if (state == RecyclerView.SCROLL_STATE_IDLE && rv.getWidth() > 0) {
                    int page = Math.round((float) rv.computeHorizontalScrollOffset() / rv.getWidth());
                    if (page != current) {
                        current = page;
                        if (listener != null) listener.onPageSelected(page);
                    }
                }
                invalidate();
            }
        });
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
    }

    public void setOnPageChangeListener(OnPageScrollListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int page) {
        current = page;
        invalidate();
    }

    private int pageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) return 0;
        int rows = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        int perPage = rows * pageColumn;
        return (recyclerView.getAdapter().getItemCount() + perPage - 1) / perPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = pageCount();
        if (pages < 2) return;
        float r = getHeight() / 4f, step = r * 4, x = (getWidth() - step * (pages - 1)) / 2f, y = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, r, paint);
        }
    }
}
