/*
 * Fills a list view with book rows, each showing a cover loaded from the book's image URL, the
 * name as plain text, and the author and publisher parsed as HTML. setData replaces the adapter's
 * contents and asks the view to redraw, and getView then reads rows by position from that list.
 * Row views are recycled, and their child views are cached in a holder stored as the view's tag,
 * so the lookups run once per inflated row.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.model.BookInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Books to choose from: cover, name, author and publisher. Rows follow the order of the list
 * handed to setData, which is copied into the adapter's own list.
 */
public class BookDspAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	/**
	 * Starts empty, so the list shows no rows until setData is called.
	 */
	private List<BookInfo> infos = new ArrayList<BookInfo>();

	public BookDspAdapter(Context context) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}

	public void setData(ArrayList<BookInfo> data) {
		// Clearing first means repeated calls replace the rows rather than append to them.
		infos.clear();
		infos.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so it does not follow a book if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; otherwise the holder kept in the
		// view's tag supplies the child views.
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.bookdsp_item, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.bookdsp_cover);
			holder.name = (TextView) convertView.findViewById(R.id.bookdsp_name);
			holder.author = (TextView) convertView.findViewById(R.id.bookdsp_author);
			holder.publisher = (TextView) convertView.findViewById(R.id.bookdsp_publisher);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field, cover included, is set on each bind, so a recycled row never keeps anything
		// from the book it showed before.
		BookInfo info = infos.get(position);
		GlideUtil.showUrldontAnimate(mContext, info.getImage(), R.drawable.bookshelfbackground, holder.cover);
		holder.name.setText(info.getName());
		// Author and publisher may carry entities, as in ClassBookAdapter.
		holder.author.setText(Html.fromHtml(info.getAuthor()));
		holder.publisher.setText(Html.fromHtml(info.getPublisher()));
		return convertView;
	}

	static class ViewHolder {
		ImageView cover;
		TextView name;
		TextView author;
		TextView publisher;
	}
}
