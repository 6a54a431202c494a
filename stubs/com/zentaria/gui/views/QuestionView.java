// Plain stand-in for the host program's type QuestionView: a confirmation dialog's kinds and answers. No dialog
// is shown: a question gets the answer, and a file dialog the path, that the host last set (setNextAnswer,
// setNextFile); a yes or no is mapped onto the question's own answers, and a question with no answer set is
// dismissed (its cancel answer).
package com.zentaria.gui.views;

import java.util.Arrays;

public class QuestionView {
	private static Answer nextAnswer;
	private static String nextFile;

	public enum Answer {
		YES, NO, OK, CANCEL;

		private String label;

		public Answer withLabel(String label) {
			this.label = label;
			return this;
		}
	}

	public static class Type {
		public static final Type YES_NO = new Type(Answer.YES, Answer.NO, new Answer[] { Answer.YES, Answer.NO });
		public static final Type QUESTION = new Type(Answer.YES, Answer.NO, new Answer[] { Answer.YES, Answer.NO });

		private final Answer defaultAnswer;
		private final Answer cancel;
		private final Answer[] answers;

		private Type(Answer defaultAnswer, Answer cancel, Answer[] answers) {
			this.defaultAnswer = defaultAnswer;
			this.cancel = cancel;
			this.answers = answers;
		}

		public Type withDefault(Answer answer) {
			return new Type(answer, cancel, answers);
		}

		public Type withCancel(Answer answer) {
			return new Type(defaultAnswer, answer, answers);
		}

		public Type withAnswers(Answer[] answers) {
			return new Type(defaultAnswer, cancel, answers);
		}

		/** The answer of this question for a given one: itself when offered, else yes/ok the default, others cancel. */
		public Answer answer(Answer given) {
			if (given != null && Arrays.asList(answers).contains(given)) return given;
			return given == Answer.YES || given == Answer.OK ? defaultAnswer : cancel;
		}
	}

	public static void setNextAnswer(Answer answer) {
		nextAnswer = answer;
	}

	public static void setNextFile(String path) {
		nextFile = path;
	}

	public static String getNextFile() {
		return nextFile;
	}

	/** What a question of this type gets: the answer the host last set. */
	public static Answer ask(Type type) {
		return type.answer(nextAnswer);
	}
}
