package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.adapter.BookReadAdapter;

import java.util.ArrayList;

/**
 * Shows short snippets of the text passed in the "s" extra around where the typed text occurs.
 */
public class Search extends Activity {

	private String text;
	private Button searchBt;
	private EditText serachResultTv;
	private ListView searchlist;
	private BookReadAdapter bookreaddapter;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<Integer> list1 = new ArrayList<Integer>();
	private int[] matchPositions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Views must be looked up before intdate attaches the click listener to searchBt.
		intview();
		intdate();
	}

	private void intdate() {
		searchBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.clear();
				list1.clear();
				String query = serachResultTv.getText().toString();
				// The extra is read on every click; if "s" is absent, text is null and length()
				// throws.
				text = getIntent().getStringExtra("s");

				// Every position where the typed text starts is kept; no match gives an empty
				// list, and empty input matches at every position.
				for (int i = 0; i < text.length(); i++) {
					if (text.startsWith(query, i)) {
						list1.add(i);
					}

				}

				// take up to 5 characters on each side of the match
				for (int i = 0; i < list1.size(); i++) {
					// The window runs from five before the match start to five after its end, clipped
					// to the text: a one-char match at 3 in 20 chars gives substring(0, 9), at 10 gives
					// substring(5, 16).
					if (list1.get(i) - 5 < 0) {
						String snippet = text.substring(0, Math.min(list1.get(i) + query.length() + 5, text.length()));
						list.add(snippet);

					} else {
						String snippet = text.substring(list1.get(i) - 5, Math.min(list1
								.get(i) + query.length() + 5, text.length()));
						list.add(snippet);
					}
				}
				for (int i = 1; i < list.size(); i++) {
					System.out.println(list.get(i));
				}
				bookreaddapter = new BookReadAdapter(list, Search.this);
				searchlist.setAdapter(bookreaddapter);
				searchlist.setCacheColorHint(Color.TRANSPARENT);

			}
		});
	}

	private void intview() {
		serachResultTv = (EditText) findViewById(R.id.serachResultTv);
		searchBt = (Button) findViewById(R.id.searchBt);
		searchlist = (ListView) findViewById(R.id.searchlist);
	}

}
