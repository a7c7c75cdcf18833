/*
 * Tests BaseAdapter through an anonymous subclass with a bare AdapterDelegate and an empty
 * bindItem, so only type and holder selection are under test. One test reads each row's type,
 * including the progress row. The other maps each type to its holder class and checks that an
 * unknown type throws.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter3.BindingFactory;
import app.ui.holder.EmptyViewHolder;
import app.ui.holder.FooterViewHolder;
import app.ui.holder.HeaderViewHolder;
import app.ui.holder.ItemViewHolder;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.base.model.BaseItem;
import com.dordatro.mrt_app.base.model.ProgressBarItem;
import errors.UnsupportedViewTypeException;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list adapters' item types: rows, the progress row after the last item, the empty and offline views. */
@RunWith(RobolectricTestRunner.class)
public class AdapterItemTypesTest {

    private final BaseAdapter<Object> adapter = new BaseAdapter<Object>(R.layout.view_no_item) {
        @Override public BindingFactory createPresenter() {
            return new AdapterDelegate<Object>(this) {};
        }

        @Override public void bindItem(RecyclerView.ViewHolder holder, BaseItem item, int position) {}
    };

    @Test public void rowsAndProgressTakeTheirTypes() {
        // The BaseItem constructor argument is the view type that getItemViewType returns, as the
        // checks at positions 0 and 1 show.
        adapter.addItems(Arrays.asList(new BaseItem(0), new BaseItem(2)));
        adapter.showProgress();
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        // showProgress appends a row of type 1, the type that onCreateViewHolder maps to
        // EmptyViewHolder.
        assertEquals(1, adapter.getItemViewType(2));
        // The presenter reads the progress item at index 3, while its adapter position is 2.
        assertTrue(adapter.getPresenter().getItem(3) instanceof ProgressBarItem);

        // Drops the progress row, the same step VideoPresenterView takes when a later page or an
        // error arrives.
        adapter.removeLastItem();
        assertEquals(2, adapter.getItemCount());
    }

    @Test public void eachTypeHasItsView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(adapter.onCreateViewHolder(parent, 0) instanceof ItemViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 1) instanceof EmptyViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 2) instanceof FooterViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 3) instanceof HeaderViewHolder);
        try {
            adapter.onCreateViewHolder(parent, 4);
            fail("an unknown type has no view");
        } catch (UnsupportedViewTypeException expected) {
        }
    }
}
