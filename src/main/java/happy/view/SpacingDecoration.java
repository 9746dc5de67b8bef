package happy.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row of items: space pixels between two items, edge pixels before the first and after the last. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public SpacingDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? edge : space;
        if (position == count - 1) outRect.right = edge;
    }
}
