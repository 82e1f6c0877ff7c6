/*
 * Binds blog models to recycled BlogViewHolder rows, showing the title, introduction and date
 * time.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.BlogViewHolder;
import cn.ralrator.live.model.BlogModel;

import java.util.List;

/**
 * 解盘室股评（博文）列表的 adapter：标题、摘要和更新时间。
 */
public class BlogAdapter extends BaseAdapter {

	private Context context;

	private List<BlogModel> blogList;

	public BlogAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A list that has not been set yet counts as empty.
		return blogList == null ? 0 : blogList.size();
	}

	@Override
	public Object getItem(int position) {
		return blogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogViewHolder viewHolder;
		// A new holder is built only when no row is recycled. Its view carries the holder as a tag
		// for later reuse.
		if (convertView == null) {
			viewHolder = new BlogViewHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BlogViewHolder) convertView.getTag();
		}
		BlogModel blog = blogList.get(position);
		viewHolder.getTitle().setText(blog.getTitle());
		viewHolder.getSummary().setText(blog.getIntroduction());
		viewHolder.getUpdateTime().setText(blog.getDatetime());
		return convertView;
	}

	public List<BlogModel> getBlogList() {
		return blogList;
	}

	public void setBlogList(List<BlogModel> blogList) {
		// Only stores the list. The caller must call notifyDataSetChanged to redraw.
		this.blogList = blogList;
	}
}
