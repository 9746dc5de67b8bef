/*
 * Copies the text of a tapped autocomplete suggestion into the search input and moves the caret to
 * its end.
 */
package happy;

import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * implement item click listener for ListView - auto complete words list
 * 
 * @see Search
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final Search owner;

	SearchItemClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int id, long pos) {
		// 将点击的内容设置在输入框
		owner.searchInput.setText(((TextView) view).getText());
		// Selecting at the text length puts the caret after the last character, e.g. index 3 for
		// "abc".
		Selection.setSelection(owner.searchInput.getText(), owner.searchInput
				.getText().length());
	}
}
