package com.bellavan.project.daijia2.been;

/**
 * One comment on a driver. Level is a whole number as text.
 */
public class Comment {
	private String CommentDate, Content, Level;

	public String getCommentDate() {
		return CommentDate;
	}

	public void setCommentDate(String commentDate) {
		CommentDate = commentDate;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}
}
