/*
 * Shows notes as list rows, each with a title and an attachment indicator image. The title comes
 * from the note's text and falls back to a generic attachment label when the text is empty. For
 * custom notes, the title is replaced with a label looked up in the note options map, which the
 * constructor builds once. setNoteList swaps in a new backing list and refreshes the list view.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.utils.NotesUtil;

import java.util.ArrayList;
import java.util.Map;

public class NoteAdapter extends BaseAdapter {

	private ArrayList<Note> noteList;
	private Context context;
	private Map<String,String> noteOptionsMap;
	
	public NoteAdapter(Context context, ArrayList<Note> noteList) {
		this.noteList = noteList;
		this.context = context;
		noteOptionsMap = NotesUtil.getNoteOptionsMap(context);
	}

	@Override
	public int getCount() {
		return  noteList.size();
	}

	@Override
	public Object getItem(int position) {
		 return noteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so the same id can name a different note after setNoteList
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.inflater_note,
					null, false);
			viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) view
					.findViewById(R.id.inflater_note_title);
			viewHolder.imgContent = (ImageView) view
					.findViewById(R.id.inflater_note_image);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		Note mNote = noteList.get(position);

		String title = mNote.getTextContent();
		
		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.attachment); 
		}
		
		// A custom note ignores its text; its title becomes the custom-note string, a dash, and
		// the option name mapped from the note's activity type.
		if(mNote.isCustomNote()) {
			String customNoteTypeString = context.getString(R.string.custom_note);
			String customNoteTitle = noteOptionsMap.get(mNote.getActivityType());
			title = customNoteTypeString + " - " + customNoteTitle;
		}
		
		viewHolder.txtTitle.setText(title);

		// The upload URL is used when it is non-empty; otherwise the file URL is used.
		String url = TextUtils.isEmpty(mNote.getUploadUrl()) ? mNote
				.getFileUrl() : mNote.getUploadUrl();

		if (!TextUtils.isEmpty(url)) {
			String uploadExtension = mNote.getUploadExtension();
			// The indicator shows only for a non-empty URL whose extension is JPG, JPEG, GIF, PNG
			// or MP4, in any letter case. Every other case sets it to GONE, which also resets a
			// recycled row that showed it.
			if (uploadExtension.equalsIgnoreCase("JPG")
					|| uploadExtension.equalsIgnoreCase("JPEG")
					|| uploadExtension.equalsIgnoreCase("GIF")
					|| uploadExtension.equalsIgnoreCase("PNG")
					|| uploadExtension.equalsIgnoreCase("MP4")) {

				if (!TextUtils.isEmpty(url)) {
					viewHolder.imgContent.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imgContent.setVisibility(View.GONE);
				}
			} else {
				viewHolder.imgContent.setVisibility(View.GONE);
			}
		} else {
			viewHolder.imgContent.setVisibility(View.GONE);
		}

		return view;
	}
	
	static class ViewHolder {
		TextView txtTitle;
		ImageView imgContent;
	}

	/**
	 * The new list is kept by reference, not copied, and notifyDataSetChanged makes the list
	 * redraw from it.
	 */
	public void setNoteList(ArrayList<Note> noteList) {
		this.noteList = noteList;
		notifyDataSetChanged();
	}

}
