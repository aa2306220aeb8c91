/*
 * Keeps the question and answer text views of one suggestion row, cached as the row view's tag.
 */
package unnamed;

import android.widget.TextView;

class SuggestionItemViewHolder {
	final SuggestionListAdapter adapter;
	TextView questionText;
	TextView answerText;

	SuggestionItemViewHolder(SuggestionListAdapter adapter) {
		this.adapter = adapter;
	}
}
