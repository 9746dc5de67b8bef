/*
 * Click handler for a record row's delete button: it deletes the room's stored record, removes the
 * room from the adapter's list, and refreshes the list.
 */
package happy.view;

import android.view.View;

import happy.entity.RoomEntity;

class RemoveItemListener implements View.OnClickListener{
	
	final RecordAdapter adapter;
	private int position;
	
	RemoveItemListener(RecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Compares against the button id of the most recently bound holder. Every row inflates the
		// same layout, so all delete buttons share that id.
		if(v.getId() == adapter.holder.deleteButton.getId()){
            adapter.deleteRecord(((RoomEntity) adapter.items.get(position)).rid);
            adapter.items.remove(position);
            if (adapter.isListEmpty()) {
            	adapter.updateEmptyView();
            }
            adapter.notifyDataSetChanged();
	    }
	}

}
