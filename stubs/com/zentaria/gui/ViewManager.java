// Plain stand-in for the host program's type ViewManager: keeps the window's views by tag and the
// last dialog shown. A confirmation gets the answer, and a file dialog the path, that the host
// last set with setNextAnswer / setNextFile (kept by QuestionView, for every dialog).
package com.zentaria.gui;

import com.zentaria.gui.views.QuestionView;

import java.util.HashMap;
import java.util.Map;

public class ViewManager {
	private final Map<String, Object> views = new HashMap<>();
	private Object dialog;

	public static void setNextAnswer(QuestionView.Answer answer) {
		QuestionView.setNextAnswer(answer);
	}

	public static void setNextFile(String path) {
		QuestionView.setNextFile(path);
	}

	public static String getNextFile() {
		return QuestionView.getNextFile();
	}

	public QuestionView.Answer showQuestionDialog(QuestionView.Type type, String title, String message) {
		return QuestionView.ask(type);
	}

	public void showDialogAsync(Object view) {
		dialog = view;
	}

	public void addView(String tag, Object view) {
		views.put(tag, view);
	}

	public boolean hasView(String tag) {
		return views.containsKey(tag);
	}

	public Object getView(String tag) {
		return views.get(tag);
	}

	public Object a(String tag) {
		return null;
	}
}
